/*
 * Starts the anticheat when the server enables the plug-in. It writes the default config.yml if
 * none exists and keeps the loaded configuration in a static field that the checks and the
 * Punisher read through getCustomConfig. It then registers thirteen event listeners and the
 * credits command, starts the Scheduler tasks and a per-tick GetTPS sampler, and asks Updater
 * whether a newer version exists. getCustomConfig returns null until onEnable has run.
 */
package net.taltedex.ac;

import net.taltedex.ac.commands.Credits;
import net.taltedex.ac.events.player.PlayerAttackEvent;
import net.taltedex.ac.events.player.PlayerDamageEvent;
import net.taltedex.ac.events.player.PlayerDeathEvent;
import net.taltedex.ac.events.player.PlayerJoinEvent;
import net.taltedex.ac.events.player.PlayerMoveEvent;
import net.taltedex.ac.events.player.PlayerQuitEvent;
import net.taltedex.ac.events.player.PlayerRegenEvent;
import net.taltedex.ac.events.player.PlayerTeleportEvent;
import net.taltedex.ac.events.player.PlayerVelocityEvent;
import net.taltedex.ac.events.world.BlockBreakEvent;
import net.taltedex.ac.events.world.BlockPistonEvent;
import net.taltedex.ac.events.world.BlockPlaceEvent;
import net.taltedex.ac.events.world.EntityChangeBlockEvent;
import net.taltedex.ac.utils.GetTPS;
import net.taltedex.ac.utils.Scheduler;
import net.taltedex.ac.utils.Updater;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    /**
     * Assigned once in onEnable and static, so checks reach it without the plug-in instance.
     */
    private static FileConfiguration customConfig;

    @Override
    public void onEnable() {
        // Copies the bundled config.yml only when none is on disk, so a file written beforehand is
        // kept; it has to come before getConfig.
        saveDefaultConfig();
        customConfig = getConfig();

        for (Listener listener : new Listener[]{new PlayerAttackEvent(), new PlayerDamageEvent(), new PlayerDeathEvent(), new PlayerJoinEvent(), new PlayerMoveEvent(), new PlayerQuitEvent(), new PlayerRegenEvent(), new PlayerTeleportEvent(), new PlayerVelocityEvent(), new BlockBreakEvent(), new BlockPistonEvent(), new BlockPlaceEvent(), new EntityChangeBlockEvent()}) {
            getServer().getPluginManager().registerEvents(listener, this);
        }
        getCommand("credits").setExecutor(new Credits());
        Scheduler.startupScheduler(this);
        // A delay of 0 and a period of 1 tick, so GetTPS stores a timestamp on every server tick.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new GetTPS(), 0, 1);

        if (!Updater.checkForUpdate()) System.out.println("[4AC] A newer version of 4AC is out. Please update!");
    }

    /**
     * The plug-in's config.yml, read every time a check or the Punisher asks for a key.
     */
    public static FileConfiguration getCustomConfig() {
        return customConfig;
    }
}
