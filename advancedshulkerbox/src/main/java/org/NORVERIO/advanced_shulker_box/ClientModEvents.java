/*
 * Client registration handlers that link the box block entity type to its renderer and link the
 * tooltip data record to the class that draws it.
 */
package org.NORVERIO.advanced_shulker_box;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;

public class ClientModEvents {
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(AdvancedShulkerBoxMod.ADVANCED_SHULKER_BOX_BE.get(), AdvancedShulkerBoxRenderer::new);
    }

    @SubscribeEvent
    public static void registerTooltips(RegisterClientTooltipComponentFactoriesEvent event) {
        // Each tooltip record is passed to the client tooltip constructor to build what gets
        // drawn.
        event.register(AdvancedShulkerTooltip.class, AdvancedShulkerClientTooltip::new);
    }
}
