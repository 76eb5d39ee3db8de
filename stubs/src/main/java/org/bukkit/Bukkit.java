/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static BanList getBanList(BanList.Type type) {
        return server.getBanList(type);
    }
}
