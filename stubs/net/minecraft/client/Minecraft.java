// Stand-in for Minecraft: the client, with its player and level.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;

    public static Minecraft getInstance() { return instance; }
}
