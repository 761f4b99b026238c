/*
 * Tests drive the plugin through the stub server. Each run writes the given YAML as the plugin's
 * config file, builds a new Server with one player, Alice, whose constructor enables the plugin,
 * then types each line and ticks 20 times per requested second. Tests then compare the console's
 * or Alice's recorded messages, or the rewritten config file.
 */
package fr.calretor.CustomShutdown;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.Test;

class CustomShutdownTest {
	
	Path file = Paths.get("plugins/CustomShutdown/config.yml");
	Server server;
	CommandSender console, alice;
	
	/**
	 * Each call replaces server, console and alice, so one test can call it twice; 65 seconds
	 * becomes 1300 ticks.
	 */
	String run(String config, String line, int seconds) throws Exception {
		Files.createDirectories(file.getParent());
		Files.write(file, config.getBytes());
		server = new Server("Alice");
		console = server.getConsoleSender();
		alice = server.players.get(0);
		// A line starting with "Alice " is sent as Alice, who is not an operator; any other line
		// is sent as the console.
		for(String typed : line.split("\n")) {
			server.type(typed);
		}
		for(int i = 0; i < seconds * 20; i++) {
			server.tick();
		}
		return console.messages.toString();
	}
	
	@Test
	void enableWritesDefaultsWhereMissing() throws Exception {
		run("Messages: {}", "", 0);
		// Keys missing from the file are appended after the existing Messages key, which stays as
		// given.
		assertEquals("Messages: {}\nOption: stop\nPrefix: '&1[&9%plugin%&1] '\n", new String(Files.readAllBytes(file)));
	}
	
	@Test
	void help() throws Exception {
		run("", "customshutdown help", 0);
		assertEquals(11, console.messages.size());
	}
	
	@Test
	void reloadAnswersThenReadsTheFile() throws Exception {
		run("", "csh r", 0);
		Files.write(file, "Messages:\n  Reload: new".getBytes());
		server.type("csh r");
		// The first reload after the rewrite still answers with the old text and only the second
		// shows new, so the answer goes out before the file is read.
		server.type("csh r");
		assertEquals("[§aConfig Reloaded!, §aConfig Reloaded!, new]", console.messages.toString());
	}
	
	@Test
	void countdownWarnsAtTheMarksKicksEveryoneAndStops() throws Exception {
		assertEquals("[Server stops]", run("", "csh sh 61", 65));
		String warnings = "";
		for(String mark : "60 45 30 20 15 10 9 8 7 6 5 4 3 2 1".split(" ")) {
			warnings += "§cShutdown in " + mark + ", NOTE_PLING, ";
		}
		assertEquals("[" + warnings + "§cServer Stops, NOTE_PIANO, Kicked: §cServer Stops]", alice.messages.toString());
		// Two one-second shutdowns typed together leave the console empty after 3 seconds.
		assertEquals("[]", run("", "csh sh 1\ncsh sh 1", 3));
	}
	
	@Test
	void optionInAnyCaseChoosesTheCommand() throws Exception {
		assertEquals("[Server restarts]", run("Option: RESTART", "csh sh 0", 3));
		// An Option that is neither stop nor restart puts nothing on the console.
		assertEquals("[]", run("Option: never", "csh sh 0", 3));
	}
	
	@Test
	void refusals() throws Exception {
		String prefix = "§1[§9CustomShutdown§1] §c";
		run("", "Alice csh\ncsh\ncsh sh\ncsh sh ten", 3);
		assertEquals("[" + prefix + "You are not OP]", alice.messages.toString());
		assertEquals("[%Not Enought Argument, %Not Enought Argument, %Type §b/csh help]".replace("%", prefix), console.messages.toString());
	}
	
}
