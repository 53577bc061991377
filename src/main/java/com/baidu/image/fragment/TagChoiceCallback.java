package com.baidu.image.fragment;

import android.support.v4.app.Fragment;

import java.util.Set;

/**
 * Host of the tag choice fragment: it hears back, skip and the saved choice.
 */
public interface TagChoiceCallback {

    void onFragmentFinished(Fragment fragment);

    void onCancel();

    void onTagsSelected(Set<String> tags);
}
