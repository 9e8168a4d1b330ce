// Stand-in for the Bukkit API, not the real one: a few materials under their legacy numeric ids.
package org.bukkit;

public enum Material {
	STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SKULL_ITEM(397);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** The material of a legacy id, or null for an id this stand-in doesn't hold. */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
