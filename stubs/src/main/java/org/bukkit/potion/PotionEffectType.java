// Stand-in for the Bukkit API, not the real one: the effects the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
	DAMAGE_RESISTANCE, FIRE_RESISTANCE, INVISIBILITY, SLOW
}
