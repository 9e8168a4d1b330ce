/*
 * Drives version 001 of the plug-in in the test server. console.start enables it over the given
 * saved configuration text and returns what enabling logs. console.run feeds console lines and
 * returns what they print, and console.config gives the saved file. The tests check printed
 * messages, the world's entities and the saved keys.
 */
package me.lormerio.FlyingHeads;

import static org.bukkit.ServerConsole.rig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.ServerConsole;
import org.junit.Rule;
import org.junit.Test;

/** Version 001 run in the stand-in server from its plugin.yml, through console lines. */
public class FlyingHeadsTest {
	/**
	 * What the server prints after the player's name each time the command handler returns false;
	 * the tests count repeats of it to tell how many commands were refused.
	 */
	private static final String USAGE = "[Steve] /flyheads [Block <BlockId> | Head <PlayerName>]\n";

	@Rule
	public ServerConsole console = new ServerConsole();

	@Test
	public void enableWritesTheDefaultsBesideTheKeptValuesAndDisableLogs() throws Exception {
		assertEquals("[INFO] FlyingHeadsVersion1.0 Has Been Enable!\n", console.start("name: Herobrine\nspawnx: 7\n"));
		// Keys keep the order of the defaults, and a kept value replaces its default in place:
		// spawnx 7 sits where spawnx 0 would, and name Herobrine where the default name would.
		assertEquals("spawnheads: true\nspawnx: 7\nspawny: 0\nspawnz: 0\nspawntime: 30\nworld: world\n"
				+ "name: Herobrine\nblocks: 1\n", console.config());
		console.server.disable();
		assertEquals("[INFO] FlyingHeadsVersion1.0 Has Been Disabled!\n", console.run());
	}

	@Test
	public void helpListsBlockAndHead() throws Exception {
		console.start(null);
		assertEquals("[Steve] /flyheads Block <BlockId> -Spawns In A Flying Block\n"
				+ "[Steve] /flyheads Head <PlayerName> -Spawns In a Flying PlayerHead\n", console.run("Steve /flyheads"));
	}

	@Test
	public void blockSavesItsIdAndSpawnsAFireResistantRigWearingIt() throws Exception {
		console.start(null);
		assertEquals("[Steve] Flying Block Spawned!\n[Steve] Flying Block Spawned!\n",
				console.run("Steve /flyheads block 1", "tp Steve 10 70.5 -3.2", "Steve /flyheads block 3"));
		// Positions are floored, so tp to 10 70.5 -3.2 puts the second rig at 10,70,-4. Ids 1 and
		// 3 give STONE and DIRT, and blocks keeps only the last id.
		assertEquals(rig("0,64,0", "STONE:0") + rig("10,70,-4", "DIRT:0"), console.run("entities"));
		assertTrue(console.config().contains("\nblocks: 3\n"));
	}

	@Test
	public void headSpawnsARigWearingThatPlayersSkullAndKeepsTheSavedName() throws Exception {
		console.start(null);
		assertEquals("[Steve] Flying PlayerHead Spawned!\n[Steve] Flying PlayerHead Spawned!\n",
				console.run("Steve /flyheads head Alex", "Steve /flyheads head Herobrine"));
		assertEquals(rig("0,64,0", "SKULL_ITEM:3 owner Alex") + rig("0,64,0", "SKULL_ITEM:3 owner Herobrine"),
				console.run("entities"));
		// Spawning a head saves nothing, so name stays at its default Notch while the rigs wear
		// Alex and Herobrine.
		assertTrue(console.config().contains("\nname: Notch\n"));
	}

	@Test
	public void withoutThePermissionOnlyTheUsageShows() throws Exception {
		// The two extra arguments must leave Steve without the command's permission, since every
		// command, plain help included, then answers with the usage and nothing spawns.
		console.start(null, "default: true", "default: op");
		assertEquals(USAGE + USAGE + USAGE,
				console.run("Steve /flyheads", "Steve /flyheads block 1", "Steve /flyheads head Alex"));
		assertEquals("", console.run("entities"));
	}

	@Test
	public void blockSpawnsNothingWithoutExactlyOneIdNorWithAnIdThatIsNoNumber() throws Exception {
		console.start(null);
		// No id and two ids each give the usage. An id of x throws NumberFormatException, which
		// the server reports as an internal error followed by a stack trace, hence startsWith.
		assertTrue(console.run("Steve /flyheads block", "Steve /flyheads block 1 2", "Steve /flyheads block x")
				.startsWith(USAGE + USAGE + "[Steve] An internal error occurred while attempting to perform this command\n"
						+ "java.lang.NumberFormatException"));
		assertEquals("", console.run("entities"));
		assertTrue(console.config().contains("\nblocks: 1\n"));
	}
}
