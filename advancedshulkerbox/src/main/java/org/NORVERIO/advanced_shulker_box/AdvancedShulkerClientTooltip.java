/*
 * Client tooltip that lays out the grouped stacks of an AdvancedShulkerTooltip in a grid nine
 * columns wide, with 18-pixel cells and each item and its count drawn one pixel inside its cell.
 */
package org.NORVERIO.advanced_shulker_box;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;

public class AdvancedShulkerClientTooltip implements ClientTooltipComponent {
    
    private static final int SLOT_SIZE = 18;
    private static final int GRID_COLUMNS = 9; // One row = 9 slots wide
    
    private final List<ItemStack> items;
    
    public AdvancedShulkerClientTooltip(AdvancedShulkerTooltip tooltip) {
        this.items = tooltip.groupedItems();
    }
    
    @Override
    public int getHeight(Font font) {
        // Ceiling division: 10 stacks give (10 + 8) / 9 = 2 rows, so the height is 2 * 18 + 2 = 38
        // pixels. With no stacks it is 2.
        int rows = (items.size() + GRID_COLUMNS - 1) / GRID_COLUMNS;
        return rows * SLOT_SIZE + 2;
    }
    
    @Override
    public int getWidth(Font font) {
        // Width covers only the columns in use: 5 stacks give 90, and 9 or more give 162.
        return Math.min(items.size(), GRID_COLUMNS) * SLOT_SIZE;
    }
    
    @Override
    public void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics) {
        for (int i = 0; i < items.size(); i++) {
            // Placement is row by row: index 10 lands in column 1 of row 1, at x + 18, y + 18.
            int col = i % GRID_COLUMNS;
            int row = i / GRID_COLUMNS;
            int slotX = x + col * SLOT_SIZE;
            int slotY = y + row * SLOT_SIZE;
            
            // Item at +1 offset for padding
            graphics.item(items.get(i), slotX + 1, slotY + 1);
            
            // Stack count decoration
            graphics.itemDecorations(font, items.get(i), slotX + 1, slotY + 1);
        }
    }
}
