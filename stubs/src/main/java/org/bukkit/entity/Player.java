// Stand-in for the Bukkit API, not the real one: a player, who sends commands and reads messages.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final Set<String> defaultPermissions;
	private final PrintStream console;
	private boolean op;

	/** defaultPermissions: those that plugin.yml gives every player; console: where messages show. */
	public Player(String name, Location location, Set<String> defaultPermissions, PrintStream console) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.defaultPermissions = defaultPermissions;
		this.console = console;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** An op has every permission. */
	@Override
	public boolean hasPermission(String permission) {
		// Ops here hold even default: false permissions, which Bukkit withholds from them.
		return op || defaultPermissions.contains(permission);
	}

	/** Shows the message on the console as "[name] message", its colour codes left out. */
	@Override
	public void sendMessage(String message) {
		console.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
	}
}
