package com.pelrorix.bbb.itl;

import android.app.Activity;

import com.pelrorix.bbb.controller.adsmogoconfigsource.BbbConfigCenter;
import com.pelrorix.bbb.util.TaskScheduler;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the Mogo ad SDK's view of an ad slot that the config sources read: its config
 * centre, its activity and its scheduler. The SDK's core implements it.
 */
public interface BbbConfigInterface {

	BbbConfigCenter getBbbConfigCenter();

	WeakReference<Activity> getActivityReference();

	TaskScheduler getScheduler();
}
