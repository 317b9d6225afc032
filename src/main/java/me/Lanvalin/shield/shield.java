/*
 * Plugin entry point that owns the shared config and sends admin commands to methods that each
 * rewrite one Settings value. onEnable registers the listener and writes default settings.
 * PlayerListener reads the same config field through its plugin reference, so a command's change
 * applies to the next event.
 */
package me.Lanvalin.shield;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class shield extends JavaPlugin implements Listener {
	
	/**
	 * Built with this plugin as its owner, and it reads config through that reference whenever an
	 * event fires.
	 */
	public PlayerListener PlayerListener = new PlayerListener(this);
	/**
	 * Assigned in onEnable and kept package-private so PlayerListener can read it directly.
	 */
	FileConfiguration config;
	
	@Override
	public void onEnable(){
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(this, this);
		pm.registerEvents(PlayerListener, this);
		config = getConfig();
		// Defaults are written only when the whole Settings section is absent; a section that has
		// Settings but lacks one key is not filled in.
		if(!config.contains("Settings")){
			config.set("Settings.time", 30);
			config.set("Settings.LoseShieldOnAttack", true);
			config.set("Settings.mob", true);
			config.set("Settings.broadcast", true);
			config.set("Settings.preventpickup", true);
			saveConfig();
		}
	}

	/**
	 * Matches on the label so both s and shielder work, and senders without s.admin get no reply
	 * here. Every path returns false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
    if(CommandLabel.equalsIgnoreCase("s") || CommandLabel.equalsIgnoreCase("shielder")){
    	if(sender.hasPermission("s.admin")){
        	// No argument, or help, reaches the final branch and its error message. An unknown
        	// first argument falls through every branch and sends nothing.
        	if(args.length >= 1 && !args[0].equalsIgnoreCase("help")){
        		if(args[0].equalsIgnoreCase("pickup") || args[0].equalsIgnoreCase("p")){
        			pickup(sender);
    			} else if(args[0].equalsIgnoreCase("time") || args[0].equalsIgnoreCase("t")){
    	        	if(args.length < 2){
    	        		sender.sendMessage(String.format(ChatColor.GOLD + "[Shielder]" + ChatColor.DARK_GREEN + " Current time for the shield is: %s minutes.", config.getInt("Settings.time")));
    	        	} else {
    	        		int timer;
    	        		try {
    	        			// A non-number becomes -1, so it is rejected along with negative
    	        			// numbers, while 0 is accepted. For example, t abc gives the error and
    	        			// t 10 stores 10.
    	        			timer = Integer.parseInt(args[1]);
    	        		} catch (NumberFormatException ex) {
    	        			timer = -1;
    	        		}
                        if(timer < 0){
                        	sender.sendMessage(String.format(ChatColor.GOLD + "[Shielder]" + ChatColor.DARK_GREEN + " Error: Invalid time."));
                        } else
                            time(sender, timer);
                    }
        		} else if(args[0].equalsIgnoreCase("loseshield") || args[0].equalsIgnoreCase("l")){
    	        	lose(sender);
        		} else if(args[0].equalsIgnoreCase("mob") || args[0].equalsIgnoreCase("m")){
    	        	// A bare m only reports the value; any second argument toggles the setting
    	        	// rather than setting it to that argument.
    	        	if(args.length < 2){
    	        		sender.sendMessage(String.format(ChatColor.GOLD + "[Shielder]" + ChatColor.DARK_GREEN + "Mob Protection is : %s", config.getBoolean("Settings.mob")));
    	        	} else {
    	        		mob(sender);
    	        	}
    	        } else if(args[0].equalsIgnoreCase("broadcast") || args[0].equalsIgnoreCase("b")){
    		        // Here it is the other way round: a bare b toggles, and an extra argument does
    		        // nothing.
    		        if(args.length < 2){
    		        	broadcast(sender);
    		        }
    	        }
    		} else if(args.length < 1 || args[0].equalsIgnoreCase("help")){
    			sender.sendMessage(ChatColor.GOLD + "[Shielder]" + ChatColor.RED + "Too little arguments.");
    		}	
    	}
    }
    return false;
	}
	
	/**
	 * The message is worded from the player's side, so turning prevention off reports pickup as
	 * enabled.
	 */
	public void pickup(CommandSender s){
		if(config.getBoolean("Settings.preventpickup")){
			config.set("Settings.preventpickup", false);
			saveConfig();
			s.sendMessage(ChatColor.GOLD + "[Shielder]" + ChatColor.DARK_GREEN + " Item Pickup for shielded players has been enabled.");
		} else {
			config.set("Settings.preventpickup", true);
			saveConfig();
			s.sendMessage(ChatColor.GOLD + "[Shielder]" + ChatColor.DARK_GREEN + " Item Pickup for shielded players has been disabled.");
		}
	}
	
	/**
	 * Negatives were already rejected in onCommand. The reply reads the value back from config.
	 */
	public void time(CommandSender s, Integer minutes){
		config.set("Settings.time", minutes);
		saveConfig();
		s.sendMessage(String.format(ChatColor.GOLD + "[Shielder]" + ChatColor.DARK_GREEN + " You set the timer for the shield as: %s minutes.", config.getInt("Settings.time")));
	}
	/**
	 * Each toggle below flips one boolean, saves it at once and replies with the new value read
	 * back from config.
	 */
	public void lose(CommandSender s){
		if(config.getBoolean("Settings.LoseShieldOnAttack")){
			config.set("Settings.LoseShieldOnAttack", false);
			saveConfig();
			s.sendMessage(String.format(ChatColor.GOLD + "[Shielder]" + ChatColor.DARK_GREEN + " You set the lose shield on attack to: %s.", config.getBoolean("Settings.LoseShieldOnAttack")));
		} else {
			config.set("Settings.LoseShieldOnAttack", true);
			saveConfig();
			s.sendMessage(String.format(ChatColor.GOLD + "[Shielder]" + ChatColor.DARK_GREEN + " You set the lose shield on attack to: %s.", config.getBoolean("Settings.LoseShieldOnAttack")));
		}
	}
	/**
	 * The two branches word the reply differently, but both print the new Settings.mob value.
	 */
	public void mob(CommandSender s){
		if(config.getBoolean("Settings.mob")){
			config.set("Settings.mob", false);
			saveConfig();
			s.sendMessage(String.format(ChatColor.GOLD + "[Shielder]" + ChatColor.DARK_GREEN + "You set the mob protection to: %s.", config.getBoolean("Settings.mob")));
		} else {
			config.set("Settings.mob", true);
			saveConfig();
			s.sendMessage(String.format(ChatColor.GOLD + "[Shielder]" + ChatColor.DARK_GREEN + "You set the mob protection attack to: %s.", config.getBoolean("Settings.mob")));
		}
	}
	/**
	 * check in PlayerListener reads Settings.broadcast before it announces an expired shield.
	 */
	public void broadcast(CommandSender s){
		if(config.getBoolean("Settings.broadcast")){
			config.set("Settings.broadcast", false);
			saveConfig();
			s.sendMessage(String.format(ChatColor.GOLD + "[Shielder]" + ChatColor.DARK_GREEN + " You set the broadcast on player loss of shield to: %s.", config.getBoolean("Settings.broadcast")));
		} else {
			config.set("Settings.broadcast", true);
			saveConfig();
			s.sendMessage(String.format(ChatColor.GOLD + "[Shielder]" + ChatColor.DARK_GREEN + " You set the broadcast on player loss of shield to: %s.", config.getBoolean("Settings.broadcast")));
		}
	}  
}
