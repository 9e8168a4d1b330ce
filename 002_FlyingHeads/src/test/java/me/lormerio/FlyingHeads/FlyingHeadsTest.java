/*
 * Drives version 002 of the plug-in through console lines and scheduler ticks. It checks the saved
 * configuration, the timed spawns that the AutoSpawn flags turn on, and the commands that spawn
 * rigs or save settings. Timed spawning is read only when the plug-in is enabled, so several tests
 * call console.start a second time to see a saved change take effect.
 */
package me.lormerio.FlyingHeads;

import static org.bukkit.ServerConsole.rig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.ServerConsole;
import org.junit.Rule;
import org.junit.Test;

/** Version 002 run in the stand-in server from its plugin.yml, through console lines and ticks. */
public class FlyingHeadsTest {
	private static final String USAGE = "[Steve] /flyheads [Block|Head|SetHead|SetBlock|SetSpawn|SetTime ...]\n";
	/**
	 * Turns both timed spawns on at 5,70,-3 with spawntime 2; the tests below see that as a pair
	 * every 40 ticks.
	 */
	private static final String TIMED = "AutoSpawnHeads: true\nAutoSpawnBlocks: true\nspawnx: 5\nspawny: 70\nspawnz: -3\n"
			+ "spawntime: 2\n";

	@Rule
	public ServerConsole console = new ServerConsole();

	@Test
	public void enableWritesTheDefaultsBesideTheKeptValuesSpawnsNothingAndDisableLogs() throws Exception {
		assertEquals("[INFO] FlyingHeadsVersion2.0 Has Been Enable!\n", console.start("spawntime: 5\nH: Alex\n"));
		// H: Alex from the file replaces the default H in place, so it stays ahead of the default
		// B. Both flags default to false, which is why 200 ticks spawn nothing.
		assertEquals("AutoSpawnBlocks: false\nAutoSpawnHeads: false\nspawnx: 0\nspawny: 0\nspawnz: 0\nspawntime: 5\n"
				+ "world: world\nname: Notch\nblocks: 1\nH: Alex\nB: 1\n", console.config());
		console.server.tick(200);
		assertEquals("", console.run("entities"));
		console.server.disable();
		assertEquals("[INFO] FlyingHeadsVersion2.0 Has Been Disabled!\n", console.run());
	}

	@Test
	public void timedHeadsAndBlocksSpawnAtOnceAndEverySpawntimeSeconds() throws Exception {
		console.start(TIMED + "name: Alex\nblocks: 4\n");
		// The first timed pair appears within the first tick. 39 more ticks (40 in all) add none,
		// and the 41st adds the second pair. blocks 4 gives COBBLESTONE and name Alex gives the
		// skull.
		console.server.tick(1);
		String both = rig("5,70,-3", "SKULL_ITEM:3 owner Alex") + rig("5,70,-3", "COBBLESTONE:0");
		assertEquals(both, console.run("entities"));
		console.server.tick(39);
		assertEquals(both, console.run("entities"));
		console.server.tick(1);
		assertEquals(both + both, console.run("entities"));
	}

	@Test
	public void helpListsNineLines() throws Exception {
		console.start(null);
		// Steve is not op here and still gets all nine lines.
		assertEquals(9, console.run("Steve /flyheads").split("\n").length);
	}

	@Test
	public void setspawnSavesThePlayersBlockCoordinates() throws Exception {
		console.start(null);
		assertEquals("[Steve] AutoSpawn Location Set!\n", console.run("tp Steve 10 65 -20", "Steve /flyheads setspawn"));
		assertTrue(console.config().contains("spawnx: 10\nspawny: 65\nspawnz: -20\n"));
		// Coordinates are floored: 1.5 and 2.7 are saved as 1 and 2.
		console.run("tp Steve 1.5 70 2.7", "Steve /flyheads setspawn");
		assertTrue(console.config().contains("spawnx: 1\nspawny: 70\nspawnz: 2\n"));
	}

	@Test
	public void settimeSavesTheIntervalAndSettimeBlockOrHeadWithoutAValueShowTheUsage() throws Exception {
		console.start(null);
		assertEquals("[Steve] Time Set!\n", console.run("Steve /flyheads settime 5"));
		assertTrue(console.config().contains("\nspawntime: 5\n"));
		// settime, block and head with no value each give the usage, and none of them spawns
		// anything.
		assertEquals(USAGE + USAGE + USAGE, console.run("Steve /flyheads settime", "Steve /flyheads block", "Steve /flyheads head"));
		assertEquals("", console.run("entities"));
	}

	@Test
	public void enableAndDisableSwitchTheTimedSpawnsFromTheNextEnableAndSpawnNothing() throws Exception {
		console.start(null);
		assertEquals("[Steve] AutoSpawning Blocks Enabled\n[Steve] AutoSpawning Heads Enabled\n",
				console.run("Steve /flyheads block enable", "Steve /flyheads head enable"));
		assertTrue(console.config().startsWith("AutoSpawnBlocks: true\nAutoSpawnHeads: true\n"));
		// The enable commands leave H and B at their defaults.
		assertTrue(console.config().endsWith("H: Notch\nB: 1\n"));
		// Switching the flags on saves them but starts nothing in the running plug-in. Only after
		// the next start does a pair appear, at the default 0,0,0, wearing the default Notch and
		// STONE.
		console.server.tick(1);
		assertEquals("", console.run("entities"));
		console.start(null);
		console.server.tick(1);
		assertEquals(rig("0,0,0", "SKULL_ITEM:3 owner Notch") + rig("0,0,0", "STONE:0"), console.run("entities"));
		assertEquals("[Steve] AutoSpawning Blocks Disabled\n[Steve] AutoSpawning Heads Disabled\n",
				console.run("Steve /flyheads block disable", "Steve /flyheads head disable"));
		assertTrue(console.config().startsWith("AutoSpawnBlocks: false\nAutoSpawnHeads: false\n"));
	}

	@Test
	public void blockSavesBAndSpawnsARigWearingItAtThePlayer() throws Exception {
		console.start(null);
		assertEquals("[Steve] Flying Block Spawned!\n", console.run("tp Steve 3 64 3", "Steve /flyheads block 3"));
		assertEquals(rig("3,64,3", "DIRT:0"), console.run("entities"));
		// block saves its id as B, which sits last in the file.
		assertTrue(console.config().endsWith("\nB: 3\n"));
	}

	@Test
	public void headSpawnsARigWearingThatPlayersSkullAndSavesNothing() throws Exception {
		console.start(null);
		assertEquals("[Steve] Flying PlayerHead Spawned!\n", console.run("Steve /flyheads head Alex"));
		assertEquals(rig("0,64,0", "SKULL_ITEM:3 owner Alex"), console.run("entities"));
		// head spawns at Steve's join point 0,64,0 but, unlike block, leaves H at Notch.
		assertTrue(console.config().endsWith("\nH: Notch\nB: 1\n"));
	}

	@Test
	public void setheadAndSetblockSaveWhatTheNextTimedSpawnsWear() throws Exception {
		console.start(TIMED);
		console.server.tick(1);
		// sethead and setblock print nothing. The pair from the first tick wears Notch and STONE,
		// and the pair 40 ticks later wears Alex and COBBLESTONE, so each timed run reads the
		// saved name and blocks again.
		assertEquals("", console.run("Steve /flyheads sethead Alex", "Steve /flyheads setblock 4"));
		assertTrue(console.config().contains("\nname: Alex\nblocks: 4\n"));
		console.server.tick(40);
		assertEquals(rig("5,70,-3", "SKULL_ITEM:3 owner Notch") + rig("5,70,-3", "STONE:0")
				+ rig("5,70,-3", "SKULL_ITEM:3 owner Alex") + rig("5,70,-3", "COBBLESTONE:0"), console.run("entities"));
	}

	@Test
	public void withoutThePermissionOnlyTheUsageShows() throws Exception {
		console.start(null, "default: true", "default: op");
		// Taken first, to show that the refused commands, setspawn and block enable among them,
		// leave the saved file unchanged.
		String config = console.config();
		assertEquals(USAGE + USAGE + USAGE + USAGE, console.run("Steve /flyheads", "Steve /flyheads block enable",
				"Steve /flyheads setspawn", "Steve /flyheads head Alex"));
		assertEquals("", console.run("entities"));
		assertEquals(config, console.config());
	}
}
