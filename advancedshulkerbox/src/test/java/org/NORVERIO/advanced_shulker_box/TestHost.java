package org.NORVERIO.advanced_shulker_box;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.StandInHost;

/**
 * Loads the mod once through the stand-in host, as the game would, and makes server players and
 * boxes with saved contents.
 */
final class TestHost {
    static {
        try {
            StandInHost.load(AdvancedShulkerBoxMod.class.getName());
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static void load() {
    }

    /** A new server player in a new level, at the server end of the stand-in connection. */
    static ServerPlayer player() {
        StandInHost.serverPlayer = new ServerPlayer(new Level(false));
        return StandInHost.serverPlayer;
    }

    /** A box of the given item whose saved contents are the given stacks, from slot 0 on. */
    static ItemStack box(Item item, ServerPlayer player, ItemStack... contents) {
        ItemStack box = new ItemStack(item);
        SimpleContainer container = new SimpleContainer(54);
        for (int i = 0; i < contents.length; i++) container.setItem(i, contents[i]);
        AdvancedShulkerBoxItem.saveContainerToStack(container, box, player);
        return box;
    }

    static ItemStack box(ServerPlayer player, ItemStack... contents) {
        return box(AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_ITEM.get(), player, contents);
    }
}
