// Stand-in for Minecraft: the server's players; messages to all are printed as chat lines.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() { return players; }

    /**
     * Overlay is ignored; in Minecraft, true puts it on the action bar.
     */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        System.out.println("[chat] " + message.getString());
    }
}
