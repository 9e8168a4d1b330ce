/*
 * Spawns decorative flying mobs on a Bukkit server: each is a bat carrying a zombie that wears a
 * skull or a block as its helmet, with long potion effects that keep the pair invisible and slow.
 * onEnable writes config defaults, copies spawn settings into static fields and, if the flags are
 * on, starts repeating tasks that call Head or Block at the configured location. onCommand handles
 * /flyheads. Admin subcommands edit config.yml, each following the set with saveConfig and
 * reloadConfig. The head and block subcommands spawn a pair at the player and record its UUIDs in
 * headOwners or blockOwners, with an optional delayed despawn. remove and removeall scan the
 * player's world against those maps and MobId. The static fields are refreshed only in onEnable,
 * so config changes that feed them wait for the next enable.
 */
package me.lormerio.FlyingHeads;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Main plugin class; its maps and settings are static, so the repeating tasks, the delayed despawn
 * tasks and every command call share one copy of each.
 */
public class FlyingHeads extends JavaPlugin {

	public final Logger logger = Logger.getLogger("Minecraft");	
	public static boolean spawnheads;
	/**
	 * Spawn location and timing, copied from config.yml once in onEnable; setspawn, setTime and
	 * setdespawntime change only the config, not these fields.
	 */
	public static int xCoord;
	public static int yCoord;
	public static int zCoord;
	public static int spawnTime;
	public static int DespawnTime;
	/**
	 * The world is looked up by this name on each autospawn run, and Bukkit.getWorld returns null
	 * for a name it does not know.
	 */
	public static String worldName;

	/**
	 * Holds the UUIDs of bats and zombies made by the timed spawns in Head and Block, so "removeall"
	 * can find them; the value is always true.
	 */
	public static Map<UUID, Boolean> MobId = new HashMap<UUID, Boolean>();
	/**
	 * Maps the UUIDs of both the bat and the zombie from a "/flyheads head" spawn to the player
	 * who ran it. remove matches on that player, removeall ignores it, and the delayed despawn
	 * deletes each entry it clears.
	 */
	public static Map<UUID, Player> headOwners = new HashMap<UUID, Player>();
	/**
	 * Same as headOwners, but for "/flyheads block" spawns.
	 */
	public static Map<UUID, Player> blockOwners = new HashMap<UUID, Player>();
	
@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + "Version" + pdfFile.getVersion()
				+ " Has Been Disabled!");
	}

@Override
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + "Version" + pdfFile.getVersion()
				+ " Has Been Enable!");
		
		// addDefault, together with options().copyDefaults(true) and saveConfig, writes any
		// missing keys into config.yml and leaves values already there untouched.
		getConfig().addDefault("AutoSpawnBlocks", false);
		getConfig().addDefault("AutoSpawnHeads", false);
		getConfig().addDefault("spawnx", 0);
		getConfig().addDefault("spawny", 0);
		getConfig().addDefault("spawnz", 0);
		getConfig().addDefault("spawntime", 30);
		getConfig().addDefault("world", "world");
		getConfig().addDefault("name", "Notch");
        getConfig().addDefault("blocks", 1);
	    getConfig().addDefault("H", "Notch");
		getConfig().addDefault("B", 1);
		getConfig().addDefault("Despawn", true);
		getConfig().addDefault("DespawnTime", 10);
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		// Read once here; the repeating tasks and the despawn delay use these copies, not the live
		// config.
		spawnheads = this.getConfig().getBoolean("spawnheads");
		xCoord = this.getConfig().getInt("spawnx");
		yCoord = this.getConfig().getInt("spawny");
		zCoord = this.getConfig().getInt("spawnz");
		spawnTime = this.getConfig().getInt("spawntime");
		worldName = this.getConfig().getString("world");
		DespawnTime = this.getConfig().getInt("DespawnTime");
		
		// The period is spawnTime * 20 ticks at 20 ticks per second, so the default spawntime 30
		// gives a pair every 600 ticks. The first delay of 0 spawns one at once on enable. The
		// enable/disable subcommands only change the flag read here, so they act at the next
		// enable.
		if(getConfig().getBoolean("AutoSpawnHeads")){
			Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			public void run() {

			// The world is looked up by name on every run rather than once at enable.
			Head(new Location(Bukkit.getWorld(worldName), xCoord, yCoord, zCoord));

			}
		}, 0L, spawnTime * 20);
		}
		// Uses the same location and period as the head task, so with both flags on, a head pair
		// and a block pair appear each cycle.
		if(getConfig().getBoolean("AutoSpawnBlocks")){
			Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			public void run() {

			Block(new Location(Bukkit.getWorld(worldName), xCoord, yCoord, zCoord));

			}
		}, 0L, spawnTime * 20);
		}
		

	}		
	/**
	 * Spawns a bat and a zombie at p, seats the zombie on the bat and gives it a skull item
	 * (durability 3) whose owner is the config "name" value. That value is read on every call, so
	 * sethead takes effect at the next spawn. Both UUIDs go into MobId so removeall can find them.
	 * Each effect lasts Integer.MAX_VALUE ticks, which keeps it on for the life of the mob;
	 * amplifier 0 is level I, and SLOW uses amplifier 10.
	 */
	public void Head(Location p){
		
		Bat bat = (Bat) p.getWorld().spawnEntity(p, EntityType.BAT);
		Zombie z = (Zombie) p.getWorld().spawnEntity(p, EntityType.ZOMBIE);
		bat.setPassenger(z);
		ItemStack i = new ItemStack(Material.SKULL_ITEM, 1,(short) 3);
		SkullMeta meta = (SkullMeta) i.getItemMeta();
		meta.setOwner(getConfig().getString("name"));
		i.setItemMeta(meta);
		z.getEquipment().setHelmet(i);
		
		FlyingHeads.MobId.put(z.getUniqueId(), true);
		FlyingHeads.MobId.put(bat.getUniqueId(), true);
		
		bat.addPotionEffect(new PotionEffect(
				PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0));
		bat.addPotionEffect(new PotionEffect(
				PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 0));
		bat.addPotionEffect(new PotionEffect(
		PotionEffectType.SLOW, Integer.MAX_VALUE, 10));
z.addPotionEffect(new PotionEffect(
				PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0));
		z.addPotionEffect(new PotionEffect(
				PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 0));
		z.addPotionEffect(new PotionEffect(
				PotionEffectType.SLOW, Integer.MAX_VALUE, 10));
		
	}
	/**
	 * Builds the same pair as Head, but the helmet is the material with the numeric id stored
	 * under "blocks". That id is read on every call, so setblock applies to the next spawn, and
	 * the zombie also gets fire resistance.
	 */
	public void Block(Location p){
		
		Bat bat = (Bat) p.getWorld().spawnEntity(p, EntityType.BAT);
		Zombie z = (Zombie) p.getWorld().spawnEntity(p, EntityType.ZOMBIE);
		bat.setPassenger(z);
		ItemStack block = new ItemStack(Material.getMaterial(getConfig().getInt("blocks")));
		z.getEquipment().setHelmet(block);
		
		FlyingHeads.MobId.put(z.getUniqueId(), true);
		FlyingHeads.MobId.put(bat.getUniqueId(), true);
		
		bat.addPotionEffect(new PotionEffect(
				PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0));
		bat.addPotionEffect(new PotionEffect(
				PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 0));
		bat.addPotionEffect(new PotionEffect(
		PotionEffectType.SLOW, Integer.MAX_VALUE, 10));
		z.addPotionEffect(new PotionEffect(
				PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0));
		z.addPotionEffect(new PotionEffect(
				PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 0));
		z.addPotionEffect(new PotionEffect(
				PotionEffectType.SLOW, Integer.MAX_VALUE, 10));
		z.addPotionEffect(new PotionEffect(
				PotionEffectType.FIRE_RESISTANCE, Integer.MAX_VALUE, 10));
		
	}
	/**
	 * Returning false makes Bukkit show the command's usage message, and true means the command
	 * was handled. Every branch below sits inside the permission.flyingheads check, so without
	 * that permission the method falls through to the final return false.
	 */
	@Override
	public boolean onCommand(CommandSender sender,
			Command cmd, String commandLabel, String[] args) {
		// Only a player can be cast here; the console gets the usage text.
		if (!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player) sender;
		
		// Compares the alias the player typed, so any other alias registered for this command ends
		// here with false.
		if (!(commandLabel.equalsIgnoreCase("flyheads"))) {

			return false;
		} 
		if(p.hasPermission("permission.flyingheads")) {
		
		// With no arguments only the help is shown; the admin lines are added for holders of
		// permission.autospawn.
		if (args.length == 0) {
			
			p.sendMessage(ChatColor.BLUE + "----" + " " + "Flying Heads And Blocks" + " " + "----");
			p.sendMessage(ChatColor.AQUA + "/flyheads Block <BlockId>" + ChatColor.GOLD + " -Spawns In A Flying Block");
			p.sendMessage(ChatColor.AQUA + "/flyheads Head <PlayerName>" + ChatColor.GOLD + " -Spawns In a Flying PlayerHead");
			p.sendMessage(ChatColor.AQUA + "/flyheads remove" + ChatColor.GOLD + " -Remove all the Block/Heads you have spawned");
			if(p.hasPermission("permission.autospawn")) {
				p.sendMessage(ChatColor.BLUE + "----" + " " + "Op Commands" + " " + "----");
				p.sendMessage(ChatColor.AQUA + "/flyheads removeall" + ChatColor.GOLD + " -Remove all spawned Blocks/Heads in the world!");
				p.sendMessage(ChatColor.AQUA + "/flyheads Block " + "enable/disable" + ChatColor.GOLD + " -Enable/Disable AutoSpawning Blocks (Check config for more info)");
				p.sendMessage(ChatColor.AQUA + "/flyheads Head " + "enable/disable" + ChatColor.GOLD + " -Enable/Disable AutoSpawning Heads (Check config for more info)");
				p.sendMessage(ChatColor.AQUA + "/flyheads SetHead <PlayerName>" + ChatColor.GOLD + " -Set The PlayerHead You Want To Spawn At The AutoSpawn Location");
				p.sendMessage(ChatColor.AQUA + "/flyheads SetBlock <BlockId>" + ChatColor.GOLD + " -Set The Block You Want To Spawn At The AutoSpawn Location");
				p.sendMessage(ChatColor.AQUA + "/flyheads SetSpawn" + ChatColor.GOLD + " -Sets The AutoSpawn Location");
				p.sendMessage(ChatColor.AQUA + "/flyheads SetTime" + ChatColor.GOLD + " -Sets How Often The Heads/Blocks Will Spawn");
				p.sendMessage(ChatColor.AQUA + "/flyheads SetDespawn <true/false>" + ChatColor.GOLD + " -Set If Flyingheads/blocks Is Going To despawn ");
				p.sendMessage(ChatColor.AQUA + "/flyheads SetDespawnTime <Time In Sec>" + ChatColor.GOLD + " -Sets How Long It Will Take Before The FlyingHead/block Despawns");
				p.sendMessage(ChatColor.RED + "You May Have To Reload The Server After Changing Anything Related To The AutoSpawning Heads And Blocks, And Despawning");
			}
			
			
			return true;
		}
		
		// Admin subcommands need the extra autospawn permission. Those that read args[1] first
		// check that it is present.
		if(p.hasPermission("permission.autospawn")){
		// Stores the player's block coordinates but not the world, so autospawn stays in the world
		// named by "world". Like the other admin setters, it does not reach the static fields
		// until the next enable.
		if (args[0].equalsIgnoreCase("setspawn")) {
			getConfig().set("spawnx", p.getLocation().getBlockX());
		    getConfig().set("spawnz", p.getLocation().getBlockZ());
		    getConfig().set("spawny", p.getLocation().getBlockY());
			this.saveConfig();
			this.reloadConfig();
			p.sendMessage(ChatColor.GREEN + "AutoSpawn Location Set!");
			return true;
		}
		
		// A non-numeric argument makes Integer.parseInt throw NumberFormatException, which
		// propagates out of onCommand.
		if (args[0].equalsIgnoreCase("setTime") && args.length > 1) {
			int time = Integer.parseInt(args[1]);
			getConfig().set("spawntime", time);
		    this.saveConfig();
			this.reloadConfig();
			p.sendMessage(ChatColor.GREEN + "Time Set!");
			return true;
		} 
		
		// These toggles are tested before the spawn branches further down. For a player with
		// permission.autospawn, "block enable" therefore switches autospawn instead of being
		// parsed as a block id, and the flag is read only in onEnable.
		if (args[0].equalsIgnoreCase("block")&&args.length > 1&&args[1].equalsIgnoreCase("enable")){
			this.getConfig().set("AutoSpawnBlocks", true);
			this.saveConfig();
			this.reloadConfig();
			p.sendMessage(ChatColor.GREEN + "AutoSpawning Blocks Enabled");
			return true;
		}
		if (args[0].equalsIgnoreCase("block")&&args.length > 1&&args[1].equalsIgnoreCase("disable")){
			this.getConfig().set("AutoSpawnBlocks", false);
			this.saveConfig();
			this.reloadConfig();
			p.sendMessage(ChatColor.RED + "AutoSpawning Blocks Disabled");
			return true;
		}
		if (args[0].equalsIgnoreCase("head")&&args.length > 1&&args[1].equalsIgnoreCase("enable")){
			this.getConfig().set("AutoSpawnHeads", true);
			this.saveConfig();
			this.reloadConfig();
			p.sendMessage(ChatColor.GREEN + "AutoSpawning Heads Enabled");
			return true;
		}
		if (args[0].equalsIgnoreCase("head")&&args.length > 1&&args[1].equalsIgnoreCase("disable")){
			this.getConfig().set("AutoSpawnHeads", false);
			this.saveConfig();
			this.reloadConfig();
			p.sendMessage(ChatColor.RED + "AutoSpawning Heads Disabled");
			return true;
		}
		}
		
		// Reached by any permitted player, and args.length == 2 keeps extra words from matching.
		// The id is written to "B", saved, and read back from the reloaded config to pick the
		// helmet material.
		if (args[0].equalsIgnoreCase("block")&& args.length == 2) {
			int id = Integer.parseInt(args[1]);
			this.getConfig().set("B", id);
			this.saveConfig();
			this.reloadConfig();
			Bat bat = (Bat) p.getWorld().spawnEntity(p.getLocation(), EntityType.BAT);
			Zombie z = (Zombie) p.getWorld().spawnEntity(p.getLocation(),EntityType.ZOMBIE);
			bat.setPassenger(z);
			ItemStack block = new ItemStack(Material.getMaterial(this.getConfig().getInt("B")));
			z.getEquipment().setHelmet(block);
			// Both halves are keyed to the player, so remove and the despawn task can find each
			// one by UUID.
			FlyingHeads.blockOwners.put(bat.getUniqueId(), p);
			FlyingHeads.blockOwners.put(z.getUniqueId(), p);

			bat.addPotionEffect(new PotionEffect(
					PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0));
			bat.addPotionEffect(new PotionEffect(
					PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 0));
			bat.addPotionEffect(new PotionEffect(
					PotionEffectType.SLOW, Integer.MAX_VALUE, 10));

			// The zombie here gets only invisibility and slowness, without the damage resistance
			// and fire resistance that Block gives it.
			z.addPotionEffect(new PotionEffect(
					PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0));
			z.addPotionEffect(new PotionEffect(
					PotionEffectType.SLOW, Integer.MAX_VALUE, 10));
			p.sendMessage(ChatColor.GREEN + "Flying Block Spawned!");
			// Final copies of the UUIDs for the anonymous task, which fires later and must match
			// exactly these two entities.
			final UUID ui = z.getUniqueId();
			final UUID uib = bat.getUniqueId();
		
			// Despawn is read from the live config at spawn time, so setdespawn applies at once.
			// The delay, however, uses the static DespawnTime: the default 10 gives 10 * 20 = 200
			// ticks.
			if(getConfig().getBoolean("Despawn")){
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
			public void run() {
			
				// Scans the player's world as it is when the task runs, so a pair left in another
				// world is not found. If remove has already taken the UUID out of blockOwners, the
				// containsKey check skips it.
				List<Entity> entities = p.getWorld().getEntities();
				for (Entity entity : entities){
					
					 if(entity.getType() == EntityType.ZOMBIE){
	        				if (FlyingHeads.blockOwners.containsKey(entity.getUniqueId())){
		        				if(ui.equals(entity.getUniqueId())){
		        					// Once the UUID equals ui and is still a key, the entry is the
		        					// one stored for p, so containsValue(p) holds; the check only
		        					// tests that p owns some entry.
		        					if (FlyingHeads.blockOwners.containsValue(p)){	
		        						entity.remove();
		        						FlyingHeads.blockOwners.remove(entity.getUniqueId());
		        					}
		        				}
	        				}
				}
					 if(entity.getType() == EntityType.BAT){
		        				if (FlyingHeads.blockOwners.containsKey(entity.getUniqueId())){
			        				if(uib.equals(entity.getUniqueId())){
			        					if (FlyingHeads.blockOwners.containsValue(p)){	
			        						entity.remove();
			        						FlyingHeads.blockOwners.remove(entity.getUniqueId());
			        					}
			        				}
		        				}
					}
		        	}
			}
		}, DespawnTime * 20);
			}
			return true;
			}
		
		// Mirrors the block branch, storing the skull owner under "H" and tracking the pair in
		// headOwners.
		if (args[0].equalsIgnoreCase("head") && args.length == 2) {
			
			// As with "B" in the block branch, the name is saved and read back under "H" for
			// SkullMeta.setOwner; it does not change the "name" key that autospawn uses.
			this.getConfig().set("H", args[1]);
			this.saveConfig();
			this.reloadConfig();
			Bat bat = (Bat) p.getWorld().spawnEntity(p.getLocation(), EntityType.BAT);
			Zombie z = (Zombie) p.getWorld().spawnEntity(p.getLocation(),EntityType.ZOMBIE);
			bat.setPassenger(z);
			ItemStack i = new ItemStack(Material.SKULL_ITEM, 1,(short) 3);
			SkullMeta meta = (SkullMeta) i.getItemMeta();
			meta.setOwner(this.getConfig().getString("H"));
			i.setItemMeta(meta);
			z.getEquipment().setHelmet(i);
			FlyingHeads.headOwners.put(bat.getUniqueId(), p);
			FlyingHeads.headOwners.put(z.getUniqueId(), p);

			bat.addPotionEffect(new PotionEffect(
					PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0));
			bat.addPotionEffect(new PotionEffect(
					PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 0));
			bat.addPotionEffect(new PotionEffect(
					PotionEffectType.SLOW, Integer.MAX_VALUE, 10));

			z.addPotionEffect(new PotionEffect(
					PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0));
			z.addPotionEffect(new PotionEffect(
					PotionEffectType.SLOW, Integer.MAX_VALUE, 10));
			p.sendMessage(ChatColor.GREEN + "Flying PlayerHead Spawned!");
			final UUID ui = z.getUniqueId();
			final UUID uib = bat.getUniqueId();
		
			// Despawns this pair the same way the block branch does, but against headOwners.
			if(getConfig().getBoolean("Despawn")){
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
			public void run() {
			
				List<Entity> entities = p.getWorld().getEntities();
				for (Entity entity : entities){
					
					 if(entity.getType() == EntityType.ZOMBIE){
	        				if (FlyingHeads.headOwners.containsKey(entity.getUniqueId())){
		        				if(ui.equals(entity.getUniqueId())){
		        					if (FlyingHeads.headOwners.containsValue(p)){	
		        						entity.remove();
		        						FlyingHeads.headOwners.remove(entity.getUniqueId());
		        					}
		        				}
	        				}
				}
					 if(entity.getType() == EntityType.BAT){
		        				if (FlyingHeads.headOwners.containsKey(entity.getUniqueId())){
			        				if(uib.equals(entity.getUniqueId())){
			        					if (FlyingHeads.headOwners.containsValue(p)){	
			        						entity.remove();
			        						FlyingHeads.headOwners.remove(entity.getUniqueId());
			        					}
			        				}
		        				}
					}
		        	}
			}
		}, DespawnTime * 20);
			}
			return true;
			}
		
	// "name" and "blocks" are read live on every Head and Block call, and "Despawn" on each spawn
	// command. "DespawnTime" reaches the delay only after the next enable. sethead and setblock
	// send no confirmation.
	if (p.hasPermission("permission.autospawn")){
		if (args[0].equalsIgnoreCase("sethead") && args.length == 2) {
			getConfig().set("name", args[1]);
			this.saveConfig();
			this.reloadConfig();
			return true;
		}
		
		if (args[0].equalsIgnoreCase("setblock") && args.length == 2) {
			getConfig().set("blocks", Integer.parseInt(args[1]));
			this.saveConfig();
			this.reloadConfig();
			return true;
		}
		
		if (args[0].equalsIgnoreCase("setdespawn") && args.length == 2) {
			// Boolean.parseBoolean gives true only for "true" in any letter case, so any other
			// word turns despawn off, while the message echoes the raw argument.
			getConfig().set("Despawn", Boolean.parseBoolean(args[1]));
			this.saveConfig();
			this.reloadConfig();
			p.sendMessage(ChatColor.AQUA + "Despawn Is Now " + args[1]);
			return true;
		}
		
		if (args[0].equalsIgnoreCase("setdespawntime") && args.length == 2) {
			getConfig().set("DespawnTime", Integer.parseInt(args[1]));
			this.saveConfig();
			this.reloadConfig();
			p.sendMessage(ChatColor.AQUA + "Despawn Time Set!");
			return true;
		}
	}
		// remove runs for every player with permission.flyingheads. Four passes over one entity
		// snapshot: zombies then bats tracked in headOwners, then zombies then bats tracked in
		// blockOwners; each removes only what this player spawned.
		if (args[0].equalsIgnoreCase("remove")){
			List<Entity> entities = p.getWorld().getEntities();
				for (Entity entity : entities){
		        	if(entity.getType() == EntityType.ZOMBIE){
		        		if (FlyingHeads.headOwners.containsKey(entity.getUniqueId())){
		        			// get returns the owner stored at spawn, and the entity is removed
		        			// only when that owner equals p, so another player's pairs stay in the
		        			// map.
		        			if (p.equals(FlyingHeads.headOwners.get(entity.getUniqueId())))
		        			{	
		        				entity.remove();
		        				FlyingHeads.headOwners.remove(entity.getUniqueId());
		        			}
		        		}
		        	}
			}
				for (Entity entity : entities){
				if(entity.getType() == EntityType.BAT){
	        		if (FlyingHeads.headOwners.containsKey(entity.getUniqueId())){
	        			if (p.equals(FlyingHeads.headOwners.get(entity.getUniqueId())))
	        			{	
	        				entity.remove();
	        				FlyingHeads.headOwners.remove(entity.getUniqueId());
	        			}
	        		}
	        	}
		}
				for (Entity entity : entities){
		        	if(entity.getType() == EntityType.ZOMBIE){
		        		if (FlyingHeads.blockOwners.containsKey(entity.getUniqueId())){
		        			if (p.equals(FlyingHeads.blockOwners.get(entity.getUniqueId())))
		        			{	
		        				entity.remove();
		        				FlyingHeads.blockOwners.remove(entity.getUniqueId());
		        			}
		        		}
		        	}
			}
				for (Entity entity : entities){
				if(entity.getType() == EntityType.BAT){
	        		if (FlyingHeads.blockOwners.containsKey(entity.getUniqueId())){
	        			if (p.equals(FlyingHeads.blockOwners.get(entity.getUniqueId())))
	        			{	
	        				entity.remove();
	        				FlyingHeads.blockOwners.remove(entity.getUniqueId());
	        			}
	        		}
	        	}
		}
		// Returns true even when nothing was removed.
		return true;
		}
		
			
			// Every zombie and bat tracked in headOwners, MobId or blockOwners is removed, whoever
			// spawned it.
			if (args[0].equalsIgnoreCase("removeall") && p.hasPermission("permission.autospawn")){
				// Each removal clears the UUID from both maps this pass checks, so an entity
				// listed in headOwners and MobId leaves neither entry behind. Only the player's
				// current world is scanned, so entities in other worlds keep their entries.
				List<Entity> entities = p.getWorld().getEntities();
					for (Entity entity : entities){
			        	if(entity.getType() == EntityType.ZOMBIE){
			        		if (FlyingHeads.headOwners.containsKey(entity.getUniqueId()) || FlyingHeads.MobId.containsKey(entity.getUniqueId())){
			        				entity.remove();
			        				FlyingHeads.headOwners.remove(entity.getUniqueId());
			        				FlyingHeads.MobId.remove(entity.getUniqueId());
			        			
			        		}
			        	}
				}
					for (Entity entity : entities){
					if(entity.getType() == EntityType.BAT){
		        		if (FlyingHeads.headOwners.containsKey(entity.getUniqueId()) || FlyingHeads.MobId.containsKey(entity.getUniqueId())){
		        				entity.remove();
		        				FlyingHeads.headOwners.remove(entity.getUniqueId());
		        				FlyingHeads.MobId.remove(entity.getUniqueId());
		        			
		        		}
		        	}
			}
					// blockOwners is cleared in separate passes; MobId is not checked here because
					// the first two passes already covered it for every zombie and bat.
					for (Entity entity : entities){
			        	if(entity.getType() == EntityType.ZOMBIE){
			        		if (FlyingHeads.blockOwners.containsKey(entity.getUniqueId())){
			        				entity.remove();
			        				FlyingHeads.blockOwners.remove(entity.getUniqueId());
			        		}
			        	}
				}
					for (Entity entity : entities){
					if(entity.getType() == EntityType.BAT){
		        		if (FlyingHeads.blockOwners.containsKey(entity.getUniqueId())){
		        				entity.remove();
		        				FlyingHeads.blockOwners.remove(entity.getUniqueId());
		        		}
		        	}
			}
					return true;
			}
	
		// Any args[0] not matched above reaches this false, which shows the usage message.
		return false;
		}
	// Reached only without permission.flyingheads.
	return false;}
}
