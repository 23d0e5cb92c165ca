package org.bukkit.profile;

import java.util.UUID;

/**
 * Stand-in for Bukkit's PlayerProfile: an id and the textures it carries.
 */
public class PlayerProfile {

    private final UUID uniqueId;
    private final PlayerTextures textures = new PlayerTextures();

    public PlayerProfile(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public PlayerTextures getTextures() {
        return textures;
    }
}
