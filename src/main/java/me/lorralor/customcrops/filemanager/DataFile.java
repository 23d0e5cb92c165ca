package me.lorralor.customcrops.filemanager;

import java.io.File;
import java.io.IOException;

import me.lorralor.customcrops.CustomCrops;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML configuration kept in a file under the plugin's data folder; it is read when made and
 * written back by save().
 */
public class DataFile extends YamlConfiguration {

    private File file;

    public DataFile(CustomCrops plugin, String file) {
        this.file = new File(plugin.getDataFolder(), file);
        // A missing file leaves this configuration empty; a file that fails to load is reported
        // and the plugin carries on.
        if (this.file.exists()) {
            try {
                load(this.file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Write errors are printed and otherwise ignored, so callers cannot tell whether the data
     * reached disk.
     */
    public void save() {
        try {
            save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
