// Stands in for the Bukkit API, which no reachable registry serves.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	void broadcastMessage(String message);
}
