/*
 * Finds the foreground activity by reading the framework's internal ActivityThread records through
 * reflection, walks its decor view tree, and attaches a touch listener to every descendant view.
 * Each listener passes the event's action, pointer-0 tool type and coordinates to the given
 * NativeLoader, together with the current time, orientation and display size, and then lets the
 * event continue to the view.
 */
package com.netease.htprotect;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.netease.htprotect.factory.NativeLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ActivityTouchHook {
	/**
	 * Returns the activity of the first record in the mActivities map whose paused flag is false,
	 * so the map's iteration order decides between several unpaused records. Reflection failures
	 * are rethrown wrapped in a RuntimeException, and an empty or fully paused map ends in the
	 * "Didn't find" exception.
	 */
	@TargetApi(19)
	public static Activity getCurrentActivity(){
		try {
			Class acThreadClass = Class.forName("android.app.ActivityThread");
		    Object activityThread = acThreadClass.getMethod("currentActivityThread").invoke(null);
		    Field activitiesField = acThreadClass.getDeclaredField("mActivities");
		    activitiesField.setAccessible(true);

		    ArrayMap activities = (ArrayMap)activitiesField.get(activityThread);
		    for (Object activityRecord : activities.values()) {
		        Class acRecordClass = activityRecord.getClass();
		        Field pausedField = acRecordClass.getDeclaredField("paused");
		        pausedField.setAccessible(true);
		        if (!pausedField.getBoolean(activityRecord)) {
		            Field activityField = acRecordClass.getDeclaredField("activity");
		            activityField.setAccessible(true);
		             
		            Activity activity = (Activity) activityField.get(activityRecord);
		             
		            return activity;
		        }
		    }
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		throw new RuntimeException("Didn't find the running activity");
	}
	
	/**
	 * Collects descendants depth-first in pre-order, each child followed by its own subtree; the
	 * root itself is never included, and a non-ViewGroup yields an empty list.
	 */
	private static List<View> getAllViews(View view) {
		List<View> views = new ArrayList<View>();
		if (view instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) view;
			for (int i = 0; i < parent.getChildCount(); i++){
				View v = parent.getChildAt(i);
				views.add(v);
				views.addAll(getAllViews(v));
			}
		}
		return views;
	}
	
	/**
	 * Only views attached at call time get a listener; any exception, including finding no
	 * unpaused activity, is swallowed and leaves nothing installed.
	 */
	public static void installTouchListeners(final NativeLoader loader, final Context context){
		try {
			Activity activity = ActivityTouchHook.getCurrentActivity();
			for (View view : ActivityTouchHook.getAllViews(activity.getWindow().getDecorView())){
				view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int orientation = context.getResources().getConfiguration().orientation;
						long timeMillis = System.currentTimeMillis();
						DisplayMetrics metric = context.getResources().getDisplayMetrics();
						loader.reportTouch(context,
								String.valueOf(timeMillis),
								event.getAction(),
								orientation,
								event.getToolType(0),
								metric.widthPixels,
								metric.heightPixels,
								event.getX(),
								event.getY()
								);
						// Returning false leaves the event unconsumed, so the view's normal touch
						// handling still runs.
						return false;
					}
				});
			}
		} catch (Exception e) {
			
		}
	}
	
}
