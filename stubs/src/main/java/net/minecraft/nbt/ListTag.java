// Stand-in for Minecraft's NBT: a list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    public int size() {
        return tags.size();
    }

    public boolean add(Tag tag) {
        return tags.add(tag);
    }

    public CompoundTag getCompoundOrEmpty(int index) {
        // A negative index throws here; Minecraft's gives an empty compound.
        return index < tags.size() && tags.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        tags.forEach(tag -> copy.add(tag.copy()));
        return copy;
    }
}
