/*
 * Creates TagView instances by inflating one of nine layouts, chosen by an integer type from 0 to
 * 8. Unknown types are logged to file and yield no view.
 */
package com.baidu.image.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.framework.utils.Logger;

public final class TagViewFactory {

    private static final String TAG = TagViewFactory.class.getSimpleName();

    public final static TagView createTagView(final Context context, final int type) {
        // With no parent, the layout's root is inflated without a parent to resolve its layout
        // attributes against.
        return createTagView(context, null, type);
    }

    public final static TagView createTagView(final Context context,
                                              final ViewGroup parent,
                                              final int type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutResId = getLayoutResId(type);

        // A type outside 0 to 8 gives resource id 0, so the method returns null and callers must
        // check for it.
        if (layoutResId != 0) {
            if (parent == null) {
                // Each cast requires that the chosen layout's root element is a TagView.
                return (TagView) inflater.inflate(layoutResId, null);
            } else {
                // The parent is used only to build fitting layout params; with attachToRoot false,
                // the view is not added, and the caller adds it.
                return (TagView) inflater.inflate(layoutResId, parent, false);
            }
        }
        return null;
    }

    /**
     * Maps a type to its layout id, such as 2 to item_search_tag and 7 to item_picture_tag.
     * Anything else, such as -1 or 9, returns 0.
     */
    public static int getLayoutResId(final int type) {
        int layoutResId = 0;
        switch (type) {
            case 0:
                layoutResId = R.layout.item_cell_tag_view;
                break;
            case 1:
                layoutResId = R.layout.item_active_tag_view;
                break;
            case 2:
                layoutResId = R.layout.item_search_tag;
                break;
            case 3:
                layoutResId = R.layout.item_search_bar_inner_tag;
                break;
            case 4:
                layoutResId = R.layout.tag_txt_layout;
                break;
            case 5:
                layoutResId = R.layout.item_found_tag;
                break;
            case 6:
                layoutResId = R.layout.rs_item_tag_layout;
                break;
            case 7:
                layoutResId = R.layout.item_picture_tag;
                break;
            case 8:
                layoutResId = R.layout.special_item_tag_layout;
                break;
            default:
                Logger.errorToFile(TAG, "Wrong tag type passed:" + type);
                break;
        }
        return layoutResId;
    }
}
