/*
 * Block entity for a 54-slot shulker box: it reuses the vanilla shulker box behaviour but keeps
 * its own item list, opens a six-row chest menu, and exposes every slot to automation from all
 * faces. Its type comes from the registered supplier through getType, and its color from the
 * AdvancedShulkerBoxBlock it sits on. Items are saved and loaded through ContainerHelper and
 * exposed through getItemsList, so the item code can copy slots in and out of a temporary
 * instance.
 */
package org.NORVERIO.advanced_shulker_box;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class AdvancedShulkerBoxBlockEntity extends ShulkerBoxBlockEntity {
    
    public static final int SLOTS = 54; // 6x9
    private NonNullList<ItemStack> items;
    
    public AdvancedShulkerBoxBlockEntity(BlockPos pos, BlockState state) {
        super(null, pos, state); // Type is supplied by getType() instead
        this.items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
    }
    
    @Override
    public BlockEntityType<?> getType() {
        return AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_BE.get();
    }
    
    @Override
    public DyeColor getColor() {
        if (getBlockState().getBlock() instanceof AdvancedShulkerBoxBlock asb) {
            return asb.getColor();
        }
        return null; // Default (no dye color)
    }
    
    @Override
    public int getContainerSize() {
        return SLOTS;
    }
    
    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }
    
    @Override
    protected void setItems(NonNullList<ItemStack> newItems) {
        // Always rebuilds a 54-slot list and copies at most 54 entries. Example: a 27-entry list
        // fills slots 0 to 26 and leaves 27 to 53 empty, while entries past 54 are dropped.
        this.items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
        for (int i = 0; i < Math.min(newItems.size(), SLOTS); i++) {
            this.items.set(i, newItems.get(i));
        }
    }
    
    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.advanced_shulker_box");
    }
    
    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory playerInv) {
        // Shulker boxes are 3x9, but we want 6x9 (54 slots)
        return ChestMenu.sixRows(containerId, playerInv, this);
    }
    
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Intentionally no side effects on removal
    }
    
    @Override
    public int[] getSlotsForFace(Direction direction) {
        // A fresh array of slots 0 to 53 on each call, the same for every direction.
        int[] slots = new int[SLOTS];
        for (int i = 0; i < SLOTS; i++) {
            slots[i] = i;
        }
        return slots;
    }
    
    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Writes this class's 54-slot list after the parent's data.
        ContainerHelper.saveAllItems(output, items);
    }
    
    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // The list is reset before loading, so slots missing from the input end up empty instead
        // of keeping old stacks.
        items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, items);
    }
    
    /**
     * Loads the items as loadAdditional does, but without the parent's loading.
     */
    public void loadFromTag(ValueInput input) {
        items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, items);
    }
    
    /**
     * Returns the live list, so writes through it change this entity's contents directly.
     */
    public NonNullList<ItemStack> getItemsList() {
        return items;
    }
}
