// Stand-in for the Bukkit API, not the real one: an entity with its place, its rider and its UUID.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private final EntityType type;
	private final UUID uniqueId = UUID.randomUUID();
	private Location location;
	private Entity passenger;
	private boolean dead;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
	}

	public EntityType getType() {
		return type;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		// Moves ridden entities too, whereas Bukkit refuses them and returns false.
		this.location = location;
		return true;
	}

	public Entity getPassenger() {
		return passenger;
	}

	public boolean setPassenger(Entity passenger) {
		this.passenger = passenger;
		return true;
	}

	/** Takes the entity out of its world. */
	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}
}
