// Stand-in for Minecraft's ShulkerBoxBlockEntity: a placed box's 27 slots, colour, custom name and menu.
package net.minecraft.world.level.block.entity;

import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ShulkerBoxBlockEntity extends BlockEntity implements Container, MenuProvider {
    private final DyeColor color;
    private NonNullList<ItemStack> itemStacks = NonNullList.withSize(27, ItemStack.EMPTY);
    private Component name;

    public ShulkerBoxBlockEntity(DyeColor color, BlockPos pos, BlockState state) {
        // The type is null, so getType() gives null; in Minecraft it is the shulker box type.
        super(null, pos, state);
        this.color = color;
    }

    public DyeColor getColor() {
        return color;
    }

    @Override
    public int getContainerSize() {
        return 27;
    }

    protected NonNullList<ItemStack> getItems() {
        return itemStacks;
    }

    protected void setItems(NonNullList<ItemStack> items) {
        this.itemStacks = items;
    }

    @Override
    public ItemStack getItem(int slot) {
        return getItems().get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        getItems().set(slot, stack);
    }

    public int[] getSlotsForFace(Direction side) {
        return IntStream.range(0, getContainerSize()).toArray();
    }

    protected Component getDefaultName() {
        return Component.translatable("container.shulkerBox");
    }

    @Override
    public Component getDisplayName() {
        return name != null ? name : getDefaultName();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        // Only the name is saved, as plain text; Minecraft also saves the 27 slots.
        if (name != null) output.tag().putString("CustomName", name.getString());
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        name = input.tag().contains("CustomName") ? Component.literal(input.tag().getStringOr("CustomName", "")) : null;
    }

    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        // Opens a chest menu here; Minecraft opens a shulker box menu.
        return new ChestMenu(containerId, inventory, this, 3);
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return createMenu(containerId, inventory);
    }
}
