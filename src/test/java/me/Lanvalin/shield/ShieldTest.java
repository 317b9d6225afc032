/*
 * Runs the plugin built into target/classes inside a fresh ConsoleServer on a temporary folder for
 * each test, feeding it console lines and checking both the printed lines and the YAML files
 * written under plugins/Shielder. run clears the captured output, feeds the lines and returns what
 * they printed; command builds on run for /s lines and expects the usage line last; file and
 * shielded read saved files back as text.
 */
package me.Lanvalin.shield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import console.ConsoleServer;

class ShieldTest {
	/**
	 * The console's prefix, then the command's usage with the typed label, here s, in place of
	 * <command>; the server prints this whenever onCommand returns false.
	 */
	static final String USAGE = "[console] /s <pickup|time [minutes]|loseshield|mob [toggle]|broadcast>";
	static final String LOST = "[Shielder] You lost your shield. Reason: Attacked ";
	static final String HIT = "EntityDamageByEntityEvent ";

	/**
	 * JUnit gives each test its own empty folder, so no config or player file carries over from
	 * one test to the next.
	 */
	@TempDir
	File folder;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	ConsoleServer server;

	@BeforeEach
	void start() throws Exception {
		server = new ConsoleServer(folder, new PrintStream(printed, true));
		// Loading also enables the plugin, so target/classes must already hold its built classes
		// and plugin.yml.
		server.load(new File("target/classes"));
	}

	List<String> run(String... lines) {
		// Clearing first limits the result to the output of these lines; an empty list means
		// nothing was printed.
		printed.reset();
		for (String line : lines)
			server.handle(line);
		return printed.toString().lines().toList();
	}

	/** Replies follow "[Shielder]"; the usage comes last. */
	void command(String line, String... replies) {
		List<String> expected = new ArrayList<>();
		for (String reply : replies)
			expected.add("[console] [Shielder]" + reply);
		expected.add(USAGE);
		assertEquals(expected, run(line));
	}

	String file(String name) throws IOException {
		// A file that was never written makes readString throw, which fails the test.
		return Files.readString(new File(folder, "plugins/Shielder/" + name).toPath());
	}

	boolean shielded(String name) throws IOException {
		return file("playerdata/" + name + ".yml").contains("noob: true");
	}

	@Test
	void enableWritesDefaultsOnlyWithoutSettings() throws Exception {
		// The @BeforeEach server already enabled the plugin on the empty folder, writing these
		// defaults in this order.
		assertEquals("Settings:\n  time: 30\n  LoseShieldOnAttack: true\n  mob: true\n  broadcast: true\n  preventpickup: true\n", file("config.yml"));
		Files.writeString(new File(folder, "plugins/Shielder/config.yml").toPath(), "Settings:\n  time: 7\n");
		start();
		// Enabling again does not add the missing defaults back to an existing file.
		assertEquals("Settings:\n  time: 7\n", file("config.yml"));
		assertEquals(List.of("[alex] [Shielder] Welcome alex, You have 7 minutes of protection."), run("join alex"));
	}

	@Test
	void firstJoinShieldsAndLaterJoinKeepsTheFlag() throws Exception {
		assertEquals(List.of("[alex] [Shielder] Welcome alex, You have 30 minutes of protection."), run("join alex"));
		assertTrue(shielded("alex"));
		run("hit alex zombie");
		// Rejoining after losing the shield prints nothing and does not restore the shield.
		assertEquals(List.of(), run("join alex"));
		assertFalse(shielded("alex"));
	}

	@Test
	void shieldExpiresAfterTheConfiguredMinutes() throws Exception {
		run("join alex", "join bob", "join carl", "hit bob zombie");
		// Thirty minutes are expected to take 36000 ticks, 1200 a minute, so 35999 ticks leave
		// every shield in place.
		assertEquals(List.of(), run("tick 35999"));
		assertTrue(shielded("alex"));
		// bob lost his shield by hitting, so only alex and carl are announced.
		assertEquals(List.of("[broadcast] [Shielder] alex has lost the shield.", "[broadcast] [Shielder] carl has lost the shield."), run("tick 1"));
		assertFalse(shielded("alex"));
		run("/s b", "join dave");
		// Broadcast is now off, yet dave's shield still expires, silently.
		assertEquals(List.of(), run("tick 36000"));
		assertFalse(shielded("dave"));
	}

	@Test
	void pvpWithLoseShieldOnAttack() throws Exception {
		run("join alex", "join bob", "join carl", "join dave", "hit dave zombie");
		// The first name is the attacker: alex loses his shield, and the hit is still cancelled
		// because bob is shielded.
		assertEquals(List.of("[alex] " + LOST + "Player.", HIT + "cancelled"), run("hit alex bob"));
		assertFalse(shielded("alex"));
		assertEquals(List.of("[carl] " + LOST + "Player.", HIT + "not cancelled"), run("hit carl dave"));
		assertEquals(List.of("[alex] [Shielder] You cannot attack shielded players.", HIT + "cancelled"), run("hit alex bob"));
		assertEquals(List.of(HIT + "not cancelled"), run("hit alex dave"));
	}

	@Test
	void loseShieldToggleBlocksShieldedAttackers() throws Exception {
		run("join alex", "join bob");
		command("/s l", " You set the lose shield on attack to: false.");
		assertTrue(file("config.yml").contains("LoseShieldOnAttack: false"));
		assertEquals(List.of("[alex] [Shielder] You cannot attack other players while shielded.", HIT + "cancelled"), run("hit alex bob"));
		assertEquals(List.of(HIT + "not cancelled"), run("hit alex zombie"));
		assertTrue(shielded("alex"));
	}

	@Test
	void attackingAMonsterLosesTheShield() throws Exception {
		run("join alex");
		// zombie names no player, so ConsoleServer makes it a monster.
		assertEquals(List.of("[alex] " + LOST + "Monster.", HIT + "not cancelled"), run("hit alex zombie"));
		assertFalse(shielded("alex"));
	}

	@Test
	void pickupIsCancelledWhileShieldedAndPreventpickupIsOn() throws Exception {
		run("join alex", "join bob", "hit bob zombie");
		assertEquals(List.of("PlayerPickupItemEvent cancelled"), run("pickup alex"));
		assertEquals(List.of("PlayerPickupItemEvent not cancelled"), run("pickup bob"));
		// Here "enabled" means pickup is allowed, so shielded alex picks up next.
		command("/s p", " Item Pickup for shielded players has been enabled.");
		assertEquals(List.of("PlayerPickupItemEvent not cancelled"), run("pickup alex"));
		command("/s pickup", " Item Pickup for shielded players has been disabled.");
		assertTrue(file("config.yml").contains("preventpickup: true"));
	}

	@Test
	void mobTargetingIsCancelledWhileMobProtectionIsOn() throws Exception {
		run("join alex", "join bob", "hit bob zombie");
		assertEquals(List.of("EntityTargetEvent cancelled"), run("target alex"));
		assertEquals(List.of("EntityTargetEvent not cancelled"), run("target bob"));
		command("/s m", "Mob Protection is : true");
		// Any extra word toggles mob, while broadcast toggles only without one.
		command("/s mob x", "You set the mob protection to: false.");
		assertTrue(file("config.yml").contains("mob: false"));
		assertEquals(List.of("EntityTargetEvent not cancelled"), run("target alex"));
	}

	@Test
	void commandAnswersOnlyAdmins() {
		run("join bob");
		// A non-op gets only the usage, shown with the label he typed, shielder.
		assertEquals(List.of(USAGE.replace("[console] /s", "[bob] /shielder")), run("bob /shielder time 5"));
		run("op bob");
		assertEquals(List.of("[bob] [Shielder]Too little arguments.", USAGE.replace("console", "bob")), run("bob /s"));
		command("/s help", "Too little arguments.");
		command("/s unknown");
	}

	@Test
	void timeShowsAndStoresMinutes() throws Exception {
		command("/s t", " Current time for the shield is: 30 minutes.");
		command("/s time 5", " You set the timer for the shield as: 5 minutes.");
		assertEquals(List.of("[alex] [Shielder] Welcome alex, You have 5 minutes of protection."), run("join alex"));
		// Five minutes at 1200 ticks a minute give 6000 ticks.
		assertEquals(List.of("[broadcast] [Shielder] alex has lost the shield."), run("tick 6000"));
		command("/s t -1", " Error: Invalid time.");
		command("/s t abc", " Error: Invalid time.");
		assertTrue(file("config.yml").contains("time: 5"));
		command("/s t 0", " You set the timer for the shield as: 0 minutes.");
	}

	@Test
	void broadcastTogglesOnlyWithoutFurtherArgument() throws Exception {
		command("/s b", " You set the broadcast on player loss of shield to: false.");
		command("/s broadcast x");
		assertTrue(file("config.yml").contains("broadcast: false"));
	}
}
