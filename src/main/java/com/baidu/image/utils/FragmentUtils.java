/*
 * Wraps single child-fragment operations on a parent Fragment. Each method opens its own
 * transaction on the parent's child FragmentManager, applies one replace, show or hide, and
 * commits it at once.
 */
package com.baidu.image.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {

    /**
     * replace ChildFragment
     */
    public static void replaceChildFragment(Fragment parent, Fragment child,
            int containerId) {
        FragmentTransaction transaction = parent.getChildFragmentManager()
                .beginTransaction();
        transaction.replace(containerId, child);
        // commit() schedules the change rather than applying it immediately, and it throws if the
        // parent's state has already been saved.
        transaction.commit();
    }

    /**
     * show ChildFragment
     */
    public static void showChildFragment(Fragment parent, Fragment child) {
        FragmentTransaction transaction = parent.getChildFragmentManager()
                .beginTransaction();
        transaction.show(child);
        transaction.commit();
    }

    /**
     * hide ChildFragment
     */
    public static void hideChildFragment(Fragment parent, Fragment child) {
        FragmentTransaction transaction = parent.getChildFragmentManager()
                .beginTransaction();
        transaction.hide(child);
        transaction.commit();

    }
}
