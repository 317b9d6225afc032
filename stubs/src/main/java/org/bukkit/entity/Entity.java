// Stand-in: the Bukkit API is not served here.
package org.bukkit.entity;

public interface Entity {
}
