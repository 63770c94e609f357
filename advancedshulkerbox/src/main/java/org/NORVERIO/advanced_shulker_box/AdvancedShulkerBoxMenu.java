package org.NORVERIO.advanced_shulker_box;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/**
 * Placeholder hooks that do nothing. Tracking and saving happen in AdvancedShulkerBoxItem.
 */
public class AdvancedShulkerBoxMenu {
    
    /**
     * Hook for when a player opens an advanced shulker box.
     * No additional tracking is done here.
     */
    public static void trackContainer(ServerPlayer player, ItemStack stack, 
                                      SimpleContainer container) {
        // No-op. The AdvancedShulkerBoxItem handles save/close directly.
    }
    
    /**
     * Hook for when a player closes a container.
     */
    public static void onPlayerCloseContainer(ServerPlayer player) {
        // No-op.
    }
}
