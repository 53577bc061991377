/*
 * Callback a host implements to hear of tag set changes, fragment switches and resets.
 */
package com.baidu.image.fragment;

import android.support.v4.app.Fragment;

import java.util.Set;

public interface FragmentCallback {

    void onTagsChanged(Set<String> tags);

    void onFragmentChanged(Fragment fragment);

    void onReset();

}
