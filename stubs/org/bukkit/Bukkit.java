// Bukkit API stand-in: the way to the running server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import org.bukkit.entity.Player;

public class Bukkit {
	
	static Server server;
	
	public static Server getServer() {
		return server;
	}
	
	public static Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(server.players);
	}
	
}
