// Stand-in for Minecraft's ShulkerBoxRenderState: what a renderer reads of a placed box.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.core.Direction;
import net.minecraft.world.item.DyeColor;

public class ShulkerBoxRenderState {
    public DyeColor color;
    public Direction direction;
    public int lightCoords;
    public float progress;
    public Object breakProgress;
}
