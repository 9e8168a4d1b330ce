// Stand-in for the Bukkit API, not the real one: an entity with potion effects and equipment.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
	private final List<PotionEffect> effects = new ArrayList<PotionEffect>();
	private final EntityEquipment equipment = new EntityEquipment();

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	/**
	 * Effects never run out here, unlike Bukkit.
	 */
	public boolean addPotionEffect(PotionEffect effect) {
		return effects.add(effect);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return effects;
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}
}
