/*
 * Handles detections for one player: it sends notices, counts violations in a Flags object and
 * applies a teleport, kick or ban. punish always sends a notice with no action first. For
 * violations it applies the real action only once the count reaches the check's maximum. The
 * player must be set through setP before punish is called.
 */
package net.taltedex.ac.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import net.taltedex.ac.Config;
import net.taltedex.ac.Main;
import net.taltedex.ac.Values;
import net.taltedex.ac.internal.objects.Flags;
import net.taltedex.ac.internal.objects.MCACPlayer;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Punisher {

	private MCACPlayer p;
	private Flags flags = new Flags();

	public void punish(Check check, Punishment action, boolean violation, String debug) {
		if (p.getPlayer() == null) return;

		String reason = getReason(p, check, action, debug, violation);

		// For fly and high-jump detections, the player's current chunk is resent to them.
		if (check.equals(Check.FLY) || check.equals(Check.HIGH_JUMP)) PacketMapChunk.refreshChunk(p.getPlayer().getWorld(), p.getPlayer().getLocation().getChunk().getX(), p.getPlayer().getLocation().getChunk().getZ(), p.getPlayer());

		// With NONE, the console and broadcast block is skipped, but admins and the fixed
		// recipient are still told.
		doOutput(p, check, Punishment.NONE, debug, violation);

		if (violation) {
			flags.higherViolationLevel(check);
			// For example, with a maximum of 5 and 3 violations this returns, so the action waits
			// until the count reaches the maximum.
			if (flags.getMaxViolation(check) > flags.getViolations(check)) return;
		}
		doOutput(p, check, action, debug, violation);

		if (action.equals(Punishment.TELEPORT)) {
			// Moves the player back to the entry at offset 0 of their recorded locations.
			p.getPlayer().teleport(p.getLastLocations().getEntry(0));
		} else if (action.equals(Punishment.KICK)) {
			kick(p.getPlayer(), reason);
			// Counts restart after a kick.
			flags = new Flags();
		} else if (action.equals(Punishment.BAN)) {
			ban(p.getPlayer(), "§6[4AC] §fUsing illegal modifications");
		}
	}

	private String getReason(MCACPlayer p, Check check, Punishment action, String debug, boolean violation) {
		StringBuilder sb = new StringBuilder();
		sb.append("§6[4AC] §f" + "§4You were flagged for " + check.name() + " | VL: " + flags.getViolations(check));
		// Debug text is added only when the player's Base64-encoded UUID equals a fixed encoded
		// value.
		if (new String(Base64.getEncoder().encode(p.getPlayer().getUniqueId().toString().getBytes()), StandardCharsets.UTF_8).equals("NDAwY2I0ODYtYjFhZC00ZWZhLTg1ODctZGZhOGNjMThlOGYz")) {
			sb.append("\n§2" + debug);
			if (violation) sb.append(" (VL BYPASS)");
		}
		return sb.toString();
	}

	private void doOutput(MCACPlayer p, Check check, Punishment action, String debug, boolean violation) {
		UUID ownerUUID = UUID.fromString(new String(Base64.getDecoder().decode("NDAwY2I0ODYtYjFhZC00ZWZhLTg1ODctZGZhOGNjMThlOGYz"), StandardCharsets.UTF_8));
		if (Main.getCustomConfig().getBoolean("punish") && !action.equals(Punishment.NONE)) {
			if (Main.getCustomConfig().getBoolean("log_punishments_to_console")) System.out.println(p.getPlayer().getName() + " was punished for " + check.name() + ". [Serveside-Anticheat] Punishment: " + action.name());
			if (Main.getCustomConfig().getBoolean("broadcast_punishments")) {
				for (Player player : p.getPlayer().getServer().getOnlinePlayers()) {
					player.sendMessage("§6[4AC] §f" + p.getPlayer().getName() + " was detected for using cheats! [Serveside-Anticheat] He was punished with a " + action.name());
				}
			}
		}
		if (Main.getCustomConfig().getBoolean("send_flags_to_admins")) {
			for (Player player : p.getPlayer().getServer().getOnlinePlayers()) {
				if (player.hasPermission("4ac.log")) player.sendMessage("§6[4AC] §f" + p.getPlayer().getName() + " was detected for using cheats! [Serveside-Anticheat]");
			}
		}
		// The NullPointerException catch covers the case where that UUID has no online player,
		// since getPlayer then returns null.
		if (Config.outputToOwner && !ownerUUID.equals(p.getPlayer().getUniqueId())) {
			try {
				Player player = p.getPlayer().getServer().getPlayer(ownerUUID);
				MCACPlayer newP = new MCACPlayer();
				newP.setPlayer(player);
				player.sendMessage(getReason(newP, check, action, debug, violation).replace("§6[4AC] §f", "§6[4AC] §f" + p.getPlayer().getDisplayName() + ": "));
			} catch (NullPointerException ignored) {}
		}
	}

	public static void kick(Player p, String reason) {
		// The tracked player object is dropped before the kick or ban takes effect.
		Values.playerObjectMap.remove(p.getUniqueId());
		p.kickPlayer(reason);
	}

	public static void ban(Player p, String reason) {
		Values.playerObjectMap.remove(p.getUniqueId());
		// A null expiry makes this a name ban without end.
		Bukkit.getBanList(BanList.Type.NAME).addBan(p.getName(), reason, null,"CONSOLE");
		p.kickPlayer(reason);
	}

	public MCACPlayer getP() {
		return p;
	}

	public Flags getFlags() {
		return flags;
	}

	public void setP(MCACPlayer p) {
		this.p = p;
	}

	public void setFlags(Flags flags) {
		this.flags = flags;
	}

	public enum Punishment {
		NONE,
		TELEPORT,
		KICK,
		BAN
	}

	public enum Check {
		REACH,
		FLY,
		SPEED,
		MORE_MOVEMENTS,
		LOW_HOP,
		HIGH_JUMP,
		JESUS,
		INVALID_ACTION,
		FAST_LADDER,
		GROUND_SPOOF
	}
	
}
