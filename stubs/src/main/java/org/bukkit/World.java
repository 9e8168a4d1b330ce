// Stand-in for the Bukkit API, not the real one: a world that holds the entities spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Bat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;

public class World {
	private final List<Entity> entities = new ArrayList<Entity>();

	public Entity spawnEntity(Location location, EntityType type) {
		// Non-BAT types all become Zombies, unlike Bukkit.
		Entity entity = type == EntityType.BAT ? new Bat(location) : new Zombie(location);
		entities.add(entity);
		return entity;
	}

	/** A copy, so that the caller may remove entities while it iterates. */
	public List<Entity> getEntities() {
		entities.removeIf(Entity::isDead);
		return new ArrayList<Entity>(entities);
	}
}
