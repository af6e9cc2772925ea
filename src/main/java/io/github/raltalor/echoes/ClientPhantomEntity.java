/*
 * Client-only player-shaped entity that never reports itself invisible, is always silent, and
 * carries a fixed skin texture on its game profile. The constructor applies the skin once, and
 * callers may apply it again after setup.
 */
package io.github.raltalor.echoes;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;

public class ClientPhantomEntity extends AbstractClientPlayer {

    public ClientPhantomEntity(ClientLevel level, GameProfile profile) {
        super(level, profile);
        refreshSkin();
    }

    /**
     * Puts a textures property with the fixed encoded value into the profile's property map; the
     * skin drawn for this entity is read from that profile.
     */
    public void refreshSkin() {
        String textureValue = "e3RleHR1cmVzOntTS0lOOnt1cmw6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMzA3ZmNhNWVlZjRjOTUwYzY1OWY0M2M5OGRiZmUxZTc2MTI2MmNlOWRkNjU2ZGUxZTIzNmQxY2I5ZDA0Yjc4NCJ9fX0=";
        String textureSignature = "";

        // Modify the profile
        getGameProfile().getProperties().put("textures", new Property("textures", textureValue, textureSignature));
    }

    @Override
    public boolean isInvisible() { return false; }

    @Override
    public boolean isSilent() {
        return true;
    }
}
