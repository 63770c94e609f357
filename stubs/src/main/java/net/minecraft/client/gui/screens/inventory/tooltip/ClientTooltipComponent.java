// Stand-in for Minecraft's ClientTooltipComponent: draws a tooltip image, made by the registered factory.
package net.minecraft.client.gui.screens.inventory.tooltip;

import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;

public interface ClientTooltipComponent {
    static ClientTooltipComponent create(TooltipComponent component) {
        // Consults only registered factories; Minecraft's also builds vanilla components such as
        // bundle tooltips.
        Function<TooltipComponent, ClientTooltipComponent> factory =
                RegisterClientTooltipComponentFactoriesEvent.FACTORIES.get(component.getClass());
        if (factory == null) throw new IllegalArgumentException("Unknown TooltipComponent " + component);
        return factory.apply(component);
    }

    int getHeight(Font font);

    int getWidth(Font font);

    default void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics) {
    }
}
