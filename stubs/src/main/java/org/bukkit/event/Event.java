// Stand-in: the Bukkit API is not served here.
// Every event here carries the cancelled flag; only the cancellable ones are cancelled by handlers.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
