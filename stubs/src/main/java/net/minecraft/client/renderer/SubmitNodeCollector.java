// Stand-in for Minecraft's SubmitNodeCollector: keeps the sprites submitted for drawing.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.model.sprite.SpriteId;

public class SubmitNodeCollector {
    public final List<SpriteId> sprites = new ArrayList<>();

    public void submitModel(SpriteId sprite) {
        sprites.add(sprite);
    }
}
