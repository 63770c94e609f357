// Stand-in for Minecraft's ServerPlayer: opens and closes menus on the server.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;

public class ServerPlayer extends Player {
    private int containerCounter;
    public Component menuTitle; // the title the open-screen packet carries to the client

    public ServerPlayer(Level level) {
        super(level);
    }

    public void openMenu(MenuProvider provider) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        menuTitle = provider.getDisplayName();
    }

    public void closeContainer() {
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this));
        containerMenu = inventoryMenu;
    }
}
