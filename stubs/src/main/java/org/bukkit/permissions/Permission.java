/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit.permissions;

public class Permission {
    private final PermissionDefault defaultValue;

    /**
     * The name is dropped, unlike Bukkit, whose Permission keeps it for getName.
     */
    public Permission(String name, PermissionDefault defaultValue) {
        this.defaultValue = defaultValue;
    }

    public PermissionDefault getDefault() {
        return defaultValue;
    }
}
