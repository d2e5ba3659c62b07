package app.queue;

import app.pending.QueuedTask;

import java.util.ArrayList;

/**
 * Tasks waiting in order, and the task currently running elsewhere (null when none).
 */
public final class TaskQueue {

	public final ArrayList<QueuedTask> pending = new ArrayList<>();

	public QueuedTask current;
}
