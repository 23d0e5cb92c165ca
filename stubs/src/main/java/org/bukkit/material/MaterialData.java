package org.bukkit.material;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's MaterialData: the material and its data value, which is always 0 here.
 */
public class MaterialData {

    private final Material type;

    public MaterialData(Material type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type + "(0)";
    }
}
