// Stand-in for Minecraft's text component: literal text or a translation key.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key) {
        // Text is the key itself, untranslated, unlike Minecraft.
        return new Component(key);
    }

    public Component withStyle(ChatFormatting... formats) {
        return this;
    }

    public String getString() {
        return text;
    }
}
