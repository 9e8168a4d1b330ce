// Stand-in for the Bukkit API, not the real one: runs tasks on the server's thread, counted in ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private int lastId;

	private static class Task {
		final Runnable runnable;
		final long period;
		long nextTick;

		Task(Runnable runnable, long nextTick, long period) {
			this.runnable = runnable;
			this.nextTick = nextTick;
			this.period = period;
		}
	}

	/** Runs the task delay ticks from now (on the next tick for 0), then every period ticks. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// The plugin is ignored here, unlike Bukkit, which rejects a null plugin.
		tasks.add(new Task(task, currentTick + Math.max(delay, 1), period));
		return ++lastId;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	/** One server tick: runs the tasks that are due. */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.nextTick <= currentTick) {
				task.runnable.run();
				task.nextTick += task.period;
				if (task.period <= 0) {
					tasks.remove(task);
				}
			}
		}
	}
}
