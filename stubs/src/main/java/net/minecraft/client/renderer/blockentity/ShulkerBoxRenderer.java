// Stand-in for Minecraft's ShulkerBoxRenderer: submits a shulker box model with a sprite.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.ShulkerBoxRenderState;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import org.joml.Quaternionf;

public abstract class ShulkerBoxRenderer implements BlockEntityRenderer<ShulkerBoxBlockEntity, ShulkerBoxRenderState> {
    public ShulkerBoxRenderer(BlockEntityRendererProvider.Context context) {
    }

    public static Quaternionf modelTransform(Direction facing) {
        return new Quaternionf().rotationTo(0, 1, 0, facing.getStepX(), facing.getStepY(), facing.getStepZ());
    }

    @Override
    public ShulkerBoxRenderState createRenderState() {
        return new ShulkerBoxRenderState();
    }

    @Override
    public void extractRenderState(ShulkerBoxBlockEntity blockEntity, ShulkerBoxRenderState state) {
        // Copies only the color; Minecraft also sets direction and lid progress.
        state.color = blockEntity.getColor();
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords,
                       float progress, Object breakProgress, SpriteId sprite, int outlineColor) {
        // Records the sprite alone, ignoring every other argument.
        collector.submitModel(sprite);
    }
}
