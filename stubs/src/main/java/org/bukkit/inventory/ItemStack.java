// Stand-in for the Bukkit API, not the real one: an item of a material, with its damage value and meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	private final Material type;
	private final short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	/**
	 * The amount is dropped in this stub, unlike Bukkit, where getAmount returns it.
	 */
	public ItemStack(Material type, int amount, short damage) {
		this.type = Objects.requireNonNull(type, "Material cannot be null");
		this.durability = damage;
		this.meta = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return durability;
	}

	/** A copy: changes to it count once they are set back with setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
		return true;
	}
}
