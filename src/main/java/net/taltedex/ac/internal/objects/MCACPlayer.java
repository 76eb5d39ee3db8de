/*
 * Keeps per-player movement state for the checks and runs them. Each PlayerMoveEvent update
 * refreshes the position and motion history, the nearby blocks, the counters and the ground flags,
 * then passes this object to the movement checks, which read it through the getters. The other
 * update overloads handle death, teleport, damage, knockback, block and velocity events by
 * resetting counters or setting boostedByTNT, and they return early until a move event has set the
 * player. Most int fields count move events. Some are 0 while a condition holds and grow by one
 * per move afterwards, and others are signed, counting down while the condition lasts and up after
 * it ends.
 */
package net.taltedex.ac.internal.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taltedex.ac.Values;
import net.taltedex.ac.checks.combat.Reach;
import net.taltedex.ac.checks.movement.FastLadder;
import net.taltedex.ac.checks.movement.Fly;
import net.taltedex.ac.checks.movement.HighJump;
import net.taltedex.ac.checks.movement.Jesus;
import net.taltedex.ac.checks.movement.LowHop;
import net.taltedex.ac.checks.movement.MoreMovements;
import net.taltedex.ac.checks.movement.Speed;
import net.taltedex.ac.checks.player.InvalidActions;
import net.taltedex.ac.events.world.BlockPistonEvent;
import net.taltedex.ac.utils.BlockUtil;
import net.taltedex.ac.utils.LimitedArray;
import net.taltedex.ac.utils.PlayerGroundUtil;
import net.taltedex.ac.utils.Punisher;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class MCACPlayer {
    //raw data, internal
    private Player player;
    /**
     * Latest move event, replaced on every move update.
     */
    private PlayerMoveEvent moveEvent;
    /**
     * Three counters that each gain one per move; nothing here resets them, and the getter hands
     * out this same array, so a caller can change it.
     */
    private double[] moveEventCount = {0, 0, 0};
    /**
     * Raised by updateLiquidReentries and never lowered in this class.
     */
    private int liquidReentriesPerSecond = 0;
    private boolean doChecks = true; //checks are skipped while this is false


    //ac stuff
    private LimitedArray<Vector> lastMotions = new LimitedArray<>(Vector.class, 40);
    /**
     * Copies of the newest motion for every move made while not on ground server side; emptied on
     * the first grounded move.
     */
    private LimitedArray<Vector> lastMotionsInAir = new LimitedArray<>(Vector.class, 40);
    private LimitedArray<Location> lastLocations = new LimitedArray<>(Location.class, 40);
    /**
     * Horizontal length of each move, with zero-length moves left out.
     */
    private LimitedArray<Double> distanceTraveled = new LimitedArray<>(Double.class, 40);
    /**
     * Sum of the absolute vertical motion since the last grounded move, so rising and falling both
     * add: up 0.42 then down 0.33 gives 0.75.
     */
    private double fallDistance = 0;
    private boolean ssOnGround = true;
    /**
     * Signed: positive counts grounded moves, negative counts airborne moves (see
     * updateSsOnGroundSince).
     */
    private int ssOnGroundSince = 1;
    private boolean csOnGround = true; //client side isOnGround
    /**
     * Same signed scheme as ssOnGroundSince, driven by the client's own on-ground flag.
     */
    private int csOnGroundSince = 1;
    private boolean allowedToFly = false;
    /**
     * -1 marks the value as unset, and the next move update replaces it with the current Y.
     */
    private double highestPosYLastOnGround = -1;
    private int lastInLiquid = 1337; //if higher than 0 then counts up, if lower than 0 then counts down
    /**
     * These counters count move events. Handlers set several of them to 0, and the move update
     * adds one to each per move or recomputes it.
     */
    private int lastBlockPlaced = 1337;
    private int lastBlockBroken = 1337;
    private int lastTimeOnSlime = 1337;
    private int lastTimeTeleported = 0;
    private int lastTimeInBed = 1337;
    private int lastTimeInVehicle = 1337;
    private int lastTimeOnIce = 1337;
    private int lastTimeCollidingWithNonFullSizedBlocks = 1337;
    private int lastTimeOnLadder = 1337;
    private int lastTimeJumpPotion = 1337;
    private int lastTimeBlocksOverHead = 1337;
    private int lastTimeBlockPlaceCanceled = 1337;
    private int lastTimeDamaged = 1337;
    private int lastTimeSpeedPotion = 1337;
    /**
     * Knockback level of the last hit; cleared once more than 60 moves have passed since damage.
     */
    private int lastDamageKnockbackStrenght = 0;
    private int lastVelocityModification = 1337;
    /**
     * Only written through its setter; nothing in this class reads it.
     */
    private long lastLagNotification = 0;
    /**
     * Moves since a recent piston move was found within 3 blocks; see updatePushedByPistonAgo.
     */
    private int pushedByPistonAgo = 1337;
    private boolean collidingWithNonFullSizedBlocks = false;
    private boolean collidingWithUpperPartOfFence = false;
    private boolean collidingWithStair = false;
    private boolean collidingWithLiquid = false;
    private boolean collidingWithBoat = false;
    private boolean boostedByTNT = false;
    /**
     * The 27 blocks at offsets -1, 0 and 1 around the player, rebuilt at the start of each move
     * update and handed back by getBlocksInProximity.
     */
    private List<Block> blocksIn3x3x3Proximity = new ArrayList<>();
    private Punisher punisher = new Punisher();

    /**
     * Per-move refresh. The steps run in dependency order: the block cache first, because later
     * helpers call getBlocksInProximity with -1, 0 and 1; lastMotions before fallDistance and the
     * in-air list; and the ground flags before the values that read them.
     */
    public MCACPlayer update(PlayerMoveEvent e) {
        player = e.getPlayer();
        moveEvent = e;
        updateMoveEventCount();
        updateLiquidReentries();
        updateBlocksIn3x3x3Proximity();
        // Motion is the vector from the old position to the new one.
        lastMotions.insert(e.getTo().toVector().subtract(e.getFrom().toVector()));
        lastLocations.insert(player.getLocation());
        // Runs before the ground flags below are refreshed, so it uses ssOnGround from the
        // previous move.
        fallDistance = updateFallDistance();
        lastTimeOnSlime = updateLastTimeOnSlime();
        // updateLiquidReentries above still saw the previous move's value, which is why it runs
        // first.
        lastInLiquid = updateLastInLiquid();
        lastTimeInBed = updateLastTimeInBed();
        lastTimeInVehicle = updateLastTimeInVehicle();
        lastTimeOnIce = updateLastTimeOnIce();
        lastTimeOnLadder = updateLastTimeOnLadder();
        lastTimeJumpPotion = updateLastTimeJumpPotion();
        lastTimeSpeedPotion = updateLastTimeSpeedPotion();
        lastTimeTeleported++;
        lastBlockPlaced++;
        lastBlockBroken++;
        lastTimeDamaged++;
        lastVelocityModification++;
        lastTimeBlockPlaceCanceled++;
        // A knockback level older than 60 moves no longer counts.
        if (lastTimeDamaged > 60) lastDamageKnockbackStrenght = 0;
        lastTimeBlocksOverHead = updateLastTimeBlocksOverHead();
        pushedByPistonAgo = updatePushedByPistonAgo();
        // This call sees the previous move's ground state and highest Y; the checks block below
        // calls it again with the refreshed values.
        if (highestPosYLastOnGround != -1 && doChecks) HighJump.check(this);
        csOnGround = player.isOnGround();
        // The since-counters need the flag that was just set, so each comes right after its flag.
        csOnGroundSince = updateCsOnGroundSince();
        ssOnGround = PlayerGroundUtil.isOnGround(this);
        ssOnGroundSince = updateSsOnGroundSince();
        // Needs both the new ssOnGround and the motion inserted above.
        updateLastMotionsInAir();
        // Reads the ssOnGroundSince computed just before.
        allowedToFly = updateAllowedToFly();
        collidingWithBoat = updateCollidingWithBoat();
        // Reads lastInLiquid, which was updated earlier in this call.
        collidingWithLiquid = updateCollidingWithLiquid();
        collidingWithStair = updateCollidingWithStair();
        collidingWithUpperPartOfFence = updateCollidingWithUpperPartOfFence();
        // Must follow the stair, fence, liquid and boat flags, which it ORs together.
        collidingWithNonFullSizedBlocks = updateCollidingWithNonFullSizedBlocks();
        lastTimeCollidingWithNonFullSizedBlocks = updateLastTimeCollidingWithNonFullSizedBlocks();
        // Reads the collision flags and ssOnGround set just above.
        highestPosYLastOnGround = updateHighestPosYLastOnGround();
        boostedByTNT = updateBoostedByTNT();
        updateMoveMotions();
        punisher.setP(this);
        // A jump effect with amplifier above 2 (level 4 or more by hasPotion's counting) sets
        // boostedByTNT for this move.
        for (PotionEffect potionEffect : player.getActivePotionEffects()) {
            if (potionEffect.getType().equals(PotionEffectType.JUMP) && potionEffect.getAmplifier() > 2) {
                boostedByTNT = true;
            }
            if (potionEffect.getAmplifier() > 2 && potionEffect.getType().equals(PotionEffectType.JUMP) && potionEffect.getType().equals(PotionEffectType.SPEED)) {
                return this;
            }
        }
        // The checks run last, after every field has been refreshed, and only while doChecks is
        // true.
        if (doChecks) {
            HighJump.check(this);
            LowHop.check(this);
            Fly.check(this);
            Speed.check(this);
            Jesus.check(this);
            FastLadder.check(this);
            MoreMovements.check(this);
        }
        return this;
    }

    /**
     * All handlers other than the move update do nothing until a move event has set the player, and
     * return this object, so the listeners always store a usable entry.
     */
    public MCACPlayer update(PlayerDeathEvent e) {
        if (player == null) return this;
        // On death, lastTimeTeleported is reset, the highest Y becomes the death height, and both
        // motion histories are emptied, so motion from before the death is not paired with motion
        // after it.
        lastTimeTeleported = 0;
        highestPosYLastOnGround = e.getEntity().getLocation().getY();
        lastMotions.resetEntries();
        lastMotionsInAir.resetEntries();
        return this;
    }

    public MCACPlayer update(PlayerTeleportEvent e) {
        if (player == null) return this;
        // Only the listed causes reset state; a teleport with any other cause leaves every field
        // unchanged.
        PlayerTeleportEvent.TeleportCause cause = e.getCause();
        if (cause == PlayerTeleportEvent.TeleportCause.COMMAND || cause == PlayerTeleportEvent.TeleportCause.END_PORTAL || cause == PlayerTeleportEvent.TeleportCause.ENDER_PEARL || cause == PlayerTeleportEvent.TeleportCause.NETHER_PORTAL || cause == PlayerTeleportEvent.TeleportCause.PLUGIN || cause == PlayerTeleportEvent.TeleportCause.SPECTATE) {
            // Set to -1 so that the next move's increment brings it to 0.
            lastTimeTeleported = -1;
            ssOnGround = true;
            ssOnGroundSince = 0;
            // The destination Y becomes the reference height, as if the player had landed there.
            setHighestPosYLastOnGround(e.getTo().getY());
        }
        return this;
    }

    public MCACPlayer update(EntityDamageByEntityEvent e) {
        if (player == null) return this;
        // Passes the raw event to the Reach check, only while doChecks is true.
        if (doChecks) Reach.check(this, e);
        return this;
    }

    public MCACPlayer updateKnockback(EntityDamageByEntityEvent e) {
        if (player == null) return this;
        // These damager types mark the player as boosted, the same flag set by explosions.
        EntityType damageType = e.getDamager().getType();
        if (damageType.equals(EntityType.ENDER_DRAGON)) boostedByTNT = true;
        if (damageType.equals(EntityType.WITHER_SKULL)) boostedByTNT = true;
        if (damageType.equals(EntityType.WITHER)) boostedByTNT = true;
        if (damageType.equals(EntityType.IRON_GOLEM)) boostedByTNT = true;
        // An arrow's knockback strength is stored as the knockback level.
        if (e.getDamager().getType().equals(EntityType.ARROW)) {
            Arrow arrow = (Arrow) e.getDamager();
            lastDamageKnockbackStrenght = arrow.getKnockbackStrength();
        } else if (e.getDamager().getType().equals(EntityType.PLAYER)) {
            Player damager = (Player) e.getDamager();
            // For a player damager, the Knockback enchantment level on the item in hand is stored.
            // Without that enchantment the previous level stays.
            for (Map.Entry<Enchantment, Integer> enchantmentIntegerEntry : damager.getInventory().getItemInHand().getEnchantments().entrySet()) {
                if (enchantmentIntegerEntry.getKey().equals(Enchantment.KNOCKBACK)) {
                    lastDamageKnockbackStrenght = enchantmentIntegerEntry.getValue();
                    break;
                }
            }
        }
        return this;
    }

    public MCACPlayer update(BlockBreakEvent e) {
        if (player == null) return this;
        lastBlockBroken = 0;
        return this;
    }

    public MCACPlayer update(BlockPlaceEvent e) {
        if (player == null) return this;
        // Counts as a cancelled placement only when the event is cancelled and the block it was
        // placed against exists and is not air.
        if (e.isCancelled() && e.getBlockAgainst() != null && e.getBlockAgainst().getType() != Material.AIR) {
            lastTimeBlockPlaceCanceled = 0;
        }
        // Runs before lastBlockPlaced is reset, so the check sees the moves since the previous
        // placement.
        if (doChecks) InvalidActions.checkBlockPlacement(this, e);
        lastBlockPlaced = 0;
        return this;
    }

    public MCACPlayer update(EntityDamageEvent e) {
        if (player == null) return this;
        // Unlike the other handlers, these two checks run whether or not doChecks is set.
        InvalidActions.checkDamageInAir(this, e);
        InvalidActions.checkSelfDamage(this, e);
        if (e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) || e.getCause().equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION))
            boostedByTNT = true;
        // Void damage resets the reference height to the current Y.
        if (e.getCause().equals(EntityDamageEvent.DamageCause.VOID)) highestPosYLastOnGround = player.getLocation().getY();
        // Cancelled damage does not count as being damaged.
        if (!e.isCancelled()) lastTimeDamaged = 0;
        return this;
    }

    public MCACPlayer update(PlayerVelocityEvent e) {
        if (player == null) return this;
        // A velocity change on the same move as damage is skipped; any other one sets the velocity
        // counter and boostedByTNT.
        if (lastTimeDamaged == 0) return this;
        lastVelocityModification = 0;
        boostedByTNT = true;
        return this;
    }

    /**
     * Returns nine blocks per offset: the block at the player's position and the eight around it
     * at plus and minus horizontalOffset on x and z. The offset is subtracted from Y, so 1 means
     * one block below and -1 one block above. Results are grouped by offset in the order given.
     * For a player at y 64.0, offsets {1} give nine blocks at y 63.
     */
    public List<Block> getBlocksInProximity(double horizontalOffset, double... offsetsToCheck) {
        // Three offsets, each equal to -1, 0 or 1, return the cached 27-block list itself,
        // whatever horizontalOffset is. Double.equals tells 0.0 from -0.0, so -0.0 does not count.
        if (blocksIn3x3x3Proximity.size() == 27 && offsetsToCheck.length == 3) {
            int count = 0;
            for (Double s : offsetsToCheck) {
                if (s.equals(-1.0)) count++;
                if (s.equals(0d)) count++;
                if (s.equals(1.0)) count++;
            }
            if (count == 3) return blocksIn3x3x3Proximity; //offsets -1, 0 and 1 reuse the cached blocks
        }
        List<Block> blocks = new ArrayList<>();
        for (double offset : offsetsToCheck) {
            blocks.add(player.getLocation().toVector().subtract(new Vector(0, offset, 0)).toLocation(player.getWorld()).getBlock());
            blocks.add(player.getLocation().toVector().subtract(new Vector(0, offset, horizontalOffset)).toLocation(player.getWorld()).getBlock());
            blocks.add(player.getLocation().toVector().subtract(new Vector(0, offset, -horizontalOffset)).toLocation(player.getWorld()).getBlock());
            blocks.add(player.getLocation().toVector().subtract(new Vector(horizontalOffset, offset, 0)).toLocation(player.getWorld()).getBlock());
            blocks.add(player.getLocation().toVector().subtract(new Vector(horizontalOffset, offset, horizontalOffset)).toLocation(player.getWorld()).getBlock());
            blocks.add(player.getLocation().toVector().subtract(new Vector(horizontalOffset, offset, -horizontalOffset)).toLocation(player.getWorld()).getBlock());
            blocks.add(player.getLocation().toVector().subtract(new Vector(-horizontalOffset, offset, 0)).toLocation(player.getWorld()).getBlock());
            blocks.add(player.getLocation().toVector().subtract(new Vector(-horizontalOffset, offset, horizontalOffset)).toLocation(player.getWorld()).getBlock());
            blocks.add(player.getLocation().toVector().subtract(new Vector(-horizontalOffset, offset, -horizontalOffset)).toLocation(player.getWorld()).getBlock());
        }
        return blocks;
    }

    /**
     * Returns true at the first block whose type is in materialsToCheck, and false when there is
     * no match or either array is empty.
     */
    public boolean checkForMaterialInProximity(double horizontalOffset, double[] offsetsToCheck, Material... materialsToCheck) {
        for (Block block : getBlocksInProximity(horizontalOffset, offsetsToCheck)) {
            for (Material material : materialsToCheck) {
                if (block.getType().equals(material)) return true;
            }
        }
        return false;
    }

    /** The effect's level, amplifier 0 being level 1, or 0 without the effect. */
    public int hasPotion(PotionEffectType potionEffectType) {
        for (PotionEffect potionEffect : getPlayer().getActivePotionEffects()) {
            if (potionEffect.getType().equals(potionEffectType)) return potionEffect.getAmplifier() + 1;
        }
        return 0;
    }

    /**
     * Signed counter. Each switch between ground and air first sets it to 0, then it moves away
     * from zero: air -5, landing 0, then 1, 2. It stops at the int limits instead of overflowing.
     */
    private int updateSsOnGroundSince() {
        if (ssOnGround) {
            if (ssOnGroundSince < 0) return 0;
            if (ssOnGroundSince < Integer.MAX_VALUE) return ssOnGroundSince + 1;
        } else {
            if (ssOnGroundSince > 0) return 0;
            if (ssOnGroundSince > Integer.MIN_VALUE) return ssOnGroundSince - 1;
        }
        return ssOnGroundSince;
    }

    /**
     * Same counting as updateSsOnGroundSince, using the client flag.
     */
    private int updateCsOnGroundSince() {
        if (csOnGround) {
            if (csOnGroundSince < 0) return 0;
            if (csOnGroundSince < Integer.MAX_VALUE) return csOnGroundSince + 1;
        } else {
            if (csOnGroundSince > 0) return 0;
            if (csOnGroundSince > Integer.MIN_VALUE) return csOnGroundSince - 1;
        }
        return csOnGroundSince;
    }

    /**
     * Flying sets the flag. It then stays true until the player has been on ground for more than 3
     * moves.
     */
    private boolean updateAllowedToFly() {
        if (player.isFlying()) return true;
        if (ssOnGroundSince > 3) return false;
        return allowedToFly;
    }

    /**
     * The reference height follows the player's Y while grounded, in liquid, at a fence, near a
     * boat or on a vine or ladder, and otherwise stays put. A non-full-block collision comes first
     * and returns Y plus 3, so a player at Y 64 beside a slab gets 67 even when on ground.
     */
    private double updateHighestPosYLastOnGround() {
        if (highestPosYLastOnGround == -1) return player.getLocation().getY();
        if (collidingWithNonFullSizedBlocks) return player.getLocation().getY() + 3;
        if (ssOnGround) return player.getLocation().getY();
        if (collidingWithLiquid || collidingWithUpperPartOfFence || collidingWithBoat)
            return player.getLocation().getY();
        if (player.getLocation().getBlock().getType() == Material.VINE || player.getLocation().getBlock().getType() == Material.LADDER) {
            return player.getLocation().getY();
        }
        return highestPosYLastOnGround;
    }

    /**
     * Landing empties the in-air motion list.
     */
    private void updateLastMotionsInAir() {
        if (!ssOnGround) this.lastMotionsInAir.insert(this.lastMotions.getEntry(0));
        else this.lastMotionsInAir.resetEntries();
    }

    /**
     * Signed: the first move in liquid gives -1, then -2, -3; the first move out gives 1, then 2,
     * 3.
     */
    private int updateLastInLiquid() {
        if (player.getLocation().getBlock().isLiquid()) {
            if (lastInLiquid > 0) return -1;
            else return lastInLiquid - 1;
        } else {
            if (lastInLiquid < 0) return 1;
            else return lastInLiquid + 1;
        }
    }

    /**
     * Uses the cached 3x3x3 blocks. The first move near slime gives 0, then -1, -2; the first move
     * away gives 0, then 1, 2. Unlike lastInLiquid, each switch lands on 0.
     */
    private int updateLastTimeOnSlime() {
        if (checkForMaterialInProximity(1, new double[]{1, 0, -1}, Material.SLIME_BLOCK)) {
            if (lastTimeOnSlime > 0) return 0;
            else return lastTimeOnSlime - 1;
        } else {
            if (lastTimeOnSlime < 0) return 0;
            else return lastTimeOnSlime + 1;
        }
    }

    /**
     * Same 0-on-switch signed counting as updateLastTimeOnSlime, driven by sleeping.
     */
    private int updateLastTimeInBed() {
        if (player.isSleeping()) {
            if (lastTimeInBed > 0) return 0;
            else return lastTimeInBed - 1;
        } else {
            if (lastTimeInBed < 0) return 0;
            else return lastTimeInBed + 1;
        }
    }

    /**
     * Same signed counting, driven by riding a vehicle.
     */
    private int updateLastTimeInVehicle() {
        if (player.isInsideVehicle()) {
            if (lastTimeInVehicle > 0) return 0;
            else return lastTimeInVehicle - 1;
        } else {
            if (lastTimeInVehicle < 0) return 0;
            else return lastTimeInVehicle + 1;
        }
    }

    private int updateLastTimeOnIce() {
        // Checks the nine blocks one level below the player.
        for (Block block : getBlocksInProximity(1, new double[]{1})) {
            if (block.getType() == Material.ICE || block.getType() == Material.PACKED_ICE) {
                if (lastTimeOnIce > 0) return 0;
                else return lastTimeOnIce - 1;
            }
        }
        if (lastTimeOnIce < 0) return 0;
        else return lastTimeOnIce + 1;
    }

    private int updateLastTimeBlocksOverHead() {
        // Offsets -1 and -2 are the two levels above the player's position; any non-air block
        // among those 18 counts.
        for (Block block : getBlocksInProximity(1, new double[]{-1, -2})) {
            if (block.getType() != Material.AIR) {
                if (lastTimeBlocksOverHead > 0) return 0;
                else return lastTimeBlocksOverHead - 1;
            }
        }
        if (lastTimeBlocksOverHead < 0) return 0;
        else return lastTimeBlocksOverHead + 1;
    }

    private void updateBlocksIn3x3x3Proximity() {
        // Clearing first leaves the cache with fewer than 27 entries, so the call below builds
        // fresh blocks instead of returning this same list.
        blocksIn3x3x3Proximity.clear();
        for (Block block : getBlocksInProximity(1, new double[]{-1, 0, 1})) {
            blocksIn3x3x3Proximity.add(block);
        }
    }

    private boolean updateCollidingWithLiquid() {
        // True while lastInLiquid shows the player in liquid now, or when liquid lies at the
        // player's level or up to two blocks above.
        if (lastInLiquid <= 0) return true;
        for (Block block : getBlocksInProximity(1, new double[]{0, -1, -2})) {
            if (block.isLiquid()) return true;
        }
        return false;
    }

    private boolean updateCollidingWithStair() {
        // Offsets -1, 0 and 1 are served from the cache.
        return checkForMaterialInProximity(1, new double[]{-1, 0, 1}, BlockUtil.stairMaterials.toArray(new Material[0]));
    }

    private boolean updateCollidingWithUpperPartOfFence() {
        // Offsets 0, 1 and 2 cover the player's level and the two levels below.
        for (Block block : getBlocksInProximity(1, new double[]{0, 1, 2})) {
            if (BlockUtil.isFence(block.getType())) return true;
        }
        return false;
    }

    private boolean updateCollidingWithNonFullSizedBlocks() {
        // Relies on the flags already computed in this move update.
        if (collidingWithStair || collidingWithUpperPartOfFence || collidingWithLiquid || collidingWithBoat)
            return true;
        for (Block block : getBlocksInProximity(1, new double[]{0, 1})) {
            if (BlockUtil.isNonRegularSizedBlock(block.getType())) return true;
            if (BlockUtil.isSlab(block.getType())) return true;
        }
        return false;
    }

    private boolean updateBoostedByTNT() {
        // The flag clears once the player has been on ground for more than 15 moves and has no
        // damage immunity ticks left.
        if (boostedByTNT && ssOnGroundSince > 15 && player.getNoDamageTicks() == 0) return false;
        return boostedByTNT;
    }

    private int updateLastTimeOnLadder() {
        // Looks only at the block at the player's own position.
        if (player.getLocation().getBlock().getType() == Material.LADDER || player.getLocation().getBlock().getType() == Material.VINE) {
            if (lastTimeOnLadder > 0) return 0;
            else return lastTimeOnLadder - 1;
        } else {
            if (lastTimeOnLadder < 0) return 0;
            else return lastTimeOnLadder + 1;
        }
    }

    private void updateMoveEventCount() {
        for (int i = 0; i < moveEventCount.length; i++) {
            moveEventCount[i] += 1;
        }
    }

    private void updateLiquidReentries() {
        // lastInLiquid still holds the previous move's value here, so -1 means that move was the
        // first one in liquid. A reentry counts when no liquid lies one block above the player.
        if (lastInLiquid == -1) {
            for (Block block : getBlocksInProximity(1, new double[]{-1})) {
                if (block.isLiquid()) return;
            }
            liquidReentriesPerSecond++;
        }
    }

    private boolean updateCollidingWithBoat() {
        // Entities within 1 block on each axis.
        for (Entity entity : player.getNearbyEntities(1, 1, 1)) {
            if (entity.getType().equals(EntityType.BOAT)) return true;
        }
        return false;
    }

    private int updatePushedByPistonAgo() {
        // With no piston event in the last 5000 ms, the counter just advances.
        if (System.currentTimeMillis() - 5000 > BlockPistonEvent.lastPistonEvent)
            return pushedByPistonAgo + 1;
        for (int i = 0; i < Values.pistonBlockMoveTime.getAvailableEntrySize(); i++) {
            HashMap<Block, Long> blockMoveTime = Values.pistonBlockMoveTime.getEntry(i);
            Block movedBlock = null;
            long time = 0;
            // Keeps the last entry the map yields. For an empty map, time stays 0 and the 5000 ms
            // test below fails, so movedBlock is never read as null.
            for (Map.Entry<Block, Long> blockLongEntry : blockMoveTime.entrySet()) {
                movedBlock = blockLongEntry.getKey();
                time = blockLongEntry.getValue();
            }
            if (time + 5000 >= System.currentTimeMillis()) {
                Location pLoc = getLastLocations().getEntry(0);
                double distance = Math.sqrt(Math.pow(pLoc.getX() - movedBlock.getX(), 2) + Math.pow(pLoc.getY() - movedBlock.getY(), 2) + Math.pow(pLoc.getZ() - movedBlock.getZ(), 2));
                // Setting 0 here is followed by the increment below, so a move right after a
                // nearby push returns 1. A block 2 blocks away qualifies, while one 3 blocks away
                // does not.
                if (distance < 3) pushedByPistonAgo = 0;
            }
        }
        return pushedByPistonAgo + 1;
    }

    private int updateLastTimeJumpPotion() {
        // 0 while the effect is active, otherwise one more per move.
        if (hasPotion(PotionEffectType.JUMP) > 0) return 0;
        return lastTimeJumpPotion + 1;
    }

    private int updateLastTimeSpeedPotion() {
        if (hasPotion(PotionEffectType.SPEED) > 0) return 0;
        return lastTimeSpeedPotion + 1;
    }

    private double updateFallDistance() {
        if (ssOnGround) return 0;
        // Adds the absolute vertical motion of this move, so rising also counts.
        return fallDistance + Math.abs(lastMotions.getEntry(0).getY());
    }

    private void updateMoveMotions() {
        Vector motion = getLastMotions().getEntry(0);
        // Horizontal length only: x 3 and z 4 give 5.
        double addedMotion = Math.sqrt(
                Math.pow(motion.getZ(), 2) +
                        Math.pow(motion.getX(), 2));
        // Purely vertical moves and moves with no motion are not recorded.
        if (addedMotion <= 0) return;
        distanceTraveled.insert(addedMotion);
    }

    private int updateLastTimeCollidingWithNonFullSizedBlocks() {
        // 0 while colliding, otherwise one more per move.
        if (collidingWithNonFullSizedBlocks) return 0;
        return lastTimeCollidingWithNonFullSizedBlocks + 1;
    }

    public Player getPlayer() {
        return player;
    }

    public PlayerMoveEvent getMoveEvent() {
        return moveEvent;
    }

    /**
     * The live array, not a copy.
     */
    public double[] getMoveEventCount() {
        return moveEventCount;
    }

    public int getLiquidReentriesPerSecond() {
        return liquidReentriesPerSecond;
    }

    public boolean isDoChecks() {
        return doChecks;
    }

    public LimitedArray<Vector> getLastMotions() {
        return lastMotions;
    }

    public LimitedArray<Vector> getLastMotionsInAir() {
        return lastMotionsInAir;
    }

    public LimitedArray<Location> getLastLocations() {
        return lastLocations;
    }

    public LimitedArray<Double> getDistanceTraveled() {
        return distanceTraveled;
    }

    public double getFallDistance() {
        return fallDistance;
    }

    public boolean isSsOnGround() {
        return ssOnGround;
    }

    public int getSsOnGroundSince() {
        return ssOnGroundSince;
    }

    public boolean isCsOnGround() {
        return csOnGround;
    }

    public int getCsOnGroundSince() {
        return csOnGroundSince;
    }

    public boolean isAllowedToFly() {
        return allowedToFly;
    }

    public double getHighestPosYLastOnGround() {
        return highestPosYLastOnGround;
    }

    public int getLastInLiquid() {
        return lastInLiquid;
    }

    public int getLastBlockPlaced() {
        return lastBlockPlaced;
    }

    public int getLastBlockBroken() {
        return lastBlockBroken;
    }

    public int getLastTimeOnSlime() {
        return lastTimeOnSlime;
    }

    public int getLastTimeTeleported() {
        return lastTimeTeleported;
    }

    public int getLastTimeInBed() {
        return lastTimeInBed;
    }

    public int getLastTimeInVehicle() {
        return lastTimeInVehicle;
    }

    public int getLastTimeOnIce() {
        return lastTimeOnIce;
    }

    public int getLastTimeCollidingWithNonFullSizedBlocks() {
        return lastTimeCollidingWithNonFullSizedBlocks;
    }

    public int getLastTimeOnLadder() {
        return lastTimeOnLadder;
    }

    public int getLastTimeJumpPotion() {
        return lastTimeJumpPotion;
    }

    public int getLastTimeBlocksOverHead() {
        return lastTimeBlocksOverHead;
    }

    public int getLastTimeBlockPlaceCanceled() {
        return lastTimeBlockPlaceCanceled;
    }

    public int getLastTimeDamaged() {
        return lastTimeDamaged;
    }

    public int getLastTimeSpeedPotion() {
        return lastTimeSpeedPotion;
    }

    public int getLastDamageKnockbackStrenght() {
        return lastDamageKnockbackStrenght;
    }

    public int getLastVelocityModification() {
        return lastVelocityModification;
    }

    public long getLastLagNotification() {
        return lastLagNotification;
    }

    public int getPushedByPistonAgo() {
        return pushedByPistonAgo;
    }

    public boolean isCollidingWithNonFullSizedBlocks() {
        return collidingWithNonFullSizedBlocks;
    }

    public boolean isCollidingWithUpperPartOfFence() {
        return collidingWithUpperPartOfFence;
    }

    public boolean isCollidingWithStair() {
        return collidingWithStair;
    }

    public boolean isCollidingWithLiquid() {
        return collidingWithLiquid;
    }

    public boolean isCollidingWithBoat() {
        return collidingWithBoat;
    }

    public boolean isBoostedByTNT() {
        return boostedByTNT;
    }

    /**
     * The live list, which is cleared and refilled on every move update.
     */
    public List<Block> getBlocksIn3x3x3Proximity() {
        return blocksIn3x3x3Proximity;
    }

    public Punisher getPunisher() {
        return punisher;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setMoveEvent(PlayerMoveEvent moveEvent) {
        this.moveEvent = moveEvent;
    }

    public void setMoveEventCount(double[] moveEventCount) {
        this.moveEventCount = moveEventCount;
    }

    public void setLiquidReentriesPerSecond(int liquidReentriesPerSecond) {
        this.liquidReentriesPerSecond = liquidReentriesPerSecond;
    }

    public void setDoChecks(boolean doChecks) {
        this.doChecks = doChecks;
    }

    public void setLastMotions(LimitedArray<Vector> lastMotions) {
        this.lastMotions = lastMotions;
    }

    public void setLastMotionsInAir(LimitedArray<Vector> lastMotionsInAir) {
        this.lastMotionsInAir = lastMotionsInAir;
    }

    public void setLastLocations(LimitedArray<Location> lastLocations) {
        this.lastLocations = lastLocations;
    }

    public void setDistanceTraveled(LimitedArray<Double> distanceTraveled) {
        this.distanceTraveled = distanceTraveled;
    }

    public void setFallDistance(double fallDistance) {
        this.fallDistance = fallDistance;
    }

    public void setSsOnGround(boolean ssOnGround) {
        this.ssOnGround = ssOnGround;
    }

    public void setSsOnGroundSince(int ssOnGroundSince) {
        this.ssOnGroundSince = ssOnGroundSince;
    }

    public void setCsOnGround(boolean csOnGround) {
        this.csOnGround = csOnGround;
    }

    public void setCsOnGroundSince(int csOnGroundSince) {
        this.csOnGroundSince = csOnGroundSince;
    }

    public void setAllowedToFly(boolean allowedToFly) {
        this.allowedToFly = allowedToFly;
    }

    /**
     * Passing -1 makes the next move update take the current Y.
     */
    public void setHighestPosYLastOnGround(double highestPosYLastOnGround) {
        this.highestPosYLastOnGround = highestPosYLastOnGround;
    }

    public void setLastInLiquid(int lastInLiquid) {
        this.lastInLiquid = lastInLiquid;
    }

    public void setLastBlockPlaced(int lastBlockPlaced) {
        this.lastBlockPlaced = lastBlockPlaced;
    }

    public void setLastBlockBroken(int lastBlockBroken) {
        this.lastBlockBroken = lastBlockBroken;
    }

    public void setLastTimeOnSlime(int lastTimeOnSlime) {
        this.lastTimeOnSlime = lastTimeOnSlime;
    }

    /**
     * -1 becomes 0 after the next move update.
     */
    public void setLastTimeTeleported(int lastTimeTeleported) {
        this.lastTimeTeleported = lastTimeTeleported;
    }

    public void setLastTimeInBed(int lastTimeInBed) {
        this.lastTimeInBed = lastTimeInBed;
    }

    public void setLastTimeInVehicle(int lastTimeInVehicle) {
        this.lastTimeInVehicle = lastTimeInVehicle;
    }

    public void setLastTimeOnIce(int lastTimeOnIce) {
        this.lastTimeOnIce = lastTimeOnIce;
    }

    public void setLastTimeCollidingWithNonFullSizedBlocks(int lastTimeCollidingWithNonFullSizedBlocks) {
        this.lastTimeCollidingWithNonFullSizedBlocks = lastTimeCollidingWithNonFullSizedBlocks;
    }

    public void setLastTimeOnLadder(int lastTimeOnLadder) {
        this.lastTimeOnLadder = lastTimeOnLadder;
    }

    public void setLastTimeJumpPotion(int lastTimeJumpPotion) {
        this.lastTimeJumpPotion = lastTimeJumpPotion;
    }

    public void setLastTimeBlocksOverHead(int lastTimeBlocksOverHead) {
        this.lastTimeBlocksOverHead = lastTimeBlocksOverHead;
    }

    public void setLastTimeBlockPlaceCanceled(int lastTimeBlockPlaceCanceled) {
        this.lastTimeBlockPlaceCanceled = lastTimeBlockPlaceCanceled;
    }

    public void setLastTimeDamaged(int lastTimeDamaged) {
        this.lastTimeDamaged = lastTimeDamaged;
    }

    public void setLastTimeSpeedPotion(int lastTimeSpeedPotion) {
        this.lastTimeSpeedPotion = lastTimeSpeedPotion;
    }

    public void setLastDamageKnockbackStrenght(int lastDamageKnockbackStrenght) {
        this.lastDamageKnockbackStrenght = lastDamageKnockbackStrenght;
    }

    public void setLastVelocityModification(int lastVelocityModification) {
        this.lastVelocityModification = lastVelocityModification;
    }

    public void setLastLagNotification(long lastLagNotification) {
        this.lastLagNotification = lastLagNotification;
    }

    public void setPushedByPistonAgo(int pushedByPistonAgo) {
        this.pushedByPistonAgo = pushedByPistonAgo;
    }

    public void setCollidingWithNonFullSizedBlocks(boolean collidingWithNonFullSizedBlocks) {
        this.collidingWithNonFullSizedBlocks = collidingWithNonFullSizedBlocks;
    }

    public void setCollidingWithUpperPartOfFence(boolean collidingWithUpperPartOfFence) {
        this.collidingWithUpperPartOfFence = collidingWithUpperPartOfFence;
    }

    public void setCollidingWithStair(boolean collidingWithStair) {
        this.collidingWithStair = collidingWithStair;
    }

    public void setCollidingWithLiquid(boolean collidingWithLiquid) {
        this.collidingWithLiquid = collidingWithLiquid;
    }

    public void setCollidingWithBoat(boolean collidingWithBoat) {
        this.collidingWithBoat = collidingWithBoat;
    }

    public void setBoostedByTNT(boolean boostedByTNT) {
        this.boostedByTNT = boostedByTNT;
    }

    /**
     * The list is cleared and refilled on each move update, so it must be mutable.
     */
    public void setBlocksIn3x3x3Proximity(List<Block> blocksIn3x3x3Proximity) {
        this.blocksIn3x3x3Proximity = blocksIn3x3x3Proximity;
    }

    /**
     * The move update hands this object to the punisher on every move.
     */
    public void setPunisher(Punisher punisher) {
        this.punisher = punisher;
    }
}
