// Stand-in: the Bukkit API is not served here.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), DARK_GREEN('2'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
