/*
 * Runs two checks on the player's move event counts, kept in a three-slot array. When anti-lag is
 * on and the first count exceeds 6, the player is sent back to a stored earlier location, warned
 * at most once a minute, and the lowered counts are saved. When speed checking is on, the second
 * and third counts are compared with fixed limits.
 */
package net.taltedex.ac.checks.movement;

import net.taltedex.ac.Main;
import net.taltedex.ac.internal.objects.MCACPlayer;
import net.taltedex.ac.utils.GetTPS;
import net.taltedex.ac.utils.Punisher;

import org.bukkit.ChatColor;

public class MoreMovements {

    public static void check(MCACPlayer p) {

        double[] moveEvents = p.getMoveEventCount();

        // This brace-less if covers only the nested block, so the speed part runs either way.
        if(Main.getCustomConfig().getBoolean("checks.movement.anti_lag"))

            if(moveEvents[0] > 6.0){
                // The drop grows as TPS drifts from 20: at TPS 18 it is 1 + 2 * 0.05 = 1.1.
                moveEvents[0] -= 1.0 + Math.abs(20.0 - GetTPS.getTPS(0)) * 0.05;

                //Teleport player to last location
                p.getPlayer().teleport(p.getLastLocations().getEntry(1));

                //Send lag notification
                if(p.getLastLagNotification() + 60000L < System.currentTimeMillis()){
                    p.getPlayer().sendMessage(ChatColor.GOLD + "[4AC] " + ChatColor.WHITE + "You are lagging. Please fix your internet connection to guarantee a fair gameplay for everyone!");
                    p.setLastLagNotification(System.currentTimeMillis());
                }

                p.setMoveEventCount(moveEvents);
            }

        //Speed
        if(!Main.getCustomConfig().getBoolean("checks.movement.speed")){
            return;
        }

        // At most one kick per call, since the third count is tested only when the second is
        // within 212.
        if(moveEvents[1] > 212.0)
            p.getPunisher().punish(Punisher.Check.MORE_MOVEMENTS, Punisher.Punishment.KICK, false, "(10s detection) | MoveEventCount: " + moveEvents[1] + " | Limit: 212");

        else if(moveEvents[2] > 605.0)
            p.getPunisher().punish(Punisher.Check.MORE_MOVEMENTS, Punisher.Punishment.KICK, false, "(30s detection) | MoveEventCount: " + moveEvents[2] + " | Limit: 605");

    }
}
