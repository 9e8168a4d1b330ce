// Stand-in for the Bukkit API, not the real one.
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends LivingEntity {
	public Zombie(Location location) {
		super(EntityType.ZOMBIE, location);
	}
}
