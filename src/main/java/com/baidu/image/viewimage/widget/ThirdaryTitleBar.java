/*
 * Builds a title bar from thirdary_titlebar with a back image, a title and edit, cancel and action
 * buttons. Each clickable child is tagged with its own resource id. setOnClickListener is
 * overridden to give one listener to all four children, so that listener tells them apart by tag
 * or id. The title text follows the bar's tag: setupViews reads the tag at construction and setTag
 * updates the title later. The show methods only switch visibility and text, with edit and cancel
 * sharing one slot so that showing one hides the other.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.R;

public class ThirdaryTitleBar extends LinearLayout {

    // viewTag for view
    public static final int ACTION_VIEWTAG = R.id.titlebar_action;
    /**
     * Each tag equals its child's resource id; because setTag boxes them as Integer, a listener
     * should compare with equals or use v.getId().
     */
    public static final int BACK_VIEWTAG = R.id.titlebar_back;
    public static final int CANCEL_VIEWTAG = R.id.titlebar_cancel;
    public static final int EDIT_VIEWTAG = R.id.titlebar_edit;

    private ImageView mBackImg;
    private TextView mTitleView;
    private Button mEditButton;
    private Button mCancelButton;
    private Button mActionButton;

    public ThirdaryTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public ThirdaryTitleBar(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.thirdary_titlebar, this, true);

        mBackImg = (ImageView) root.findViewById(R.id.titlebar_back);
        mTitleView = (TextView) root.findViewById(R.id.titlebar_title);
        mEditButton = (Button) root.findViewById(R.id.titlebar_edit);
        mCancelButton = (Button) root.findViewById(R.id.titlebar_cancel);
        mActionButton = (Button) root.findViewById(R.id.titlebar_action);

        // Uses whatever tag the bar already holds, or null if none, and needs it to be a String
        // for the cast.
        String title = (String) getTag();
        mTitleView.setText(title);
        // Children carry their own ids as tags so that the shared click listener can identify
        // which one was pressed.
        mBackImg.setTag(BACK_VIEWTAG);
        mEditButton.setTag(EDIT_VIEWTAG);
        mCancelButton.setTag(CANCEL_VIEWTAG);
        mActionButton.setTag(ACTION_VIEWTAG);
    }

    /**
     * The listener goes only to the four children; the bar itself gets none, so taps on the title
     * area are not reported.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mBackImg.setOnClickListener(listener);
        mEditButton.setOnClickListener(listener);
        mCancelButton.setOnClickListener(listener);
        mActionButton.setOnClickListener(listener);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // mTitleView is null until setupViews runs, so a tag set before that reaches only super.
        // Any later tag must be a String or null for the cast.
        if (mTitleView != null) {
            mTitleView.setText((String) tag);
        }
    }

    public void showAction(boolean show, String actionText) {
        if (show) {
            mActionButton.setVisibility(View.VISIBLE);
            mActionButton.setText(actionText);
            // Showing the action left-aligns the title; hiding it does not restore the earlier
            // gravity.
            mTitleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            mActionButton.setVisibility(View.GONE);
        }
    }

    public void showCancel(boolean show) {
        if (show) {
            mCancelButton.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the shared slot's space, so the title does not
            // shift when edit and cancel swap.
            mEditButton.setVisibility(View.INVISIBLE);
            mCancelButton.setText(R.string.cancel);
        } else {
            mCancelButton.setVisibility(View.INVISIBLE);
        }
    }

    public void showEdit(boolean show) {
        if (show) {
            mCancelButton.setVisibility(View.INVISIBLE);
            mEditButton.setVisibility(View.VISIBLE);
            mEditButton.setText(R.string.edit);
        } else {
            mEditButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * An empty editText, as judged by PreferenceUtils.isEmpty, falls back to the default edit
     * string.
     */
    public void showEdit(boolean show, String editText) {
        if (show) {
            mCancelButton.setVisibility(View.INVISIBLE);
            mEditButton.setVisibility(View.VISIBLE);
            if (!PreferenceUtils.isEmpty(editText)) {
                mEditButton.setText(editText);
            } else {
                mEditButton.setText(R.string.edit);
            }
        } else {
            mEditButton.setVisibility(View.INVISIBLE);
        }
    }
}
