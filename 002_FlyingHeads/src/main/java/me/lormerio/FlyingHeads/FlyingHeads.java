/*
 * Spawns a zombie riding a bat, with both mobs given long potion effects and the zombie wearing
 * either a player skull or a block as its helmet. onEnable writes default keys into config.yml,
 * copies the spawn settings into static fields and, if an AutoSpawn flag is set, schedules a
 * repeating task that spawns one at the stored coordinates. The /flyheads command edits those
 * config keys or spawns one at the player's position. The timers are created only in onEnable, so
 * config changes reach auto-spawning only after the plugin is enabled again.
 */
package me.lormerio.FlyingHeads;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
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

public class FlyingHeads extends JavaPlugin{
	/**
	 * Logs through the logger named Minecraft rather than the plugin's own getLogger().
	 */
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * These statics are filled only in onEnable and read by the repeating tasks on every run;
	 * commands that change spawnx, spawnz, spawny or spawntime update the config but not these
	 * fields, so running tasks keep the old values until the next enable.
	 */
	public static boolean spawnheads;
	public static int xCoord;
	public static int yCoord;
	public static int zCoord;
	public static int spawnTime;
	public static String worldName;
	public void onDisable() {
		PluginDescriptionFile pdfFile=this.getDescription();
		this.logger.info(pdfFile.getName()+ "Version" + pdfFile.getVersion() + " Has Been Disabled!");
	}

	public void onEnable(){
		PluginDescriptionFile pdfFile=this.getDescription();
		this.logger.info(pdfFile.getName()+ "Version" + pdfFile.getVersion() + " Has Been Enable!");
		// addDefault only supplies fallbacks; copyDefaults(true) plus saveConfig writes any key
		// missing from config.yml into the file and leaves keys that already have values
		// unchanged.
		this.getConfig().addDefault("AutoSpawnBlocks", false);
		this.getConfig().addDefault("AutoSpawnHeads", false);
		this.getConfig().addDefault("spawnx", 0);
		this.getConfig().addDefault("spawny",  0);
		this.getConfig().addDefault("spawnz", 0);
		this.getConfig().addDefault("spawntime", 30);
		this.getConfig().addDefault("world", "world");
		this.getConfig().addDefault("name", "Notch");
		this.getConfig().addDefault("blocks", 1);
		
		// H and B are separate from name and blocks so that one-off command spawns do not
		// overwrite what auto-spawning uses.
		this.getConfig().addDefault("H", "Notch");
		this.getConfig().addDefault("B", 1);
		
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		spawnheads = this.getConfig().getBoolean("spawnheads");
		xCoord = this.getConfig().getInt("spawnx");
		yCoord = this.getConfig().getInt("spawny");
		zCoord = this.getConfig().getInt("spawnz");
		spawnTime = this.getConfig().getInt("spawntime");
		worldName = this.getConfig().getString("world");
		 // Both tasks are scheduled only here, so enabling or disabling them by command takes
		 // effect on the next enable, as the help text warns.
		 if(this.getConfig().getBoolean("AutoSpawnHeads")){
			// A sync task runs on the main server thread, where Bukkit requires entity spawning.
			// The period is in ticks, 20 per second, so the default spawntime of 30 gives 600
			// ticks, and the 0 delay makes the first spawn happen at once.
			Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
				
					
				
				public void run(){
					// The world is looked up by name on each run, and the int coordinates put the
					// spawn at the block's corner rather than its centre.
					Head(new Location(Bukkit.getWorld(worldName), xCoord, yCoord, zCoord));
				}
			},0L, spawnTime*20);
		}
		if(this.getConfig().getBoolean("AutoSpawnBlocks")){
			Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
				public void run() {
					Block(new Location(Bukkit.getWorld(worldName),xCoord,yCoord,zCoord));
				}
			}, 0L, spawnTime*20);
		}
	}
	/**
	 * Spawns the bat first and seats the zombie on it as a passenger, so the zombie moves with the
	 * bat; the skull's owner comes from the name key, default Notch.
	 */
	public void Head(Location location) {
		Bat bat = (Bat) location.getWorld().spawnEntity(location,
				EntityType.BAT);
		Zombie zombie = (Zombie) location.getWorld().spawnEntity(location,
				EntityType.ZOMBIE);
		bat.setPassenger(zombie);
		// Damage value 3 selects the player-head variant of the skull item, and the SkullMeta
		// owner decides whose skin it shows.
		ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		meta.setOwner(this.getConfig().getString("name"));
		head.setItemMeta(meta);
		zombie.getEquipment().setHelmet(head);

		// A duration of Integer.MAX_VALUE ticks makes each effect last practically forever;
		// invisibility hides both mobs so only the worn helmet is seen, and slowness amplifier 10
		// (level 11) keeps the pair moving slowly.
		bat.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,
				Integer.MAX_VALUE, 0));
		bat.addPotionEffect(new PotionEffect(
				PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 0));
		bat.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,
				Integer.MAX_VALUE, 10));

		zombie.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,
				Integer.MAX_VALUE, 0));
		zombie.addPotionEffect(new PotionEffect(
				PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 0));
		zombie.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,
				Integer.MAX_VALUE, 10));
	}

	/**
	 * Same bat-and-zombie pair as Head, but the helmet is the material whose legacy numeric id is
	 * stored under blocks (default 1); only the block versions add fire resistance to the zombie.
	 */
	public void Block(Location location) {
		Bat bat = (Bat) location.getWorld().spawnEntity(location,
				EntityType.BAT);
		Zombie zombie = (Zombie) location.getWorld().spawnEntity(location,
				EntityType.ZOMBIE);
		bat.setPassenger(zombie);
		ItemStack block = new ItemStack(
				Material.getMaterial(this.getConfig().getInt("blocks")));
		zombie.getEquipment().setHelmet(block);

		bat.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,
				Integer.MAX_VALUE, 0));
		bat.addPotionEffect(new PotionEffect(
				PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 0));
		bat.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,
				Integer.MAX_VALUE, 10));

		zombie.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,
				Integer.MAX_VALUE, 0));
		zombie.addPotionEffect(new PotionEffect(
				PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 0));
		zombie.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,
				Integer.MAX_VALUE, 10));
		zombie.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE,
				Integer.MAX_VALUE, 10));
	}
	/**
	 * Identical to Head except the skull owner is read from H, which the head command sets just
	 * before calling this.
	 */
	public void Head2(Location location) {
		Bat bat = (Bat) location.getWorld().spawnEntity(location,
				EntityType.BAT);
		Zombie zombie = (Zombie) location.getWorld().spawnEntity(location,
				EntityType.ZOMBIE);
		bat.setPassenger(zombie);
		ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		meta.setOwner(this.getConfig().getString("H"));
		head.setItemMeta(meta);
		zombie.getEquipment().setHelmet(head);

		bat.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,
				Integer.MAX_VALUE, 0));
		bat.addPotionEffect(new PotionEffect(
				PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 0));
		bat.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,
				Integer.MAX_VALUE, 10));

		zombie.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,
				Integer.MAX_VALUE, 0));
		zombie.addPotionEffect(new PotionEffect(
				PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 0));
		zombie.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,
				Integer.MAX_VALUE, 10));
	}

	/**
	 * Identical to Block except the material id is read from B, which the block command saves just
	 * before calling this.
	 */
	public void Block2(Location location) {
		Bat bat = (Bat) location.getWorld().spawnEntity(location,
				EntityType.BAT);
		Zombie zombie = (Zombie) location.getWorld().spawnEntity(location,
				EntityType.ZOMBIE);
		bat.setPassenger(zombie);
		ItemStack block = new ItemStack(
				Material.getMaterial(this.getConfig().getInt("B")));
		zombie.getEquipment().setHelmet(block);

		bat.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,
				Integer.MAX_VALUE, 0));
		bat.addPotionEffect(new PotionEffect(
				PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 0));
		bat.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,
				Integer.MAX_VALUE, 10));

		zombie.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,
				Integer.MAX_VALUE, 0));
		zombie.addPotionEffect(new PotionEffect(
				PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 0));
		zombie.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,
				Integer.MAX_VALUE, 10));
		zombie.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE,
				Integer.MAX_VALUE, 10));
	}

	/**
	 * Returning false makes Bukkit send the command's usage text: the console, and input that no
	 * branch takes, end there.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		// Console and command-block senders are turned away because the spawn location and every
		// reply depend on a Player.
		if(!(sender instanceof Player)){
			return false;
		}
		Player player = (Player) sender;
		if (commandLabel.equalsIgnoreCase("flyheads")) {
			// Without the permission nothing is sent and the method falls to the final return
			// false.
			if(player.hasPermission("permission.flyingheads")){	
				// A bare /flyheads only prints the help lines.
				if(args.length==0){
					player.sendMessage(ChatColor.AQUA+"/flyheads Block <BlockId>"+ChatColor.GOLD+" -Spawns In A Flying Block");
					player.sendMessage(ChatColor.AQUA+"/flyheads Head <PlayerName>"+ChatColor.GOLD+" -Spawns In a Flying PlayerHead");
					player.sendMessage(ChatColor.AQUA+"/flyheads Block enable/disable"+ChatColor.GOLD+" -Enable/Disable AutoSpawning Blocks (Check config for more info)");
					player.sendMessage(ChatColor.AQUA+"/flyheads Head enable/disable"+ChatColor.GOLD+" -Enable/Disable AutoSpawning Heads (Check config for more info)");
					player.sendMessage(ChatColor.AQUA+"/flyheads SetHead <PlayerName>"+ChatColor.GOLD+" -Set The PlayerHead You Want To Spawn At The AutoSpawn Location");
					player.sendMessage(ChatColor.AQUA+"/flyheads SetBlock <BlockId>"+ChatColor.GOLD+" -Set The Block You Want To Spawn At The AutoSpawn Location");
					player.sendMessage(ChatColor.AQUA+"/flyheads SetSpawn"+ChatColor.GOLD+" -Sets The AutoSpawn Location");
					player.sendMessage(ChatColor.AQUA+"/flyheads SetTime"+ChatColor.GOLD+" -Sets How Often The Heads/Blocks Will Spawn");
					player.sendMessage(ChatColor.RED+"You May Have To Reload The Server After Changing Anything Related To The AutoSpawning Heads And Blocks");
					return true;
				}else if(args[0].equalsIgnoreCase("setspawn")){
					this.getConfig().set("spawnx", player.getLocation().getBlockX());
					this.getConfig().set("spawnz", player.getLocation().getBlockZ());
					this.getConfig().set("spawny", player.getLocation().getBlockY());
					this.saveConfig();
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN+"AutoSpawn Location Set!");
					return true;
				}else if(args[0].equalsIgnoreCase("setTime")&&args.length>1){
					int time = Integer.parseInt(args[1]);
					this.getConfig().set("spawntime", time);
					this.saveConfig();
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN+"Time Set!");
					return true;
				}

				// The enable and disable checks must come before the length-2 block and head
				// branches: for /flyheads block enable this branch matches first, whereas further
				// down parseInt("enable") would throw.
				if(args[0].equalsIgnoreCase("block")&&args.length>1&&args[1].equalsIgnoreCase("enable")){
					this.getConfig().set("AutoSpawnBlocks", true);
					this.saveConfig();
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN+"AutoSpawning Blocks Enabled");
					return true;

				}else if(args[0].equalsIgnoreCase("block")&&args.length>1&&args[1].equalsIgnoreCase("disable")){

					this.getConfig().set("AutoSpawnBlocks", false);
					this.saveConfig();
					this.reloadConfig();
					player.sendMessage(ChatColor.RED+"AutoSpawning Blocks Disabled");
					return true;

				}else if(args[0].equalsIgnoreCase("head")&&args.length>1&&args[1].equalsIgnoreCase("enable")){

					this.getConfig().set("AutoSpawnHeads", true);
					this.saveConfig();
					this.reloadConfig();
					player.sendMessage(ChatColor.GREEN+"AutoSpawning Heads Enabled");
					return true;

				}else if(args[0].equalsIgnoreCase("head")&&args.length>1&&args[1].equalsIgnoreCase("disable")){

					this.getConfig().set("AutoSpawnHeads", false);
					this.saveConfig();
					this.reloadConfig();
					player.sendMessage(ChatColor.RED+"AutoSpawning Heads Disabled");
					return true;
				}else if(args[0].equalsIgnoreCase("block")&&args.length==2){
					int id=Integer.parseInt(args[1]);
					this.getConfig().set("B", id);
					this.saveConfig();
					this.reloadConfig();
					Block2(player.getLocation());
					player.sendMessage(ChatColor.GREEN+"Flying Block Spawned!");
					return true;
				}if(args[0].equalsIgnoreCase("head")&&args.length==2){
					this.getConfig().set("H", args[1]);
					Head2(player.getLocation());
					player.sendMessage(ChatColor.GREEN+"Flying PlayerHead Spawned!");
					return true;
				}

				// Changes the skull used by auto-spawning and sends no confirmation message.
				if(args[0].equalsIgnoreCase("sethead")&&args.length==2){
					this.getConfig().set("name", args[1]);
					this.saveConfig();
					return true;
				}
				if(args[0].equalsIgnoreCase("setblock")&&args.length==2){
					// Block() reads this value with getInt, so store it as a number
					this.getConfig().set("blocks", Integer.parseInt(args[1]));
					this.saveConfig();
					return true;
				}

				

			}

		}
		// Reached for any other command label, a missing permission, or arguments that no branch
		// accepts, such as /flyheads block 1 2.
		return false;
	}

}
