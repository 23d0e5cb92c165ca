package org.bukkit.profile;

import java.net.URL;

/**
 * Stand-in for Bukkit's PlayerTextures: the skin's URL, which nothing fetches.
 */
public class PlayerTextures {

    private URL skin;

    public URL getSkin() {
        return skin;
    }

    public void setSkin(URL skin) {
        this.skin = skin;
    }
}
