/*
 * Keeps a newcomer shield per player as a boolean noob flag in playerdata/<name>.yml under the
 * plugin's data folder. Every handler reloads that file on each event, so the file is the only
 * state shared between them. Join sets the flag for first-time players and schedules check to
 * clear it later, the combat handlers may clear it early, and the pickup and targeting handlers
 * only read it.
 */
package me.Lanvalin.shield;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class PlayerListener implements Listener {
	
	public shield plugin;
	
	public PlayerListener(shield instance){
		plugin = instance;
	}
	
     
    @EventHandler
    public void join(PlayerJoinEvent e){
    	Player p = e.getPlayer();
    	final String name = p.getName();
    	// The path is built from the player's name, and every handler below builds the same path
    	// to find that player's flag.
    	final File plyml = new File(plugin.getDataFolder() + File.separator + "playerdata" + File.separator + name + ".yml");  
    	FileConfiguration plfile = YamlConfiguration.loadConfiguration(plyml);
    	// Only a missing file marks a newcomer, so a returning player whose flag is already false
    	// never gets the shield back.
    	if(!plyml.exists()){
    	   try {
			    plfile.set("noob", true);
			    plfile.save(plyml);
			    p.sendMessage(String.format(ChatColor.GOLD + "[Shielder]" + ChatColor.DARK_GREEN + " Welcome %s, You have %s minutes of protection.", name, plugin.config.getInt("Settings.time")));
		   } catch (IOException e1) {
				    e1.printStackTrace();
		   }
    	}
    	
    		// configured minutes converted to ticks (1200 ticks per minute)
    		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
    			
    			@Override
    			public void run() {
    				// This task is scheduled on every join, not only the first, and the delay is
    				// read at join time. With Settings.time at 30 the task runs 36000 ticks later,
    				// so a later time command only affects later joins.
    				check(p);
    			}
    			
    		}, plugin.config.getInt("Settings.time") * 1200);

    }
    
    @EventHandler
    public void pvp(EntityDamageByEntityEvent e){
    	// Only hits where the damager itself is a Player are handled here.
    	if(e.getEntity() instanceof Player && e.getDamager() instanceof Player){
    		Player atk = (Player) e.getDamager();
    		Player def = (Player) e.getEntity();
    		String atkname = atk.getName();
    		String defname = def.getName();
    		File plyml = new File(plugin.getDataFolder() + File.separator + "playerdata" + File.separator + atkname + ".yml");
        	FileConfiguration plfile = YamlConfiguration.loadConfiguration(plyml);
        	File plymldef = new File(plugin.getDataFolder() + File.separator + "playerdata" + File.separator + defname + ".yml");
        	FileConfiguration plfiledef = YamlConfiguration.loadConfiguration(plymldef);
        	// A shielded attacker either loses the shield or is blocked, depending on
        	// LoseShieldOnAttack, and an unshielded attacker is blocked only by a shielded
        	// defender. Example: both players are shielded and the setting is true, so the
        	// attacker's flag becomes false but this hit is still cancelled.
        	if(plfile.getBoolean("noob")){
        		if(plugin.config.getBoolean("Settings.LoseShieldOnAttack")){
        			plfile.set("noob", false);
        			try {
						plfile.save(plyml);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
        			atk.sendMessage(ChatColor.GOLD + "[Shielder] " + ChatColor.DARK_GREEN + "You lost your shield. Reason: Attacked Player.");
        			// The hit lands only if the defender has no shield.
        			if(plfiledef.getBoolean("noob"))
        				e.setCancelled(true);
        		} else {
        			atk.sendMessage(ChatColor.GOLD + "[Shielder]" + ChatColor.RED + " You cannot attack other players while shielded.");
            		e.setCancelled(true);
        		}
        	} else if(plfiledef.getBoolean("noob")){
        		atk.sendMessage(ChatColor.GOLD + "[Shielder]" + ChatColor.RED + " You cannot attack shielded players.");
        		e.setCancelled(true);
        	}
        		
    	}
    }
    
    @EventHandler
    public void mob(EntityDamageByEntityEvent e){
    	// Hitting a monster never cancels the damage; it only removes the attacker's shield when
    	// LoseShieldOnAttack is true.
    	if(e.getEntity() instanceof Monster && e.getDamager() instanceof Player){
    		Player p = (Player) e.getDamager();
    		String name = p.getName();
    		File plyml = new File(plugin.getDataFolder() + File.separator + "playerdata" + File.separator + name + ".yml");  
    		FileConfiguration plfile = YamlConfiguration.loadConfiguration(plyml);
	        if(plfile.getBoolean("noob")){
	        	if(plugin.config.getBoolean("Settings.LoseShieldOnAttack")){
	        		plfile.set("noob", false);
	        		try {
	        			plfile.save(plyml);
	        		} catch (IOException e1) {
	        			e1.printStackTrace();
	        		}
	        		p.sendMessage(ChatColor.GOLD + "[Shielder] " + ChatColor.DARK_GREEN + "You lost your shield. Reason: Attacked Monster.");
	        	}    		
    	}
    }
    }
    
    @EventHandler
    public void pickup(PlayerPickupItemEvent e){
    	Player p = e.getPlayer();
    	String name = p.getName();
    	File plyml = new File(plugin.getDataFolder() + File.separator + "playerdata" + File.separator + name + ".yml");  
		FileConfiguration plfile = YamlConfiguration.loadConfiguration(plyml);
	    // The pickup is blocked only when both the player's flag and Settings.preventpickup are
	    // true.
	    if(plfile.getBoolean("noob") && plugin.config.getBoolean("Settings.preventpickup")){
	    	e.setCancelled(true);
	    }
    }
    
    @EventHandler
    public void noSee(EntityTargetEvent event) {
        // Settings.mob is tested first, so no file is read when mob protection is off. Cancelling
        // stops any entity from targeting a shielded player.
        if (event.getTarget() instanceof Player && plugin.config.getBoolean("Settings.mob")) {
        	Player p = (Player) event.getTarget();
        	String name = p.getName();
    		File plyml = new File(plugin.getDataFolder() + File.separator + "playerdata" + File.separator + name + ".yml");  
    		FileConfiguration plfile = YamlConfiguration.loadConfiguration(plyml);
            if(plfile.getBoolean("noob")){
                event.setCancelled(true);
            }
        }
    }

    /**
     * The flag is cleared and announced only if it is still set, so a shield already lost in
     * combat is not broadcast. The broadcast sits outside the try, so it still runs if the save
     * fails.
     */
    public void check(Player p){
    		String name = p.getName();
    		File plyml = new File(plugin.getDataFolder() + File.separator + "playerdata" + File.separator + name + ".yml");  
    		FileConfiguration plfile = YamlConfiguration.loadConfiguration(plyml);
    		   if(plfile.getBoolean("noob")){
    			   try {
    				plfile.set("noob", false);
    				plfile.save(plyml);
    			   } catch (IOException e1) {
    			    e1.printStackTrace();
    			   } if(plugin.config.getBoolean("Settings.broadcast"))
    				   Bukkit.broadcastMessage(String.format(ChatColor.GOLD + "[Shielder] " + ChatColor.DARK_GREEN + "%s has lost the shield.", p.getName()));
    		}
    	}
}
