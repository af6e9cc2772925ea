// Stand-in for Mojang's authlib: a player's id, name and properties.
package com.mojang.authlib;

import com.mojang.authlib.properties.Property;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;
    private final Map<String, Property> properties = new HashMap<>();

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() { return id; }

    public String getName() { return name; }

    /**
     * A plain map with one value per key; authlib's PropertyMap is a multimap.
     */
    public Map<String, Property> getProperties() { return properties; }
}
