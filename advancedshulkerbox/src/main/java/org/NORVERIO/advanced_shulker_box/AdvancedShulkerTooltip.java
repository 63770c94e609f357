/*
 * Tooltip data holding a list of item stacks for the client to draw.
 */
package org.NORVERIO.advanced_shulker_box;

import java.util.List;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public record AdvancedShulkerTooltip(List<ItemStack> groupedItems) implements TooltipComponent {}
