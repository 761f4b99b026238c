// Bukkit API stand-in: prints and keeps what it is sent.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
	
	public final String name;
	private final boolean op;
	public final List<String> messages = new ArrayList<>();
	
	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}
	
	public boolean isOp() {
		return op;
	}
	
	public void sendMessage(String text) {
		System.out.println("[" + name + "] " + text);
		messages.add(text);
	}
	
}
