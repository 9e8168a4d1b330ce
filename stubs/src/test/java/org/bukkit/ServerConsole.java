package org.bukkit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.rules.TemporaryFolder;

/**
 * Test helper: runs the plug-in of the test class path in the stand-in server, with its plugins
 * folder in a temporary directory, and hands back what the console printed, each UUID shown as #.
 */
public class ServerConsole extends TemporaryFolder {
	private static final String EFFECTS = " effects INVISIBILITY:0 DAMAGE_RESISTANCE:0 SLOW:10";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	public Server server;

	/** The "entities" lines of a bat carrying a zombie at that place, wearing helmet; a block wearer is also fire resistant. */
	public static String rig(String at, String helmet) {
		return "BAT # at " + at + " rider ZOMBIE #" + EFFECTS + "\nZOMBIE # at " + at + " helmet " + helmet + EFFECTS
				+ (helmet.startsWith("SKULL_ITEM") ? "" : " FIRE_RESISTANCE:10") + "\n";
	}

	/**
	 * Writes config.yml unless config is null, then starts (or starts again) the server. edits: pairs
	 * of a text in plugin.yml and what a server owner puts in its place.
	 */
	public String start(String config, String... edits) throws Exception {
		if (config != null) {
			Files.createDirectories(configFile().getParent());
			Files.writeString(configFile(), config);
		}
		ClassLoader parent = getClass().getClassLoader();
		ClassLoader loader = new ClassLoader(parent) {
			@Override
			public InputStream getResourceAsStream(String name) {
				try (InputStream in = parent.getResourceAsStream(name)) {
					String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					for (int i = 0; i < edits.length; i += 2) {
						text = text.replace(edits[i], edits[i + 1]);
					}
					return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		};
		server = new Server(loader, getRoot(), new PrintStream(out, true));
		return run();
	}

	public String run(String... lines) {
		for (String line : lines) {
			server.command(line);
		}
		String text = out.toString().replaceAll("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}", "#");
		out.reset();
		return text;
	}

	public String config() throws IOException {
		return Files.readString(configFile());
	}

	private Path configFile() {
		return getRoot().toPath().resolve("FlyingHeads/config.yml");
	}
}
