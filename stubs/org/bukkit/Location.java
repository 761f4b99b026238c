// Bukkit API stand-in: a place (there is no world here).
package org.bukkit;

public class Location {
}
