// Bukkit API stand-in: sounds.
package org.bukkit;

public enum Sound {
	NOTE_PLING, NOTE_PIANO
}
