/*
 * Client renderer that draws advanced shulker boxes with the vanilla shulker model and animation,
 * but with sprites from this mod's namespace on the vanilla shulker atlas.
 */
package org.NORVERIO.advanced_shulker_box;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.ShulkerBoxRenderer;
import net.minecraft.client.renderer.blockentity.state.ShulkerBoxRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.DyeColor;

public class AdvancedShulkerBoxRenderer extends ShulkerBoxRenderer {

    private static final Identifier SHULKER_SHEET = Sheets.SHULKER_SHEET;

    public AdvancedShulkerBoxRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Returns a custom SpriteId pointing to our own entity/shulker/ folder,
     * so ASB's textures (not vanilla's) are used.
     */
    private static SpriteId getCustomSprite(DyeColor color) {
        // A null color means the undyed box and maps to entity/shulker/shulker. Otherwise the dye
        // name is appended, so RED gives entity/shulker/shulker_red.
        if (color == null) {
            return new SpriteId(SHULKER_SHEET,
                Identifier.fromNamespaceAndPath(AdvancedShulkerBoxMod.MODID, "entity/shulker/shulker"));
        }
        return new SpriteId(SHULKER_SHEET,
            Identifier.fromNamespaceAndPath(AdvancedShulkerBoxMod.MODID, "entity/shulker/shulker_" + color.getName()));
    }

    @Override
    public void submit(ShulkerBoxRenderState state, PoseStack poseStack,
                        SubmitNodeCollector collector, CameraRenderState camera) {
        // Use our custom texture path instead of vanilla's
        SpriteId sprite = getCustomSprite(state.color);

        // Push and pop keep the facing rotation from leaking into later rendering, and a null
        // direction renders as facing up. Light, lid progress and break progress are passed from
        // the render state unchanged.
        poseStack.pushPose();
        poseStack.mulPose(ShulkerBoxRenderer.modelTransform(
            state.direction != null ? state.direction : Direction.UP));
        submit(poseStack, collector, state.lightCoords,
               OverlayTexture.NO_OVERLAY, state.progress, state.breakProgress,
               sprite, 0);
        poseStack.popPose();
    }
}
