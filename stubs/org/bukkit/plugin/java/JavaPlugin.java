// Bukkit API stand-in: a plugin, with plugins/<name>/config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	
	private File file;
	private FileConfiguration config;
	
	public void setName(String name) {
		file = new File("plugins/" + name + "/config.yml");
		reloadConfig();
	}
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}
	
	public Server getServer() {
		return Bukkit.getServer();
	}
	
	public FileConfiguration getConfig() {
		return config;
	}
	
	/**
	 * Unlike Bukkit, no defaults are read from a config.yml in the jar.
	 */
	public void reloadConfig() {
		config = new FileConfiguration();
		if(file.exists()) {
			config.load(file);
		}
	}
	
	public void saveConfig() {
		config.save(file);
	}
	
}
