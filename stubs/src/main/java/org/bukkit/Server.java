// Stand-in for the Minecraft server, not the real one: it loads one plug-in, enables it, runs the
// scheduler's ticks and passes the console's lines to it, players' commands among them.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final World world = new World();
	final BukkitScheduler scheduler = new BukkitScheduler();
	private final PrintStream console;
	private final Logger log = Logger.getLogger("Minecraft");
	private final Map<String, Map<String, Object>> commands;
	private final Set<String> defaultPermissions = new HashSet<String>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final JavaPlugin plugin;

	/**
	 * Reads plugin.yml from loader, creates its main class with the data folder plugins/<name>/ and
	 * enables it. The plug-in's log and what players read go to console.
	 */
	@SuppressWarnings("unchecked")
	public Server(ClassLoader loader, File plugins, PrintStream console) throws Exception {
		this.console = console;
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description
				.getOrDefault("permissions", new HashMap<String, Object>());
		permissions.forEach((name, permission) -> {
			// Only a permission whose default is the boolean true reaches every player; the
			// strings op and not op are ignored here, whereas Bukkit grants those to ops or to
			// non-ops.
			if (Boolean.TRUE.equals(permission.get("default"))) {
				defaultPermissions.add(name);
			}
		});
		for (Handler handler : log.getHandlers()) {
			log.removeHandler(handler);
		}
		log.setUseParentHandlers(false);
		log.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				console.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		Bukkit.server = this;
		String name = (String) description.get("name");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new PluginDescriptionFile(name, String.valueOf(description.get("version"))), new File(plugins, name));
		plugin.onEnable();
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			scheduler.tick();
		}
	}

	public void disable() {
		// Only onDisable runs, and the plug-in's scheduled tasks are not cancelled here, unlike
		// Bukkit, which cancels a plug-in's tasks when it disables it.
		plugin.onDisable();
	}

	/**
	 * One console line: "<player> /<command> <args…>", "op <player>", "tp <player> <x> <y> <z>" or
	 * "entities".
	 */
	public void command(String line) {
		String[] words = line.trim().split("\\s+");
		if (words.length > 1 && words[1].startsWith("/")) {
			Player player = player(words[0]);
			String label = words[1].substring(1);
			// Names are matched in lower case against the commands in plugin.yml only; aliases
			// listed there are not registered, unlike Bukkit.
			Map<String, Object> command = commands.get(label.toLowerCase());
			if (command == null) {
				// Bukkit answers an unknown command with a longer message that also points to
				// /help.
				player.sendMessage("Unknown command");
				return;
			}
			try {
				if (!plugin.onCommand(player, new Command(), label, Arrays.copyOfRange(words, 2, words.length))) {
					player.sendMessage(String.valueOf(command.get("usage")).replace("<command>", label));
				}
			} catch (RuntimeException e) {
				player.sendMessage("An internal error occurred while attempting to perform this command");
				e.printStackTrace(console);
			}
		} else if (words[0].equals("op") && words.length == 2) {
			player(words[1]).setOp(true);
		} else if (words[0].equals("tp") && words.length == 5) {
			player(words[1]).teleport(new Location(world, Double.parseDouble(words[2]),
					Double.parseDouble(words[3]), Double.parseDouble(words[4])));
		} else if (words[0].equals("entities")) {
			for (Entity entity : world.getEntities()) {
				console.println(describe(entity));
			}
		} else if (!words[0].isEmpty()) {
			console.println("Unknown console command: " + line);
		}
	}

	/** The player of that name, who joins at 0,64,0 the first time. */
	private Player player(String name) {
		return players.computeIfAbsent(name,
				n -> new Player(n, new Location(world, 0, 64, 0), defaultPermissions, console));
	}

	private static String describe(Entity entity) {
		Location at = entity.getLocation();
		StringBuilder line = new StringBuilder(entity.getType() + " " + entity.getUniqueId() + " at "
				+ at.getBlockX() + "," + at.getBlockY() + "," + at.getBlockZ());
		if (entity.getPassenger() != null) {
			line.append(" rider " + entity.getPassenger().getType() + " " + entity.getPassenger().getUniqueId());
		}
		ItemStack helmet = ((LivingEntity) entity).getEquipment().getHelmet();
		if (helmet != null) {
			line.append(" helmet " + helmet.getType() + ":" + helmet.getDurability());
			ItemMeta meta = helmet.getItemMeta();
			if (meta instanceof SkullMeta) {
				line.append(" owner " + ((SkullMeta) meta).getOwner());
			}
		}
		line.append(" effects");
		for (PotionEffect effect : ((LivingEntity) entity).getActivePotionEffects()) {
			line.append(" " + effect.getType() + ":" + effect.getAmplifier());
		}
		return line.toString();
	}

	/**
	 * java -jar <this jar> <plug-in jar>: runs the plug-in at 20 ticks a second, taking console lines
	 * from standard input on the same thread; at the end of input it disables the plug-in and exits.
	 */
	public static void main(String[] args) throws Exception {
		URL jar = new File(args[0]).toURI().toURL();
		Server server = new Server(new URLClassLoader(new URL[] { jar }, Server.class.getClassLoader()),
				new File("plugins"), System.out);
		BlockingQueue<Object> lines = new LinkedBlockingQueue<Object>();
		Object end = new Object();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add(end);
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			server.tick(1);
			for (Object line; (line = lines.poll()) != null;) {
				if (line == end) {
					server.disable();
					return;
				}
				server.command((String) line);
			}
			Thread.sleep(50);
		}
	}
}
