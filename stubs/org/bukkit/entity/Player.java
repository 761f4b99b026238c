// Bukkit API stand-in: a player, never an operator.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	
	public Player(String name) {
		super(name, false);
	}
	
	public Location getLocation() {
		return new Location();
	}
	
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// No sound plays here; the name is recorded as a message.
		sendMessage(sound.name());
	}
	
	public void kickPlayer(String text) {
		sendMessage("Kicked: " + text);
		Bukkit.getServer().players.remove(this);
	}
	
}
