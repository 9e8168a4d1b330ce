// Stand-in for the Bukkit API, not the real one: what a living entity wears.
package org.bukkit.inventory;

public class EntityEquipment {
	private ItemStack helmet;

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}
}
