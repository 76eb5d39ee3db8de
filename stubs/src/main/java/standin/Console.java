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

import org.bukkit.BanList;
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

    private void run(String[] words) {
        switch (words[0]) {
            case "fill":
                for (int x = Math.min(toInt(words[1]), toInt(words[4])); x <= Math.max(toInt(words[1]), toInt(words[4])); x++)
                    for (int y = Math.min(toInt(words[2]), toInt(words[5])); y <= Math.max(toInt(words[2]), toInt(words[5])); y++)
                        for (int z = Math.min(toInt(words[3]), toInt(words[6])); z <= Math.max(toInt(words[3]), toInt(words[6])); z++) {
                            Block block = world.getBlockAt(x, y, z);
                            block.setType(Material.valueOf(words[7]));
                            block.setData(words.length > 8 ? Byte.parseByte(words[8]) : 0);
                        }
                break;
            case "join":
                if (server.getBanList(BanList.Type.NAME).isBanned(words[1])) {
                    System.out.println("[" + words[1] + "] refused: banned");
                } else if (find(words[1]) == null) {
                    // Every player joins at 0.5, 64, 0.5, whereas a Minecraft server puts a
                    // returning player back where they left.
                    server.join(new Player(server, words[1], words.length > 2 && words[2].equals("op"), new Location(world, 0.5, 64, 0.5)));
                }
                break;
            case "quit":
                server.quit(player(words[1]));
                break;
            case "move":
                move(player(words[1]), location(words, 2), words.length > 5 ? words[5].equals("ground") : null);
                break;
            case "tick":
                // A tick here only runs the plug-in's scheduled tasks and counts down damage
                // immunity, with no world, physics or entity updates as a Minecraft server would
                // run.
                for (int n = words.length > 1 ? toInt(words[1]) : 1; n > 0; n--) {
                    server.getScheduler().tick();
                    // The console counts noDamageTicks down itself, one per tick and never below
                    // 0, since nothing else in this server does.
                    for (Player p : server.getOnlinePlayers()) p.noDamageTicks = Math.max(0, p.noDamageTicks - 1);
                }
                break;
            case "cmd":
                // The console sender only prints messages, and unlike a Minecraft console it has
                // no permissions or name of its own.
                CommandSender sender = words[1].equals("console") ? message -> System.out.println("[CONSOLE] " + message) : player(words[1]);
                PluginCommand command = server.getPluginCommand(words[2]);
                if (command == null) System.out.println("Unknown command: " + words[2]);
                else command.execute(sender, words[2], Arrays.copyOfRange(words, 3, words.length));
                break;
            case "attack":
                damage(new EntityDamageByEntityEvent(player(words[1]), player(words[2]), DamageCause.ENTITY_ATTACK));
                break;
            case "shoot":
                Player target = player(words[1]);
                damage(new EntityDamageByEntityEvent(new Arrow(target.getLocation(), words.length > 2 ? toInt(words[2]) : 0), target, DamageCause.PROJECTILE));
                break;
            case "damage":
                damage(new EntityDamageEvent(player(words[1]), DamageCause.valueOf(words[2])));
                break;
            case "place":
                Block placed = block(words, 2);
                if (!call(new BlockPlaceEvent(placed, block(words, 6), player(words[1]))).isCancelled()) placed.setType(Material.valueOf(words[5]));
                break;
            case "break":
                Block broken = block(words, 2);
                if (!call(new BlockBreakEvent(broken, player(words[1]))).isCancelled()) broken.setType(Material.AIR);
                break;
            case "teleport":
                player(words[1]).teleport(location(words, 2), words.length > 5 ? TeleportCause.valueOf(words[5]) : TeleportCause.PLUGIN);
                break;
            case "velocity":
                call(new PlayerVelocityEvent(player(words[1])));
                break;
            case "death":
                call(new PlayerDeathEvent(player(words[1])));
                break;
            case "regen":
                call(new EntityRegainHealthEvent(player(words[1])));
                break;
            case "piston":
                List<Block> pushed = new ArrayList<>();
                for (int k = 4; k + 2 < words.length; k += 3) pushed.add(block(words, k));
                call(new BlockPistonExtendEvent(block(words, 1), pushed));
                break;
            case "fallingblock":
                call(new EntityChangeBlockEvent(new Entity(EntityType.FALLING_BLOCK, location(words, 1)), block(words, 1)));
                break;
            case "effect":
                Player affected = player(words[1]);
                affected.effects.removeIf(effect -> effect.getType().name().equals(words[2]));
                if (!words[3].equals("off")) affected.effects.add(new PotionEffect(PotionEffectType.valueOf(words[2]), toInt(words[3])));
                break;
            case "state":
                state(player(words[1]), words[2], words[3].equals("on"));
                break;
            case "item":
                item(player(words[1]), words);
                break;
            default:
                System.out.println("Unknown line: " + String.join(" ", words));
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
        // The ground flag comes from the typed line or a block test, whereas in Minecraft the
        // client reports it with each move.
        player.onGround = ground != null ? ground : to.subtract(0, 0.001, 0).getBlock().getType().isSolid();
    }

    /** Damage that is not cancelled becomes the last damage cause, and the player can't be hurt for 20 ticks. */
    private void damage(EntityDamageEvent event) {
        if (call(event).isCancelled()) return;
        Player player = (Player) event.getEntity();
        player.lastDamageCause = event;
        player.noDamageTicks = 20;
        // A hurt player here loses no health and only gets a message, unlike Minecraft, which
        // takes health away.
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
    private void item(Player player, String[] words) {
        ItemStack item = new ItemStack();
        if (words[2].equals("attributes")) {
            String tag = "{AttributeModifiers:[{AttributeName:\"generic.movementSpeed\",Name:\"generic.movementSpeed\",Amount:1.0d,Operation:0,UUIDLeast:1L,UUIDMost:1L}]}";
            item.setItemMeta(new ItemMeta(null, Base64.getEncoder().encodeToString(tag.getBytes(StandardCharsets.UTF_8))));
            player.inventory.items[Arrays.asList(player.inventory.items).indexOf(null)] = item;
            return;
        }
        item.addUnsafeEnchantment(Enchantment.valueOf(words[3]), toInt(words[4]));
        if (words[2].equals("boots")) player.inventory.boots = item;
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

    private Location location(String[] words, int k) {
        return new Location(world, Double.parseDouble(words[k]), Double.parseDouble(words[k + 1]), Double.parseDouble(words[k + 2]));
    }

    private Block block(String[] words, int k) {
        return world.getBlockAt(toInt(words[k]), toInt(words[k + 1]), toInt(words[k + 2]));
    }

    private static int toInt(String s) {
        return Integer.parseInt(s);
    }
}
