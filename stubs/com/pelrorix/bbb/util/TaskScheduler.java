package com.pelrorix.bbb.util;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Stand-in for the Mogo ad SDK's background scheduler: one worker thread that runs tasks after
 * their delay.
 */
public class TaskScheduler extends ScheduledThreadPoolExecutor {

	public TaskScheduler() {
		super(1);
	}
}
