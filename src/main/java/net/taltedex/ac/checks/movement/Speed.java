/*
 * Checks a player's horizontal and in-water speed against fixed limits and sends breaches to the
 * player's punisher. check skips players who were recently in a bed or vehicle, have a raised walk
 * speed, or carry attribute items. It then runs motionChecks, which scales the latest horizontal
 * motion down for conditions that allow faster movement and for speed potions before applying the
 * generic, sneak and water limits. After that it runs distanceCheck, which sums stored distances.
 * The static higherValues flag links the two: check clears it, motionChecks may set it and
 * doDistanceCheck reads it, so motionChecks must run first.
 */
package net.taltedex.ac.checks.movement;

import java.util.Map;

import net.taltedex.ac.Main;
import net.taltedex.ac.internal.objects.MCACPlayer;
import net.taltedex.ac.utils.Punisher;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Speed {

    private static double maxTotalMotion = 0;
    /**
     * Static, so one value serves every player; it only holds meaning within a single check call.
     */
    private static boolean higherValues = false;

    public static void check(MCACPlayer p) {

        if(!Main.getCustomConfig().getBoolean("checks.movement.speed"))
            return;

        // Cleared per call so a boost seen in an earlier call cannot block this call's distance
        // check.
        higherValues = false;

        if(p.getLastTimeInBed() < 4)
            return;

        if(p.getLastTimeInVehicle() < 4)
            return;

        // Bukkit's default walk speed is 0.2; the tiny margin lets the default pass despite float
        // rounding, while any raised speed skips all checks.
        if(p.getPlayer().getWalkSpeed() > 0.20000001)
            return;

        if(hasAttribute(p)) {
            p.getPlayer().sendMessage(ChatColor.GOLD + "[4AC] " + ChatColor.WHITE + "Please immediately remove items with attributes from your inventory! They are not supported.");
            // Sends the player back to entry 1 of the stored locations and skips every speed check
            // this call.
            p.getPlayer().teleport(p.getLastLocations().getEntry(1));
            return;
        }

        motionChecks(p);
        distanceCheck(p);
    }


    private static void distanceCheck(MCACPlayer p){

        // doDistanceCheck may also clear the stored distances as a side effect.
        if(!doDistanceCheck(p)) return;

        double totalMotion = 0, quaterMotion = 0;

        for(int i = 0; i < p.getDistanceTraveled().getAvailableEntrySize(); i++){

            double addedMotion = p.getDistanceTraveled().getEntry(i);

            totalMotion += addedMotion;
            // Indices 0 to 20 feed the shorter window, so it holds at most 21 entries.
            if(i <= 20) quaterMotion += addedMotion;

        }

        // The longer total is tested first; the shorter window is tested only when that total is
        // within its limit.
        if(totalMotion > 14.499493816948139){
            p.getPunisher().punish(Punisher.Check.SPEED, Punisher.Punishment.BAN, true, "Motion in 40 moves: " + totalMotion + " | Max motion: " + 14.498979816948138);
        }else if(quaterMotion > 7.73957284307567){
            p.getPunisher().punish(Punisher.Check.SPEED, Punisher.Punishment.BAN, true, "Motion in 10 moves: " + quaterMotion + " | Max motion: " + 7.60957284307567);
        }

    }

    private static void motionChecks(MCACPlayer p){

        if(!doGenericSpeedCheck(p)) return;

        Vector motion = p.getLastMotions().getEntry(0);

        // Only the X and Z parts count: x = 0.3, z = 0.4 gives 0.5.
        double addedMotion = Math.sqrt(Math.pow(motion.getZ(), 2) + Math.pow(motion.getX(), 2));

        double higherValueValue = higherValues(p);
        if(higherValueValue > 0)
            higherValues = true;

        if(higherValueValue == -1) return;

        if(higherValueValue != 0)
            addedMotion = addedMotion / higherValueValue;

        //Depth Strider
        if(p.getLastInLiquid() < 10 && depthStrider(p) != 0)
            return;

        //EXTREME
        if(addedMotion > 2){
            // Returning here skips the potion scaling and all three limit checks below.
            p.getPunisher().punish(Punisher.Check.SPEED, Punisher.Punishment.BAN, false, "[EXTREME] Motion: " + addedMotion);
            return;
        }

        //Potions
        if(!p.getPlayer().getActivePotionEffects().isEmpty()){

            for(PotionEffect e : p.getPlayer().getActivePotionEffects()){
                if(e.getType().equals(PotionEffectType.SPEED)){

                    // Amplifier 0 divides by 1.2 and amplifier 1 by 1.4, so 0.33 at amplifier 0
                    // becomes 0.275, under the generic 0.2896 limit; higher amplifiers skip the
                    // checks.
                    if(e.getAmplifier() > 1) return;
                    else if(e.getAmplifier() == 0) addedMotion = addedMotion / 1.2;
                    else if(e.getAmplifier() == 1) addedMotion = addedMotion / 1.4;

                }
            }

        }

        if(p.hasPotion(PotionEffectType.SPEED) == 0 && p.getLastTimeSpeedPotion() < 15){
            // When hasPotion gives 0 for speed yet the speed potion counter is under 15, the
            // motion is cut to a sixteenth.
            addedMotion = addedMotion / 16;
        }

        // All three checks run on the same scaled value, so one move can be punished more than
        // once.
        genericMotionCheck(p, addedMotion, jumpedRecently(p));
        sneakMotionCheck(p, addedMotion, jumpedRecently(p));
        liquidMotionCheck(p, addedMotion);
    }


    private static void genericMotionCheck(MCACPlayer p, double addedMotion, boolean jumped){

        // The jump flag and the server-side ground state pick one of three limits; the widest
        // applies when a jump is seen while on ground.
        if(jumped && p.isSsOnGround()){
            //Strafe
            double strafeLimit = 0.6207825150757847;

            if(addedMotion > strafeLimit)
                p.getPunisher().punish(Punisher.Check.SPEED, Punisher.Punishment.BAN, true, "Jumped Recently && SsOnGround | Motion: " + addedMotion);

        }else if(jumped && !p.isSsOnGround()){
            //Jump
            double jumpLimit = 0.364167438838421;

            if(addedMotion > jumpLimit){
                p.getPunisher().punish(Punisher.Check.SPEED, Punisher.Punishment.BAN, true, "Jumped Recently | Motion: " + addedMotion);
            }
        }else{
            double genericLimit = 0.2896167438838421;

            if(addedMotion > genericLimit){
                p.getPunisher().punish(Punisher.Check.SPEED, Punisher.Punishment.BAN, true, "Motion: " + addedMotion);
            }

        }

    }


    private static void liquidMotionCheck(MCACPlayer p, double addedMotion){

        // Only the block at the player's feet is tested for water.
        Block block = p.getPlayer().getLocation().getBlock();
        boolean stillWater = false;

        //Only process for water
        if (block.getType() == Material.WATER || block.getType() == Material.STATIONARY_WATER) {

            //depth strider
            if(depthStrider(p) != 0) return;

            //knockback
            if(p.getLastTimeDamaged() < 30) return;

            //Still water / flowing water limits
            double waterLimit = 0.15698667405007544;
            double flowingWaterLimit = 0.24495948505273485;

            // Data 0 marks source, or still, water. stillWater means such water with no neighbour
            // having non-zero data.
            if(block.getData() == 0){

                stillWater = true;

                // Any neighbour in the scanned offsets with non-zero data turns this into flowing
                // water.
                for(Block b : p.getBlocksInProximity(1, new double[]{-1, 0, 1})){

                    if(b.getData() != 0){

                        //Not still water
                        stillWater = false;
                        break;

                    }

                }
            }

            // Still water gets the tighter limit, about 0.157 against 0.245.
            final double finalWaterLimit = stillWater ? waterLimit : flowingWaterLimit;

            // In each water type the strict limit applies only when the liquid counter is below
            // -15; otherwise the motion must exceed twice the limit, so 0.2 in still water passes
            // the halved test as 0.1.
            if(stillWater && p.getLastInLiquid() < -15 && addedMotion > finalWaterLimit)
                p.getPunisher().punish(Punisher.Check.SPEED, Punisher.Punishment.BAN, true, "Still Water | > 15 movements in water | Motion: " + addedMotion);

            else if(addedMotion / 2 > finalWaterLimit && stillWater)
                p.getPunisher().punish(Punisher.Check.SPEED, Punisher.Punishment.BAN, true, "Still Water | Motion: " + addedMotion);

            else if(!stillWater && p.getLastInLiquid() < -15 && addedMotion > finalWaterLimit)
                p.getPunisher().punish(Punisher.Check.SPEED, Punisher.Punishment.BAN, true, "Flowing Water | > 15 movements in water | Motion: " + addedMotion);

            else if(addedMotion / 2 > finalWaterLimit && !stillWater)
                p.getPunisher().punish(Punisher.Check.SPEED, Punisher.Punishment.BAN, true, "Flowing Water | Motion: " + addedMotion);


            // This local shadows the static flag and holds the boost sum, not a boolean.
            double higherValues = higherValues(p);
            double motionY = p.getLastMotions().getEntry(0).getY();

            //Simple limit
            if(higherValues == 0.0 && motionY > 0.341)
                p.getPunisher().punish(Punisher.Check.SPEED, Punisher.Punishment.BAN, true, "Water | Simple Y Check | MotionY: " + motionY);

            //Check Liquids
            for(Block b : p.getBlocksInProximity(1, new double[]{-1, 0, 0.5})){
                // Any non-liquid block among these offsets ends the method, so the advanced Y test
                // runs only when fully surrounded by liquid.
                if(!b.isLiquid()) return;
            }

            if(!p.isSsOnGround()){
                //Normal limit
                double normalMotionLight = 0.09995246456805518;

                if(higherValues == 0.0 && motionY > normalMotionLight){
                    p.getPunisher().punish(Punisher.Check.SPEED, Punisher.Punishment.BAN, true, "Water | Advanced Y Check | MotionY: " + motionY);

                }else if(higherValues != 0.0 && motionY / 2 > normalMotionLight){
                    p.getPunisher().punish(Punisher.Check.SPEED, Punisher.Punishment.BAN, true, "Water | Advanced Y Check | HigherValues | MotionY: " + motionY);

                }
            }
        }
    }


    /**
     * Both jump cases use the same limit, and every sneak limit is below the matching generic one.
     */
    private static void sneakMotionCheck(MCACPlayer p, double addedMotion, boolean jumped){

        if(!p.getPlayer().isSneaking()) return;

        if(jumped){

            if(p.isSsOnGround()){

                //Strafe
                double strafeLimit = 0.3324434584541727;

                if(addedMotion > strafeLimit)
                    p.getPunisher().punish(Punisher.Check.SPEED, Punisher.Punishment.BAN, true, "Sneak | JumpedRecently && SsOnGround | Motion: " + addedMotion);

            }else{

                //Jump
                double jumpLimit = 0.3324434584541727;

                if(addedMotion > jumpLimit){
                    p.getPunisher().punish(Punisher.Check.SPEED, Punisher.Punishment.BAN, true, "Sneak | JumpedRecently | Motion: " + addedMotion);
                }
            }
        }else{
            double genericLimit = 0.235787465240831;

            if(addedMotion > genericLimit){
                p.getPunisher().punish(Punisher.Check.SPEED, Punisher.Punishment.BAN, true, "Sneak | Motion: " + addedMotion);
            }

        }
    }


    /**
     * Returns false while flight is allowed or a teleport or velocity change was too recent for
     * motion to be judged.
     */
    private static boolean doGenericSpeedCheck(MCACPlayer p){
        if(p.isAllowedToFly())
            return false;

        if(p.getLastTimeTeleported() < 2)
            return false;

        if(p.getLastVelocityModification() < 41)
            return false;


        return true;
    }

    /**
     * Sums weights for conditions that allow faster movement; 0 means none. Ice under 3 scores
     * both ice weights, 3 + 2 = 5, and a TNT boost adds 800, which makes any divided motion tiny.
     */
    private static double higherValues(MCACPlayer p){

        double higherValues = 0;

        if(p.getLastTimeOnIce() < 3)
            higherValues += 3;

        if(p.getLastDamageKnockbackStrenght() > 0 && p.getLastTimeDamaged() < 50)
            higherValues += 6;

        if(receivedDamageRecently(p))
            higherValues += 4;

        if(p.getLastTimeOnSlime() < 20)
            higherValues += 4;

        if(p.getLastTimeOnIce() < 25)
            higherValues += 2;

        if(p.getLastTimeBlocksOverHead() < 6)
            higherValues += 2;

        if(p.isCollidingWithUpperPartOfFence())
            higherValues += 1.3;

        if(p.isCollidingWithBoat())
            higherValues += 2;

        if(p.checkForMaterialInProximity(0.4, new double[]{0, -1, 1}, Material.ANVIL))
            higherValues += 2;

        if(p.getPushedByPistonAgo() < 5)
            higherValues += 4;

        if(p.isBoostedByTNT())
            higherValues += 800;


        return higherValues;
    }


    /**
     * Scans every slot; the first item whose meta text holds "internal=" and whose display name
     * does not decides the result, which is true only when that text exceeds 201 characters.
     */
    private static boolean hasAttribute(MCACPlayer p){

        //Attributes
        PlayerInventory inv = p.getPlayer().getInventory();

        for(int i = 0; i < inv.getSize(); i++){

            ItemStack s = inv.getItem(i);

            if(s != null){

                if(s.hasItemMeta()){

                    if(s.getItemMeta().toString().contains("internal=")){

                        if(!s.getItemMeta().hasDisplayName() || !s.getItemMeta().getDisplayName().contains("internal=")){

                            return s.getItemMeta().toString().contains("internal=") && s.getItemMeta().toString().length() > 201;

                        }
                    }
                }
            }
        }

        return false;
    }


    /**
     * Returns the Depth Strider level on the boots, or 0 when there are no boots or no such
     * enchantment.
     */
    private static int depthStrider(MCACPlayer p){

        ItemStack boots = p.getPlayer().getInventory().getBoots();

        if(boots == null)
            return 0;

        for(Map.Entry<Enchantment, Integer> ench : boots.getEnchantments().entrySet()){

            if(ench.getKey().equals(Enchantment.DEPTH_STRIDER)){

                return boots.getEnchantmentLevel(ench.getKey());

            }
        }

        return 0;
    }


    /**
     * Counts as a jump when entry 0 or any of the first eight stored motions has a non-zero Y.
     */
    private static boolean jumpedRecently(MCACPlayer p){

        boolean jumpedRecently = false;

        if(!(p.getLastMotions().getEntry(0).getY() == 0))
            jumpedRecently = true;

        if(!jumpedRecently && p.getLastMotions().getAvailableEntrySize() > 1){

            int size = p.getLastMotions().getAvailableEntrySize();

            if(p.getLastMotions().getAvailableEntrySize() > 8)
                size = 8;

            for(int i = 0; i < size; i++){

                if(!(p.getLastMotions().getEntry(i).getY() == 0))
                    jumpedRecently = true;

            }

        }

        return jumpedRecently;
    }


    /**
     * True only within 30 of the last damage and only for attack, explosion, projectile, contact
     * or fire causes; a null last cause gives false.
     */
    private static boolean receivedDamageRecently(MCACPlayer p){

        if(p.getLastTimeDamaged() > 30) return false;

        EntityDamageEvent e = p.getPlayer().getLastDamageCause();

        if(e == null)
            return false;

        EntityDamageEvent.DamageCause cause = e.getCause();

        return cause == EntityDamageEvent.DamageCause.ENTITY_ATTACK ||
                cause == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION ||
                cause == EntityDamageEvent.DamageCause.PROJECTILE ||
                cause == EntityDamageEvent.DamageCause.CONTACT ||
                cause == EntityDamageEvent.DamageCause.FIRE ||
                cause == EntityDamageEvent.DamageCause.FIRE_TICK;
    }


    private static boolean doDistanceCheck(MCACPlayer p){

        // Clearing the distances while flight is allowed stops flown distance from counting once
        // flight ends.
        if(p.isAllowedToFly()){
            p.getDistanceTraveled().resetEntries();
            return false;
        }

        // Ice keeps a wider window than the other conditions, 130 against 70.
        if(p.getLastTimeOnIce() < 130)
            return false;

        if(p.getLastTimeDamaged() < 70)
            return false;

        if(p.getLastTimeOnSlime() < 70)
            return false;

        if(p.getLastTimeBlocksOverHead() < 70)
            return false;

        if(p.isCollidingWithBoat())
            return false;

        if(p.getPushedByPistonAgo() < 70)
            return false;

        if(p.isBoostedByTNT())
            return false;

        if(p.getLastInLiquid() < 70)
            return false;

        if(p.getLastTimeTeleported() < 70)
            return false;

        if(p.getLastTimeSpeedPotion() < 70)
            return false;

        if(p.getLastVelocityModification() < 70)
            return false;

        if(p.getLastTimeCollidingWithNonFullSizedBlocks() < 70)
            return false;

        // Reads the flag that motionChecks set earlier in this same check call.
        if(higherValues) return false;

        return true;
    }


}
