package me.lorralor.customcrops.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.profile.PlayerProfile;

public class SkullBlockTexture {

	/**
	 * Makes the block a player head wearing the skin at textures.minecraft.net/texture/textureId;
	 * the URL is only set on the head's profile, nothing is fetched here.
	 */
	public static void setSkullURL(String textureId, Block block) {
		// The type is set first so that the state read next is a Skull.
		block.setType(Material.PLAYER_HEAD);
		Skull skull = (Skull) block.getState();
		// The UUID is derived from the texture id, so heads with the same texture share one
		// profile id.
		PlayerProfile profile = Bukkit.createPlayerProfile(UUID.nameUUIDFromBytes(textureId.getBytes()));
		try {
			profile.getTextures().setSkin(new URL("http://textures.minecraft.net/texture/" + textureId));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		skull.setOwnerProfile(profile);
		// Changes to the state reach the block only once updated.
		skull.update();
	}
	
}
