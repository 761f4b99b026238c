// Bukkit server stand-in: plugin manager, scheduler and console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	
	public final List<Player> players = new ArrayList<>();
	private boolean running = true;
	private final CommandSender console = new CommandSender("Console", true);
	private final List<Runnable> tasks = new ArrayList<>();
	private final Map<?, ?> commands;
	private final JavaPlugin plugin;
	private long tick;
	
	public Server(String... names) throws Exception {
		Bukkit.server = this;
		for(String name : names) {
			players.add(new Player(name));
		}
		Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setName((String) description.get("name"));
		plugin.onEnable();
	}
	
	public Server getPluginManager() {
		return this;
	}
	
	public Server getScheduler() {
		return this;
	}
	
	/**
	 * Listeners are dropped here, so no event reaches the plugin, unlike Bukkit, which delivers
	 * them.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
	}
	
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		long first = tick + delay;
		tasks.add(() -> {
			if(tick >= first && (tick - first) % period == 0) {
				task.run();
			}
		});
		return tasks.size() - 1;
	}
	
	public void cancelTask(int id) {
		if(id < tasks.size()) {
			tasks.set(id, () -> {
			});
		}
	}
	
	public void tick() {
		tick++;
		for(Runnable task : new ArrayList<>(tasks)) {
			task.run();
		}
	}
	
	public CommandSender getConsoleSender() {
		return console;
	}
	
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		// In this stub, stop or restart only sends a message, disables the plugin and ends main's
		// loop, unlike Bukkit, which shuts the server down.
		if(words[0].matches("stop|restart")) {
			sender.sendMessage("Server " + words[0] + "s");
			plugin.onDisable();
			running = false;
		} else if(commands.containsKey(words[0])) {
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unknown command");
		}
	}
	
	public void type(String line) {
		for(Player player : players) {
			if(line.startsWith(player.name + " ")) {
				dispatchCommand(player, line.substring(player.name.length()));
				return;
			}
		}
		dispatchCommand(console, line);
	}
	
	public static void main(String[] args) throws Exception {
		Server server = new Server(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		while(server.running) {
			if(in.ready()) {
				server.type(in.readLine());
			}
			server.tick();
			Thread.sleep(50);
		}
	}
	
}
