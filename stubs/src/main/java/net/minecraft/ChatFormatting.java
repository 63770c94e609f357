// Stand-in for Minecraft's text formats.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY, GRAY, ITALIC
}
