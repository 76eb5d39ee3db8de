/* Stand-in for the Bukkit API of Minecraft 1.8: only what the 4AC plug-in and the stand-in server call. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.potion.PotionEffect;

/** What the player sees is printed as [NAME] text. The server sets the public fields. */
public class Player extends Entity implements CommandSender {
    private final Server server;
    private final String name;
    private final boolean op;
    public boolean onGround = true;
    public boolean flying;
    public boolean sneaking;
    public boolean sleeping;
    public boolean insideVehicle;
    public GameMode gameMode = GameMode.SURVIVAL;
    public final List<PotionEffect> effects = new ArrayList<>();
    public final PlayerInventory inventory = new PlayerInventory();
    public EntityDamageEvent lastDamageCause;
    public int noDamageTicks;
    /** Grows with each teleport, so the server sees one made while a move event runs. */
    public int teleports;

    public Player(Server server, String name, boolean op, Location location) {
        // the same name always has the same id, as on a server in offline mode
        super(EntityType.PLAYER, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location);
        this.server = server;
        this.name = name;
        this.op = op;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public boolean teleport(Location to) {
        return teleport(to, TeleportCause.PLUGIN);
    }

    public boolean teleport(Location to, TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, location, to, cause);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        location = to;
        teleports++;
        sendMessage("teleported to " + to);
        return true;
    }

    /**
     * No PlayerKickEvent fires here, unlike Bukkit; only the quit event runs.
     */
    public void kickPlayer(String reason) {
        sendMessage("kicked: " + reason);
        server.quit(this);
    }

    /** Permissions that plugin.yml does not declare belong to operators, as on a server. */
    public boolean hasPermission(String name) {
        return op;
    }

    public boolean hasPermission(Permission permission) {
        return permission.getDefault() == PermissionDefault.TRUE || permission.getDefault() == PermissionDefault.OP && op;
    }

    /** Other players are the only entities the stand-in keeps. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Player p : server.getOnlinePlayers()) {
            Location l = p.getLocation();
            if (p != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) near.add(p);
        }
        return near;
    }

    /**
     * Only printed, never stored, unlike Bukkit, which keeps the level.
     */
    public void setFoodLevel(int foodLevel) {
        sendMessage("food level " + foodLevel);
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean isOnGround() {
        return onGround;
    }

    public boolean isFlying() {
        return flying;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public boolean isInsideVehicle() {
        return insideVehicle;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public float getWalkSpeed() {
        return 0.2f;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    public int getNoDamageTicks() {
        return noDamageTicks;
    }
}
