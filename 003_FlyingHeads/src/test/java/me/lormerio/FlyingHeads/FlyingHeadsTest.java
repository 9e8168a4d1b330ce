/*
 * Drives version 003 of the plug-in through console lines and ticks. Rigs spawned by command now
 * despawn after DespawnTime seconds unless Despawn is false. The tests read the plug-in's static
 * MobId, blockOwners and headOwners maps to see which rigs are recorded where. remove and
 * removeall take rigs away, and the op-only setting commands are shown to ops alone.
 */
package me.lormerio.FlyingHeads;

import static org.bukkit.ServerConsole.rig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.ServerConsole;
import org.bukkit.entity.Entity;
import org.junit.Rule;
import org.junit.Test;

/** Version 003 run in the stand-in server from its plugin.yml, through console lines and ticks. */
public class FlyingHeadsTest {
	/**
	 * The whole saved file after enabling with no kept values, in the order the defaults are
	 * written; Despawn and DespawnTime 10 come last.
	 */
	private static final String CONFIG = "AutoSpawnBlocks: false\nAutoSpawnHeads: false\nspawnx: 0\nspawny: 0\nspawnz: 0\n"
			+ "spawntime: 30\nworld: world\nname: Notch\nblocks: 1\nH: Notch\nB: 1\nDespawn: true\nDespawnTime: 10\n";

	@Rule
	public ServerConsole console = new ServerConsole();

	private static String usage(String player) {
		return "[" + player + "] /flyheads [Block|Head|Remove|RemoveAll|SetHead|SetBlock|SetSpawn|SetTime|SetDespawn"
				+ "|SetDespawnTime ...]\n";
	}

	/** The "entities" lines of a rig spawned by command, whose zombie has no damage resistance. */
	private static String spawned(String at, String helmet) {
		return "BAT # at " + at + " rider ZOMBIE # effects INVISIBILITY:0 DAMAGE_RESISTANCE:0 SLOW:10\nZOMBIE # at " + at
				+ " helmet " + helmet + " effects INVISIBILITY:0 SLOW:10\n";
	}

	@Test
	public void enableWritesTheDefaultsBesideTheKeptValuesAndDisableLogs() throws Exception {
		assertEquals("[INFO] FlyingHeadsVersion3.0 Has Been Enable!\n", console.start("DespawnTime: 3\n"));
		// DespawnTime 3 from the file replaces only that one line of the defaults.
		assertEquals(CONFIG.replace("DespawnTime: 10", "DespawnTime: 3"), console.config());
		console.server.disable();
		assertEquals("[INFO] FlyingHeadsVersion3.0 Has Been Disabled!\n", console.run());
	}

	@Test
	public void timedHeadsAndBlocksSpawnAtOnceAndEverySpawntimeSecondsRecordedInMobId() throws Exception {
		console.start("AutoSpawnHeads: true\nAutoSpawnBlocks: true\nspawnx: 5\nspawny: 70\nspawnz: -3\nspawntime: 2\n");
		console.server.tick(1);
		String both = rig("5,70,-3", "SKULL_ITEM:3 owner Notch") + rig("5,70,-3", "STONE:0");
		assertEquals(both, console.run("entities"));
		// With spawntime 2 the second pair comes 40 ticks after the first, and every entity of
		// both pairs, bat or zombie, must be a key of MobId.
		console.server.tick(40);
		assertEquals(both + both, console.run("entities"));
		for (Entity entity : Bukkit.getWorld("world").getEntities()) {
			assertTrue(FlyingHeads.MobId.containsKey(entity.getUniqueId()));
		}
	}

	@Test
	public void helpShowsTheOpCommandsToOpsAlone() throws Exception {
		console.start(null);
		// A non-op sees 4 help lines. Once op, Alex sees 15, with the op commands under their own
		// header.
		assertEquals(4, console.run("Steve /flyheads").split("\n").length);
		String help = console.run("op Alex", "Alex /flyheads");
		assertEquals(15, help.split("\n").length);
		assertTrue(help.contains("[Alex] ---- Op Commands ----\n"));
	}

	@Test
	public void opSettingsAreSavedAndTakeEffectAtTheNextEnable() throws Exception {
		console.start(null);
		// Nine lines give five messages: op, tp, sethead and setblock print nothing.
		assertEquals("[Alex] AutoSpawn Location Set!\n[Alex] Time Set!\n"
				+ "[Alex] AutoSpawning Blocks Enabled\n[Alex] AutoSpawning Heads Enabled\n[Alex] Despawn Time Set!\n",
				console.run("op Alex", "tp Alex 10 65 -20", "Alex /flyheads setspawn", "Alex /flyheads settime 100",
						"Alex /flyheads block enable", "Alex /flyheads head enable", "Alex /flyheads sethead Bob",
						"Alex /flyheads setblock 4", "Alex /flyheads setdespawntime 3"));
		// Being op doesn't excuse a missing value: settime, block and head without one still give
		// the usage.
		assertEquals(usage("Alex") + usage("Alex") + usage("Alex"),
				console.run("Alex /flyheads settime", "Alex /flyheads block", "Alex /flyheads head"));
		// sethead and setblock change name and blocks, not H and B, which only the head and block
		// commands save.
		assertEquals("AutoSpawnBlocks: true\nAutoSpawnHeads: true\nspawnx: 10\nspawny: 65\nspawnz: -20\nspawntime: 100\n"
				+ "world: world\nname: Bob\nblocks: 4\nH: Notch\nB: 1\nDespawn: true\nDespawnTime: 3\n", console.config());
		console.start(null);
		console.server.tick(1);
		String timed = rig("10,65,-20", "SKULL_ITEM:3 owner Bob") + rig("10,65,-20", "COBBLESTONE:0");
		console.run("Steve /flyheads block 1");
		// With DespawnTime 3, Steve's rig from just after the first tick is still there 59 ticks
		// later and gone at 60. The timed pair stays, and the 100-second interval adds no second
		// pair.
		console.server.tick(59);
		assertEquals(timed + spawned("0,64,0", "STONE:0"), console.run("entities"));
		console.server.tick(1);
		assertEquals(timed, console.run("entities"));
	}

	@Test
	public void blockSavesBSpawnsARigRecordedInBlockOwnersAndDespawnsItWhenDespawnIsTrue() throws Exception {
		console.start(null);
		assertEquals("[Steve] Flying Block Spawned!\n", console.run("Steve /flyheads block 3"));
		assertTrue(console.config().contains("\nB: 3\n"));
		for (Entity entity : Bukkit.getWorld("world").getEntities()) {
			assertTrue(FlyingHeads.blockOwners.containsKey(entity.getUniqueId()));
		}
		// The default DespawnTime of 10 means 200 ticks: the rig is present after 199 and gone
		// after 200.
		console.server.tick(199);
		assertEquals(spawned("0,64,0", "DIRT:0"), console.run("entities"));
		console.server.tick(1);
		assertEquals("", console.run("entities"));
		// With Despawn false, a rig spawned by command is still there 400 ticks later.
		assertEquals("[Alex] Despawn Is Now false\n", console.run("op Alex", "Alex /flyheads setdespawn false"));
		console.run("Steve /flyheads block 3");
		console.server.tick(400);
		assertEquals(spawned("0,64,0", "DIRT:0"), console.run("entities"));
	}

	@Test
	public void headSavesHSpawnsARigRecordedInHeadOwnersAndDespawnsIt() throws Exception {
		console.start(null);
		assertEquals("[Steve] Flying PlayerHead Spawned!\n", console.run("Steve /flyheads head Alex"));
		assertTrue(console.config().contains("\nH: Alex\n"));
		for (Entity entity : Bukkit.getWorld("world").getEntities()) {
			assertTrue(FlyingHeads.headOwners.containsKey(entity.getUniqueId()));
		}
		console.server.tick(199);
		assertEquals(spawned("0,64,0", "SKULL_ITEM:3 owner Alex"), console.run("entities"));
		console.server.tick(1);
		assertEquals("", console.run("entities"));
	}

	@Test
	public void removeTakesOnlyThePlayersOwnHeadsAndBlocks() throws Exception {
		console.start(null);
		// Steve spawns a head and a block at 0,64,0, and Bob spawns two rigs at 5,64,5. Steve's
		// remove prints nothing and leaves only Bob's.
		console.run("Steve /flyheads head Alex", "tp Bob 5 64 5", "Bob /flyheads block 2", "Bob /flyheads head Bob",
				"Steve /flyheads block 1");
		assertEquals("", console.run("Steve /flyheads remove"));
		assertEquals(spawned("5,64,5", "GRASS:0") + spawned("5,64,5", "SKULL_ITEM:3 owner Bob"), console.run("entities"));
	}

	@Test
	public void removeallTakesEveryonesAndTheTimedHeadsAndBlocksForOpsAlone() throws Exception {
		console.start("AutoSpawnBlocks: true\n");
		console.server.tick(1);
		console.run("Steve /flyheads block 1", "Bob /flyheads head Bob");
		// The timed block pair at 0,0,0, plus Steve's block and Bob's head. removeall is refused
		// for Steve, while op Alex clears all three, the timed pair included.
		String all = rig("0,0,0", "STONE:0") + spawned("0,64,0", "STONE:0") + spawned("0,64,0", "SKULL_ITEM:3 owner Bob");
		assertEquals(usage("Steve"), console.run("Steve /flyheads removeall"));
		assertEquals(all, console.run("entities"));
		assertEquals("", console.run("op Alex", "Alex /flyheads removeall"));
		assertEquals("", console.run("entities"));
	}

	@Test
	public void withoutTheirPermissionsPlayersGetTheUsageAndChangeNoOpSetting() throws Exception {
		console.start(null, "default: true", "default: op");
		assertEquals(usage("Steve") + usage("Steve"), console.run("Steve /flyheads", "Steve /flyheads head Alex"));
		console.start(null);
		// After a normal start, Steve, not op, runs every op setting command. None of them spawns
		// or saves anything, so the file still equals CONFIG.
		console.run("tp Steve 10 65 -20", "Steve /flyheads setspawn", "Steve /flyheads settime 5", "Steve /flyheads sethead Bob",
				"Steve /flyheads setblock 4", "Steve /flyheads setdespawn false", "Steve /flyheads setdespawntime 3");
		assertEquals("", console.run("entities"));
		assertEquals(CONFIG, console.config());
	}
}
