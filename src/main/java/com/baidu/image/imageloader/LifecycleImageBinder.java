/*
 * Ties an Activity or Fragment page to the PageRecycleManager singleton. Binding stores the host
 * and container id and registers the page; the id doubles as its priority, and the host's root
 * view serves as its container. pauseRecycle and resumeRecycle set and clear this page as current.
 */
package com.baidu.image.imageloader;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

public class LifecycleImageBinder implements PageRecycleManager.PageRecyclable {

    private int containerId;
    private Object host;

    protected PageRecycleManager recycleManager = PageRecycleManager.getInstance();

    public void bindActivity(Activity activity, int containerId) {
        host = activity;
        // The id must be stored before addPage, which reads getPriority immediately.
        this.containerId = containerId;
        recycleManager.addPage(this, getPriority());
    }

    public void bindFragment(Fragment fragment, int containerId) {
        host = fragment;
        this.containerId = containerId;
        recycleManager.addPage(this, getPriority());
    }

    public void register() {
        // Registers with whatever containerId is stored, 0 if no bind call ran.
        recycleManager.addPage(this, getPriority());
    }

    public void pauseRecycle() {
        recycleManager.setCurrentPage(this);
    }

    public void resumeRecycle() {
        recycleManager.clearCurrentPage(this);
    }

    @Override
    public ViewGroup getContainer() {
        if (host instanceof Activity) {
            Activity activity = (Activity) host;
            if (activity.getWindow().getDecorView() instanceof ViewGroup) {
                return (ViewGroup) activity.getWindow().getDecorView();
            }
        } else if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            if (fragment.getView() instanceof ViewGroup) {
                return (ViewGroup) fragment.getView();
            }
        }

        // Also reached before binding, or while a fragment has no view yet.
        return null;
    }

    @Override
    public int getPriority() {
        return containerId;
    }
}
