// Stand-in for Minecraft's player Inventory: 36 slots (0-8 the hotbar), armour and the off hand at 40.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    public static final int SLOT_OFFHAND = 40;
    public int selected;

    public Inventory() {
        super(41);
    }
}
