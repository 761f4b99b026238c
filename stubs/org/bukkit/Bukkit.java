// Bukkit API stand-in: the way to the running server.
package org.bukkit;

import java.util.ArrayList;
import org.bukkit.entity.Player;

public class Bukkit {
	
	static Server server;
	
	public static Server getServer() {
		return server;
	}
	
	public static ArrayList<Player> getOnlinePlayers() {
		return new ArrayList<>(server.players);
	}
	
}
