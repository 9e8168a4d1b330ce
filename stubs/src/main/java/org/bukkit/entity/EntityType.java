// Stand-in for the Bukkit API, not the real one: the kinds of entity the stand-in server has.
package org.bukkit.entity;

public enum EntityType {
	BAT, PLAYER, ZOMBIE
}
