/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit.configuration.file;

import java.util.Map;

/** A YAML file's values; a path's dots lead into its sections. */
public class FileConfiguration {
    private final Map<String, Object> root;

    public FileConfiguration(Map<String, Object> root) {
        this.root = root;
    }

    /** false where the path holds no boolean, as in Bukkit. */
    @SuppressWarnings("unchecked")
    public boolean getBoolean(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        }
        return Boolean.TRUE.equals(value);
    }
}
