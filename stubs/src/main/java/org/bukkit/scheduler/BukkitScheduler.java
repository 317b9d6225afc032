// Stand-in: the Bukkit API is not served here.
// Counts server ticks; a task runs on the main thread on the tick that makes it due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private record Task(long due, Runnable task) {}

	private final List<Task> tasks = new ArrayList<>();
	private long ticks;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(ticks + delay, task));
	}

	/** Runs one server tick and the tasks that fall due on it. */
	public void tick() {
		ticks++;
		List<Task> due = tasks.stream().filter(task -> task.due <= ticks).toList();
		tasks.removeAll(due);
		due.forEach(task -> task.task.run());
	}
}
