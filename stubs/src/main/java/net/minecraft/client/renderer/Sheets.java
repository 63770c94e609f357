// Stand-in for Minecraft's Sheets: the texture atlas of shulker boxes.
package net.minecraft.client.renderer;

import net.minecraft.resources.Identifier;

public class Sheets {
    public static final Identifier SHULKER_SHEET = Identifier.withDefaultNamespace("textures/atlas/shulker_boxes.png");
}
