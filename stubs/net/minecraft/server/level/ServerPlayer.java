// Stand-in for Minecraft: a player as the server sees it; messages to it are printed.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, Level level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    /**
     * Overlay is ignored; in Minecraft, true shows the text above the hotbar.
     */
    public void displayClientMessage(Component message, boolean overlay) {
        System.out.println("[to " + getName().getString() + "] " + message.getString());
    }
}
