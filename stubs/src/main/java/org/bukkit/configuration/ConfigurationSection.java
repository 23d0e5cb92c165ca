package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Bukkit's ConfigurationSection: a section of a YAML configuration with its keys in
 * file order. Paths are '.'-separated, and an empty last part names the section itself, so
 * "crop." is the section "crop". Missing values read as 0, false, null or an empty list.
 */
public class ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();
    protected ConfigurationSection defaults;

    /**
     * The section's own keys; the plug-in never asks for deep keys.
     */
    public Set<String> getKeys(boolean deep) {
        // deep is ignored; Bukkit with deep true also lists nested keys, such as "a.b".
        return new LinkedHashSet<>(map.keySet());
    }

    public Object get(String path) {
        Object value = this;
        // split drops a trailing empty part, so "crop." walks to "crop" only.
        for (String key : path.split("\\.")) {
            if (!(value instanceof ConfigurationSection)) {
                value = null;
                break;
            }
            value = ((ConfigurationSection) value).map.get(key);
        }
        if (value == null && defaults != null) {
            return defaults.get(path);
        }
        return value;
    }

    /**
     * Sets the value at the path, making the sections on the way; null removes it.
     */
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        ConfigurationSection section = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.map.get(keys[i]);
            if (!(child instanceof ConfigurationSection)) {
                if (value == null) {
                    return;
                }
                child = new ConfigurationSection();
                section.map.put(keys[i], child);
            }
            section = (ConfigurationSection) child;
        }
        if (value == null) {
            section.map.remove(keys[keys.length - 1]);
        } else {
            section.map.put(keys[keys.length - 1], value);
        }
    }

    public ConfigurationSection createSection(String path) {
        ConfigurationSection section = new ConfigurationSection();
        set(path, section);
        return section;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /**
     * Fills the section from parsed YAML, nested maps becoming sections; keys are kept whole.
     */
    protected void putAll(Map<?, ?> data) {
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                ConfigurationSection child = new ConfigurationSection();
                child.putAll((Map<?, ?>) value);
                value = child;
            }
            map.put(String.valueOf(entry.getKey()), value);
        }
    }

    protected Map<String, Object> toMap() {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            result.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
        }
        return result;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                // Any non-null item is kept; Bukkit keeps only strings and primitive wrappers.
                if (item != null) {
                    list.add(item.toString());
                }
            }
        }
        return list;
    }
}
