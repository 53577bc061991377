/*
 * Links an Activity or Fragment to the singleton PageRecycleManager. Attaching registers the page
 * under a priority, show restores it and makes it the current page, hide drops it as current, and
 * detach unregisters it. The manager calls getContainer to find the view tree it detaches or
 * reattaches.
 */
package com.baidu.image.framework.imageloader;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

public class PageHolder implements PageRecycleManager.Recyclable {
	
	protected PageRecycleManager manager = PageRecycleManager.getInstance();
	private int priority ;
	private Object host;
	
	// attach activity, add page to cache
	public void attachActivity(Activity activity, int priority){
		host = activity;
		// The priority is stored before addPage because the manager later finds the page's list
		// through getPriority. It must be 1, 2 or 3 and must not change between attach and detach.
		this.priority = priority;
		manager.addPage(this, getPriority());
	}
	
	// attach fragment, add page to cache
	public void attachFragment(Fragment fragment, int priority){
		host = fragment;
		this.priority = priority;
		manager.addPage(this, getPriority());
	}
	
	// activity|fragment detach, remove page from recycle manager
	public void detach(){
		manager.removePage(this);
	}
	
	// activity|fragment show
	public void show(){
		manager.restorePage(this);
	}
	
	// activity|fragment hide
	public void hide(){
		manager.clearCurrent(this);
	}
	
	@Override
	public ViewGroup getContainer() {
		// Null when no host is attached or its root view is not a ViewGroup, for example a
		// Fragment whose view is not created yet. The manager then skips the page.
		ViewGroup container = null;
		if (host instanceof Activity) {
			Activity activity = (Activity) host;
			if (activity.getWindow().getDecorView() instanceof ViewGroup){
				container = (ViewGroup)activity.getWindow().getDecorView();
			}
		} else if (host instanceof Fragment) {
			Fragment fragment = (Fragment) host;
			if (fragment.getView() instanceof ViewGroup) {
				container = (ViewGroup) fragment.getView();
			}
		}

		return container;

	}

	@Override
	public int getPriority() {
		return priority;
	}
}
