/*
 * When a player closes any container, server players get the box item's save-and-close step first
 * and then the block's close sound.
 */
package org.NORVERIO.advanced_shulker_box;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;

public class ClientEvents {
    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        // Client-side players fail this check and are skipped.
        if (event.getEntity() instanceof ServerPlayer sp) {
            AdvancedShulkerBoxItem.saveAndClose(sp);
            AdvancedShulkerBoxBlock.playCloseSound(sp);
        }
    }
}
