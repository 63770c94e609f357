// Stand-in for Minecraft's ContainerHelper: a container's stacks as an Items list of {Slot, id, count}.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ContainerHelper {
    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        ListTag list = new ListTag();
        for (int slot = 0; slot < items.size(); slot++) {
            if (items.get(slot).isEmpty()) continue;
            CompoundTag tag = (CompoundTag) ItemStack.CODEC.encodeStart(NbtOps.INSTANCE, items.get(slot)).getOrThrow();
            // Slot is an int tag here; Minecraft writes it as a byte.
            tag.putInt("Slot", slot);
            list.add(tag);
        }
        output.tag().put("Items", list);
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        ListTag list = input.tag().getListOrEmpty("Items");
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompoundOrEmpty(i);
            int slot = tag.getIntOr("Slot", -1);
            if (slot >= 0 && slot < items.size()) items.set(slot, ItemStack.CODEC.parse(NbtOps.INSTANCE, tag).getOrThrow());
        }
    }
}
