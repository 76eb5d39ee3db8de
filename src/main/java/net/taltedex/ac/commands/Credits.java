/*
 * Replies to the command with one line, gold tag then white text, and returns true so the server
 * never shows usage text.
 */
package net.taltedex.ac.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Credits implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        commandSender.sendMessage("\u00A76[4AC] \u00A7fClientside AntiCheat made by ClientDev. Serverside AntiCheat made by ServerDev. ");
        return true;
    }
}
