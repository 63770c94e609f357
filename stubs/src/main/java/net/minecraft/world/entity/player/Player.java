// Stand-in for Minecraft's Player: an inventory, its menu and the menu open now.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();
    /**
     * Only the 36 inventory slots; Minecraft's InventoryMenu also has crafting and armour slots.
     */
    public final AbstractContainerMenu inventoryMenu = new ChestMenu(0, inventory, new SimpleContainer(0), 0);
    public AbstractContainerMenu containerMenu = inventoryMenu;

    public Player(Level level) {
        super(level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND);
    }
}
