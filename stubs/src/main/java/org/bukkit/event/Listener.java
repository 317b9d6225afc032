// Stand-in: the Bukkit API is not served here.
package org.bukkit.event;

public interface Listener {
}
