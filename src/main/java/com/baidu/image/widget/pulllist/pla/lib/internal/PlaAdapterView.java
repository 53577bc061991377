/*
 * Abstract ViewGroup base for the waterfall list. Subclasses supply the adapter and the visible
 * range, and this class keeps the item-click listener and the empty view. getItemAtPosition and
 * getCount read through getAdapter() on every call. setEmptyView applies the adapter's emptiness
 * to both views' visibility right away through updateEmptyStatus, which subclasses can call again
 * when the data changes.
 */
package com.baidu.image.widget.pulllist.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 瀑布流列表的基类: 持有adapter, 点击监听和空视图。
 * Positions count the header views first, as in ListView.
 */
public abstract class PlaAdapterView<T extends Adapter> extends ViewGroup {

    private OnItemClickListener onItemClickListener;
    /**
     * The view is only shown or hidden here and is never added as a child, so the caller has to
     * place it in the layout.
     */
    private View emptyView;

    public PlaAdapterView(Context context) {
        super(context);
    }

    public PlaAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract int getFirstVisiblePosition();

    public abstract int getLastVisiblePosition();

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * @return true when a listener took the click
     */
    public boolean performItemClick(View view, int position, long id) {
        // Without a listener the click sound is skipped as well, and the caller gets false.
        if (onItemClickListener == null) {
            return false;
        }
        playSoundEffect(android.view.SoundEffectConstants.CLICK);
        onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    public Object getItemAtPosition(int position) {
        T adapter = getAdapter();
        // A missing adapter or an out-of-range position, negative ones included, gives null
        // without reaching the adapter; with a count of 5, position 5 returns null.
        return (adapter == null || position < 0 || position >= adapter.getCount()) ? null
                : adapter.getItem(position);
    }

    public int getCount() {
        T adapter = getAdapter();
        // With no adapter the count is 0 rather than an error.
        return adapter == null ? 0 : adapter.getCount();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        T adapter = getAdapter();
        // A missing adapter counts as empty, so setting the empty view before setAdapter shows it
        // and hides the list at once.
        updateEmptyStatus(adapter == null || adapter.isEmpty());
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * With an empty view set, an empty list hides itself and shows the empty view instead.
     */
    protected void updateEmptyStatus(boolean empty) {
        if (emptyView == null) {
            return;
        }
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so the hidden list takes up no layout space.
            setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            setVisibility(View.VISIBLE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PlaAdapterView<?> parent, View view, int position, long id);
    }
}
