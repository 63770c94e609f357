// Stand-in for Minecraft's game window: the keys held down, set by the host.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    public final Set<Integer> heldKeys = new HashSet<>();
}
