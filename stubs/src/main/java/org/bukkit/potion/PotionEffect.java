// Stand-in for the Bukkit API, not the real one: an effect of a type, at an amplifier (the duration is not kept).
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() {
		return type;
	}

	public int getAmplifier() {
		return amplifier;
	}
}
