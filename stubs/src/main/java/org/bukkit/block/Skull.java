package org.bukkit.block;

import org.bukkit.profile.PlayerProfile;

/**
 * Stand-in for Bukkit's Skull: the state of a player head and the profile it wears.
 */
public class Skull extends BlockState {

    Skull(Block block) {
        super(block);
    }

    public PlayerProfile getOwnerProfile() {
        return profile;
    }

    public void setOwnerProfile(PlayerProfile profile) {
        this.profile = profile;
    }
}
