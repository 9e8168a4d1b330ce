/*
 * A Bukkit plugin that spawns a bat carrying an invisible zombie, so that only the player head or
 * block on the zombie's head seems to fly. onEnable writes the default config and copies its
 * values into static fields. onCommand checks the sender and permission, stores the chosen block
 * id or player name in the config, and then calls Block or PlayerHeads at the player's location.
 * Both spawn methods read their helmet item back from the config, so the config must be updated
 * before they are called.
 */
package me.lormerio.FlyingHeads;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Bat;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FlyingHeads extends JavaPlugin {
	public final Logger logger = Logger.getLogger("Minecraft");

	/**
	 * These values are filled from the config in onEnable, so they are only valid after the plugin
	 * has been enabled.
	 */
	public static boolean spawnheads;
	public static int xCoord;
	public static int yCoord;
	public static int zCoord;
	public static int spawnTime;
	public static String worldName;

	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + "Version" + pdfFile.getVersion()
				+ " Has Been Disabled!");
	}

	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + "Version" + pdfFile.getVersion()
				+ " Has Been Enable!");
		this.getConfig().addDefault("spawnheads", true);
		this.getConfig().addDefault("spawnx", 0);
		this.getConfig().addDefault("spawny", 0);
		this.getConfig().addDefault("spawnz", 0);
		this.getConfig().addDefault("spawntime", 30);
		this.getConfig().addDefault("world", "world");
		this.getConfig().addDefault("name", "Notch");
		this.getConfig().addDefault("blocks", 1);
		// copyDefaults adds any missing keys to the loaded config, and saveConfig writes them to
		// disk, so a first run creates a complete file.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		spawnheads = this.getConfig().getBoolean("spawnheads");
		xCoord = this.getConfig().getInt("spawnx");
		yCoord = this.getConfig().getInt("spawny");
		zCoord = this.getConfig().getInt("spawnz");
		spawnTime = this.getConfig().getInt("spawntime");
		worldName = this.getConfig().getString("world");
	}

	public void PlayerHeads(Location p) {
		// The zombie is set as the bat's passenger, so it moves wherever the bat flies.
		Bat bat = (Bat) p.getWorld().spawnEntity(p, EntityType.BAT);
		Zombie z = (Zombie) p.getWorld().spawnEntity(p, EntityType.ZOMBIE);
		bat.setPassenger(z);
		// In this Bukkit API, a skull item with durability 3 is the player-head variant, which is
		// what lets setOwner show a player's skin.
		ItemStack i = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta meta = (SkullMeta) i.getItemMeta();
		meta.setOwner(this.getConfig().getString("name"));
		i.setItemMeta(meta);
		z.getEquipment().setHelmet(i);
		// Each effect lasts Integer.MAX_VALUE ticks, so it never runs out in practice.
		// Invisibility hides both mobs and leaves only the helmet visible. Slowness at amplifier
		// 10 keeps the pair almost still.
		bat.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,
				Integer.MAX_VALUE, 0));
		bat.addPotionEffect(new PotionEffect(
				PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 0));
		bat.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,
				Integer.MAX_VALUE, 10));
		z.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,
				Integer.MAX_VALUE, 0));
		z.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE,
				Integer.MAX_VALUE, 0));
		z.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,
				Integer.MAX_VALUE, 10));
	}

	public void Block(Location p) {
		Bat bat = (Bat) p.getWorld().spawnEntity(p, EntityType.BAT);
		Zombie z = (Zombie) p.getWorld().spawnEntity(p, EntityType.ZOMBIE);
		bat.setPassenger(z);
		// The config holds a legacy numeric block id, so "blocks" 1 is looked up with
		// Material.getMaterial(1).
		ItemStack block = new ItemStack(Material.getMaterial(this.getConfig()
				.getInt("blocks")));
		z.getEquipment().setHelmet(block);
		bat.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,
				Integer.MAX_VALUE, 0));
		bat.addPotionEffect(new PotionEffect(
				PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 0));
		bat.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,
				Integer.MAX_VALUE, 10));
		z.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,
				Integer.MAX_VALUE, 0));
		z.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE,
				Integer.MAX_VALUE, 0));
		z.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,
				Integer.MAX_VALUE, 10));
		// Only the block variant gives the zombie fire resistance.
		z.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE,
				Integer.MAX_VALUE, 10));
	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		// Only a player can be cast here; the console gets the usage text.
		if (!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player) sender;
		if (commandLabel.equalsIgnoreCase("flyheads")
				&& p.hasPermission("permission.flyingheads")) {
			if (args.length == 0) {
				p.sendMessage(ChatColor.AQUA + "/flyheads Block <BlockId>"
						+ ChatColor.GOLD + " -Spawns In A Flying Block");
				p.sendMessage(ChatColor.AQUA + "/flyheads Head <PlayerName>"
						+ ChatColor.GOLD + " -Spawns In a Flying PlayerHead");
				return true;
			}
			// Other argument counts, such as "/flyheads block" with no id, match no branch and
			// fall through.
			if (args[0].equalsIgnoreCase("block") && args.length == 2) {
				int id = Integer.parseInt(args[1]);
				// The id is saved and the config reloaded before Block runs, so the spawn reads
				// the new id, and the id persists for later commands.
				this.getConfig().set("blocks", id);
				this.saveConfig();
				this.reloadConfig();
				Block(p.getLocation());
				p.sendMessage(ChatColor.GREEN + "Flying Block Spawned!");
				return true;
			}
			if (args[0].equalsIgnoreCase("head") && args.length == 2) {
				// The name is changed only in memory. For example, "/flyheads head Steve" spawns a
				// head owned by Steve, but the file keeps the old name until something saves the
				// config.
				this.getConfig().set("name", args[1]);
				PlayerHeads(p.getLocation());
				p.sendMessage(ChatColor.GREEN + "Flying PlayerHead Spawned!");
				return true;
			}
		}
		// Only a command that spawned nothing returns false, so Bukkit shows the usage text.
		return false;
	}
}
