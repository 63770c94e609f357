// Stand-in for Minecraft's InputConstants: asks the window whether a key is held.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int MOUSE_BUTTON_RIGHT = 1;
    public static final int KEY_1 = 49;
    public static final int KEY_9 = 57;
    public static final int KEY_Q = 81;
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_RSHIFT = 344;

    public static boolean isKeyDown(Window window, int key) {
        return window.heldKeys.contains(key);
    }
}
