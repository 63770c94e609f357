// Stand-in for Minecraft's client: its window, player and level.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    /**
     * Made on class load, not by game startup.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    private final Window window = new Window();
    public Player player;
    public Level level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }
}
