// Stand-in for Minecraft's GuiGraphicsExtractor: keeps the items drawn, and their counts, with positions.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final List<Drawn> items = new ArrayList<>();
    public final List<Drawn> decorations = new ArrayList<>();

    public void item(ItemStack stack, int x, int y) {
        items.add(new Drawn(stack, x, y));
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        decorations.add(new Drawn(stack, x, y));
    }

    public record Drawn(ItemStack stack, int x, int y) {
    }
}
