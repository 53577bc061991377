/*
 * Manages the horizontal strip of image headers. showHeaders binds the items and a maxAdd value to
 * an ImageHeaderAdapter. selectHeader scrolls, moves the enabled flag to the chosen item and posts
 * it under the FILTER_HEADER tag, which FilterListController and StickerPreviewController react
 * to. An add-more tap is forwarded as a plain string event to the listener given at construction.
 * showHeaders must run before selectHeader, since items and adapter start null.
 */
package com.baidu.image.imageprocessing.controller;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.imageprocessing.adapter.ImageHeaderAdapter;
import com.baidu.image.imageprocessing.model.ItemData;
import com.baidu.image.imageprocessing.model.TaggedValue;

import java.util.List;

public class HeaderListController extends EventSubscriber<TaggedValue<String>> {

    static Handler handler = new Handler();
    private ImageHeaderAdapter adapter;
    private RecyclerView recyclerView;
    private RecyclerScrollAnimator scroller;
    private EventSubscriber listener;
    private Context context;

    private List<ItemData> items;

    /**
     * Index of the enabled header. It starts at 0 and picks the scroll direction in selectHeader.
     */
    private int selectedPosition = 0;

    public HeaderListController(Context context, RecyclerView recyclerView,
                                RecyclerScrollAnimator scroller, EventSubscriber listener) {
        this.recyclerView = recyclerView;
        this.scroller = scroller;
        this.listener = listener;
        this.context = context;

    }

    public void showHeaders(List<ItemData> items, int maxAdd) {
        this.items = items;
        adapter = new ImageHeaderAdapter(context, this, maxAdd);
        adapter.setItems(items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void onEvent(TaggedValue<String> event) {

    }

    public void onAddMoreClick() {
        listener.postEvent("add more");
    }

    /**
     * A position right of the current selection scrolls toward position + 1; any other position
     * scrolls toward position - 1. RecyclerScrollAnimator clamps both at the list ends.
     */
    public void selectHeader(int position) {
        if (position > selectedPosition) {
            scroller.scrollToNext(RecyclerScrollAnimator.ScrollTarget.Header, position);
        } else {
            scroller.scrollToPrevious(RecyclerScrollAnimator.ScrollTarget.Header, position);
        }
        highlightHeader(position);

        registerSticky(new TaggedValue(TaggedValue.Position.FILTER_HEADER, items.get(position)));
    }

    /**
     * Flags are cleared first, so redrawing the old row shows it unselected. The new row is then
     * enabled and redrawn, and only after that does selectedPosition move.
     */
    private void highlightHeader(int position) {
        clearHeaderSelection();
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            adapter.notifyItemChanged(selectedPosition);
        }
        items.get(position).enabled = true;
        adapter.notifyItemChanged(position);
        selectedPosition = position;
    }

    private void clearHeaderSelection() {
        for (ItemData itemData : items) {
            itemData.enabled = false;
        }
    }
}
