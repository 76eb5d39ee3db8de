/* Stand-in game server: not Minecraft. It loads the plug-in and turns lines typed on standard input into events. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** The typed lines are listed in the README. */
public class Console {
    private final Server server = new Server();
    private final World world = server.getWorld();

    public static void main(String[] args) throws Exception {
        Console console = new Console();
        console.server.load(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) continue;
            try {
                console.run(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("Bad line: " + line + " (" + e + ")");
            }
        }
    }

    private void run(String[] a) {
        switch (a[0]) {
            case "fill":
                for (int x = Math.min(i(a[1]), i(a[4])); x <= Math.max(i(a[1]), i(a[4])); x++)
                    for (int y = Math.min(i(a[2]), i(a[5])); y <= Math.max(i(a[2]), i(a[5])); y++)
                        for (int z = Math.min(i(a[3]), i(a[6])); z <= Math.max(i(a[3]), i(a[6])); z++) {
                            Block block = world.getBlockAt(x, y, z);
                            block.setType(Material.valueOf(a[7]));
                            block.setData(a.length > 8 ? Byte.parseByte(a[8]) : 0);
                        }
                break;
            case "join":
                if (server.getBanList(null).isBanned(a[1])) {
                    System.out.println("[" + a[1] + "] refused: banned");
                } else if (find(a[1]) == null) {
                    server.join(new Player(server, a[1], a.length > 2 && a[2].equals("op"), new Location(world, 0.5, 64, 0.5)));
                }
                break;
            case "quit":
                server.quit(player(a[1]));
                break;
            case "move":
                move(player(a[1]), location(a, 2), a.length > 5 ? a[5].equals("ground") : null);
                break;
            case "tick":
                for (int n = a.length > 1 ? i(a[1]) : 1; n > 0; n--) {
                    server.getScheduler().tick();
                    for (Player p : server.getOnlinePlayers()) p.noDamageTicks = Math.max(0, p.noDamageTicks - 1);
                }
                break;
            case "cmd":
                CommandSender sender = a[1].equals("console") ? message -> System.out.println("[CONSOLE] " + message) : player(a[1]);
                PluginCommand command = server.getPluginCommand(a[2]);
                if (command == null) System.out.println("Unknown command: " + a[2]);
                else command.execute(sender, a[2], Arrays.copyOfRange(a, 3, a.length));
                break;
            case "attack":
                damage(new EntityDamageByEntityEvent(player(a[1]), player(a[2]), DamageCause.ENTITY_ATTACK));
                break;
            case "shoot":
                Player target = player(a[1]);
                damage(new EntityDamageByEntityEvent(new Arrow(target.getLocation(), a.length > 2 ? i(a[2]) : 0), target, DamageCause.PROJECTILE));
                break;
            case "damage":
                damage(new EntityDamageEvent(player(a[1]), DamageCause.valueOf(a[2])));
                break;
            case "place":
                Block placed = block(a, 2);
                if (!call(new BlockPlaceEvent(placed, block(a, 6), player(a[1]))).isCancelled()) placed.setType(Material.valueOf(a[5]));
                break;
            case "break":
                Block broken = block(a, 2);
                if (!call(new BlockBreakEvent(broken, player(a[1]))).isCancelled()) broken.setType(Material.AIR);
                break;
            case "teleport":
                player(a[1]).teleport(location(a, 2), a.length > 5 ? TeleportCause.valueOf(a[5]) : TeleportCause.PLUGIN);
                break;
            case "velocity":
                call(new PlayerVelocityEvent(player(a[1])));
                break;
            case "death":
                call(new PlayerDeathEvent(player(a[1])));
                break;
            case "regen":
                call(new EntityRegainHealthEvent(player(a[1])));
                break;
            case "piston":
                List<Block> pushed = new ArrayList<>();
                for (int k = 4; k + 2 < a.length; k += 3) pushed.add(block(a, k));
                call(new BlockPistonExtendEvent(block(a, 1), pushed));
                break;
            case "fallingblock":
                call(new EntityChangeBlockEvent(new Entity(EntityType.FALLING_BLOCK, location(a, 1)), block(a, 1)));
                break;
            case "effect":
                Player affected = player(a[1]);
                affected.effects.removeIf(effect -> effect.getType().name().equals(a[2]));
                affected.effects.add(new PotionEffect(PotionEffectType.valueOf(a[2]), i(a[3])));
                break;
            case "state":
                state(player(a[1]), a[2], a[3].equals("on"));
                break;
            case "item":
                item(player(a[1]), a);
                break;
            default:
                System.out.println("Unknown line: " + String.join(" ", a));
        }
    }

    /**
     * The event fires while the player stands at from with the previous ground claim. Without a claim,
     * the player claims ground when the block just under the feet is solid.
     */
    private void move(Player player, Location to, Boolean ground) {
        int teleports = player.teleports;
        if (call(new PlayerMoveEvent(player, player.getLocation(), to)).isCancelled() || teleports != player.teleports) return;
        player.location = to;
        player.onGround = ground != null ? ground : to.subtract(0, 0.001, 0).getBlock().getType().isSolid();
    }

    /** Damage that is not cancelled becomes the last damage cause, and the player can't be hurt for 20 ticks. */
    private void damage(EntityDamageEvent event) {
        if (call(event).isCancelled()) return;
        Player player = (Player) event.getEntity();
        player.lastDamageCause = event;
        player.noDamageTicks = 20;
        player.sendMessage("hurt: " + event.getCause());
    }

    private void state(Player player, String state, boolean on) {
        switch (state) {
            case "flying": player.flying = on; break;
            case "sneaking": player.sneaking = on; break;
            case "sleeping": player.sleeping = on; break;
            case "vehicle": player.insideVehicle = on; break;
            case "creative": player.gameMode = on ? GameMode.CREATIVE : GameMode.SURVIVAL; break;
            default: throw new IllegalArgumentException(state);
        }
    }

    /** An item with attributes carries them as an unnamed tag, which the meta shows as internal data. */
    private void item(Player player, String[] a) {
        ItemStack item = new ItemStack();
        if (a[2].equals("attributes")) {
            String tag = "{AttributeModifiers:[{AttributeName:\"generic.movementSpeed\",Name:\"generic.movementSpeed\",Amount:1.0d,Operation:0,UUIDLeast:1L,UUIDMost:1L}]}";
            item.setItemMeta(new ItemMeta(null, Base64.getEncoder().encodeToString(tag.getBytes(StandardCharsets.UTF_8))));
            player.inventory.items[Arrays.asList(player.inventory.items).indexOf(null)] = item;
            return;
        }
        item.addUnsafeEnchantment(Enchantment.valueOf(a[3]), i(a[4]));
        if (a[2].equals("boots")) player.inventory.boots = item;
        else player.inventory.items[0] = item;
    }

    private <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    private Player find(String name) {
        for (Player p : server.getOnlinePlayers()) if (p.getName().equals(name)) return p;
        return null;
    }

    private Player player(String name) {
        Player player = find(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private Location location(String[] a, int k) {
        return new Location(world, Double.parseDouble(a[k]), Double.parseDouble(a[k + 1]), Double.parseDouble(a[k + 2]));
    }

    private Block block(String[] a, int k) {
        return world.getBlockAt(i(a[k]), i(a[k + 1]), i(a[k + 2]));
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }
}
