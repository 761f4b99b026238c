/*
 * Runs a server shutdown or restart countdown, started by operators through the csh command.
 * onEnable fills missing config keys, and onCommand parses the seconds and sets the static timer
 * before calling shutdown. shutdown then schedules a once-per-second repeating task that counts
 * the timer down, announces, kicks everyone and finally dispatches the configured console command.
 */
package fr.calretor.CustomShutdown;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomShutdown extends JavaPlugin implements Listener {
	
	public static String prefix;
	public static int timer;
	/**
	 * Scheduler id of the running countdown, kept so a later shutdown call or the final tick can
	 * cancel it.
	 */
	public int task;
	public int task2;
	
	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		getConfig().options().copyDefaults(true);
		if(!getConfig().contains("Option")) {
			getConfig().set("Option", "stop");
		}
		if(!getConfig().contains("Prefix")) {
			getConfig().set("Prefix", "&1[&9%plugin%&1] ");
		}
		// Only the whole Messages section is checked, so a config that has the section but lacks
		// single keys gets none of them filled in.
		if(!getConfig().contains("Messages")) {
			getConfig().set("Messages.Reload", "&aConfig Reloaded!");
			getConfig().set("Messages.Countdown.Countdown", "&cShutdown in %timer%");
			getConfig().set("Messages.Countdown.Stop", "&cServer Stops");
			getConfig().set("Messages.Countdown.KickMessage", "&cServer Stops");
			getConfig().set("Messages.Error.Arguments", "&cNot Enought Argument");
			getConfig().set("Messages.Error.NotOp", "&cYou are not OP");
			getConfig().set("Messages.Error.FalseCommand", "&cType &b/csh help");
		}
		saveConfig();
	}
	
	@Override
	public void onDisable() {
	}
	
	public String getPrefix() {
		// Turns ampersand color codes into section signs and inserts the plugin name, storing the
		// result in the static prefix before returning it.
		prefix = getConfig().getString("Prefix").replaceAll("&", "§").replaceAll("%plugin%", "CustomShutdown");
		return prefix;
	}
	
	public void shutdown() {
		// The task decrements before checking, so start one above the requested value
		timer++;
		// Cancels any countdown already running, so a second shutdown command restarts the count
		// instead of running two tasks on the same timer.
		getServer().getScheduler().cancelTask(task);
		task = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
		    public void run() {
		    	timer--;
		    	// The && binds tighter than ||, so this announces at 60, 45, 30, 20, 15 and every
		    	// second from 10 down to 1; other values such as 50 pass silently.
		    	if(timer==60 || timer==45 || timer==30 || timer==20 || timer==15 || timer<=10 && timer>0) {
		    		for(Player pls : Bukkit.getOnlinePlayers()) {
		    			pls.sendMessage(getConfig().getString("Messages.Countdown.Countdown").replaceAll("&", "§").replaceAll("%timer%", String.valueOf(timer)));
		    			pls.playSound(pls.getLocation(), Sound.NOTE_PLING, 1, 1);
		    		}
		    	} else if(timer==0) {	
		    		for(Player pl : Bukkit.getOnlinePlayers()) {
		    			pl.sendMessage(getConfig().getString("Messages.Countdown.Stop").replaceAll("&", "§"));
		    			pl.playSound(pl.getLocation(), Sound.NOTE_PIANO, 1, 1);
		    		}
		    	} else if(timer==-1) {
		    		for(Player p : Bukkit.getOnlinePlayers()) {
		    			p.kickPlayer(getConfig().getString("Messages.Countdown.KickMessage").replaceAll("&", "§"));
		    		}
		    	} else if(timer==-2) {
		    		getServer().getScheduler().cancelTask(task);
		    		// An Option other than stop or restart dispatches nothing, leaving the server
		    		// running with everyone kicked.
		    		if(getConfig().getString("Option").equalsIgnoreCase("stop")) {
		    			getServer().dispatchCommand(getServer().getConsoleSender(), "stop");
		    		} else if(getConfig().getString("Option").equalsIgnoreCase("restart")) {
		    			getServer().dispatchCommand(getServer().getConsoleSender(), "restart");
		    		}
		    	}
		    }
		}, 20L, 20L);
	}
	
	public static boolean isInteger(String s) {
	    try {
	        Integer.parseInt(s);
	    } catch(NumberFormatException e) { 
	        return false; 
	    } catch(NullPointerException e) {
	        return false;
	    }
	    return true;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("csh") || cmd.getName().equalsIgnoreCase("customshutdown")) {
			if(sender.isOp()) {
				if(args.length<1) {
					sender.sendMessage(getPrefix() + getConfig().getString("Messages.Error.Arguments").replaceAll("&", "§"));
				} else {
					if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("r")) {
						// The message is read before reloadConfig, so it shows the text from the
						// old config.
						sender.sendMessage(getConfig().getString("Messages.Reload").replaceAll("&", "§"));
						reloadConfig();
					} else if(args[0].equalsIgnoreCase("shutdown") || args[0].equalsIgnoreCase("sh")) {
						if(args.length<2) {
							sender.sendMessage(getPrefix() + getConfig().getString("Messages.Error.Arguments").replaceAll("&", "§"));
						} else {
							// isInteger guards parseInt against a NumberFormatException, and
							// negative counts are rejected.
							if(isInteger(args[1])==true && Integer.parseInt(args[1])>=0) {
								timer = Integer.parseInt(args[1]);
								shutdown();
							} else {
								sender.sendMessage(getPrefix() + getConfig().getString("Messages.Error.FalseCommand").replaceAll("&", "§"));
							}
						}
					} else if(args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("h")) {
						sender.sendMessage("§9=== §1[§9HELP§1] §9===");
						sender.sendMessage("§aCommands:");
						sender.sendMessage("§b/customshutdown help §e§b> Need Help ?");
						sender.sendMessage("§b/customshutdown reload §e§b> Reload Config");
						sender.sendMessage("§b/customshutdown shutdown <seconds> §e§b> Start shutdown countdown");
						sender.sendMessage("§b/csh <h|sh|r>");
						sender.sendMessage("");
						sender.sendMessage("§aAbout:");
						sender.sendMessage("§bPlugin by: §dExampleDev");
						sender.sendMessage("§bVersion: §d1.0");
						sender.sendMessage("§9=== §1[§9HELP§1] §9===");
					}
				}	
			} else {
				sender.sendMessage(getPrefix() + getConfig().getString("Messages.Error.NotOp").replaceAll("&", "§"));
			}
		}
		// Returns true on every path, so Bukkit never prints the command's usage text.
		return true;
	}

}
