// Stand-in for the Bukkit API, not the real one: the static gateway, answered by the running stand-in Server.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;

	private Bukkit() {
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	/** The server has one world, "world"; another name gives null. */
	public static World getWorld(String name) {
		return name.equals("world") ? server.world : null;
	}
}
