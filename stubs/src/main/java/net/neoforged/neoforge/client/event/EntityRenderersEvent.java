// Stand-in for NeoForge's EntityRenderersEvent: where block entity renderers are registered.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> BLOCK_ENTITY_RENDERERS = new HashMap<>();

        public <T extends BlockEntity, S> void registerBlockEntityRenderer(BlockEntityType<? extends T> type,
                                                                           BlockEntityRendererProvider<T, S> provider) {
            // Only records the pair in this static map; NeoForge hands it to Minecraft's block
            // entity renderer registry.
            BLOCK_ENTITY_RENDERERS.put(type, provider);
        }
    }
}
