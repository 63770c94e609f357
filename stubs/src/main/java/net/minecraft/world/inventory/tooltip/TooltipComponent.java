// Stand-in for Minecraft's TooltipComponent: the data of a tooltip image.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
