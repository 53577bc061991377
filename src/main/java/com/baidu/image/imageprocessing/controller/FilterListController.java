/*
 * Drives the horizontal filter strip; the items' selected flags, selectedIndex and the adapter are
 * state that every path below updates. Picking an item through selectFilter stores it as the
 * current header's watermark data and posts it under FILTER_FOOTER. FILTER_MIDDLE filter values
 * scroll to and highlight an item, and FILTER_HEADER values re-run applyHeader for the new header.
 * showFilters must run first, since filters and adapter stay null until it does.
 */
package com.baidu.image.imageprocessing.controller;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.imageprocessing.adapter.FilterAdapter;
import com.baidu.image.imageprocessing.filter.FilterImageTools;
import com.baidu.image.imageprocessing.model.FilterItem;
import com.baidu.image.imageprocessing.model.ItemData;
import com.baidu.image.imageprocessing.model.TaggedValue;
import com.baidu.image.imageprocessing.output.PhotoExporter;

import java.util.List;

public class FilterListController extends EventSubscriber<TaggedValue<Object>> {

    /**
     * Shared static Handler; FilterRefreshOperation posts its adapter refresh through it.
     */
    final static Handler handler = new Handler();

    private Context context;
    private RecyclerView recyclerView;
    private RecyclerScrollAnimator scroller;

    private ItemData currentHeader;

    /**
     * Index of the highlighted item in filters; selectFilter also uses it to pick the scroll
     * direction.
     */
    private int selectedIndex = 0;

    FilterAdapter adapter;

    List<FilterItem> filters;

    public FilterListController(Context context, RecyclerView recyclerView,
                                RecyclerScrollAnimator scroller) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.scroller = scroller;
    }

    public void showFilters(ItemData header, List<FilterItem> filters) {
        this.currentHeader = header;
        this.filters = filters;
        // The adapter must exist before applyHeader runs, because applyHeader calls
        // notifyDataSetChanged on it.
        adapter = new FilterAdapter(context, this);
        adapter.setItems(filters);
        applyHeader(header);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void onEvent(TaggedValue<Object> event) {
        if (event.getValue() instanceof FilterItem) {
            FilterItem filterItem = (FilterItem)event.getValue();
            // Once applyHeader has run, intensity holds the item's list index, so it doubles as
            // the scroll and highlight position.
            if (event.getPosition() == TaggedValue.Position.FILTER_MIDDLE) {
                scroller.scrollTo(RecyclerScrollAnimator.ScrollTarget.FooterFilter, filterItem.getIntensity());
                clearSelection();
                highlightFilter(filterItem.getIntensity());

            }
        } else if (event.getValue() instanceof ItemData) {
            if (event.getPosition() == TaggedValue.Position.FILTER_HEADER) {
                currentHeader = (ItemData) event.getValue();
                applyHeader(currentHeader);
            }
        }
    }

    /**
     * Example: with selectedIndex 2, position 4 aims the scroll at 5 (or stays at 4 if that is the
     * last item), and position 1 aims at 0.
     */
    public void selectFilter(int position) {
        if (position > selectedIndex) {
            scroller.scrollToNext(RecyclerScrollAnimator.ScrollTarget.FooterFilter, position);
        } else {
            scroller.scrollToPrevious(RecyclerScrollAnimator.ScrollTarget.FooterFilter, position);
        }
        PhotoExporter.setWatermarkData(currentHeader, filters.get(position));
        clearSelection();
        highlightFilter(position);

        registerSticky(new TaggedValue<Object>(TaggedValue.Position.FILTER_FOOTER, filters.get(position)));
        selectedIndex = position;
    }

    private void clearSelection() {
        for (FilterItem item : filters) {
            item.setSelected(false);
        }
    }

    private void applyHeader(ItemData header) {
        clearSelection();
        FilterItem watermark = PhotoExporter.findOrCreateWatermarkData(header);

        // The stored watermark's intensity is read as the index to select before the loop below
        // renumbers every intensity to its own index. An out-of-range value makes filters.get
        // throw.
        selectedIndex = watermark.getIntensity();
        filters.get(selectedIndex).setSelected(true);

        scroller.scrollTo(RecyclerScrollAnimator.ScrollTarget.FooterFilter, watermark.getIntensity());

        // Every item gets the header's description as its caption and the path of the filter file
        // for that description and filter type as its source.
        for (int i = 0; i < filters.size(); i++) {

            filters.get(i).setCaption(header.description);
            filters.get(i).setSource(FilterImageTools.getOrCreateFilterFile(
                    header.description,
                    filters.get(i).getFilterType()
            ).getAbsolutePath());
            filters.get(i).setIntensity(i);
        }
        adapter.notifyDataSetChanged();

        FilterRefreshOperation operation = new FilterRefreshOperation(this);
        operation.cancel();
    }

    /**
     * Redraws the previous row first, so it loses its highlight (callers clear the flags
     * beforehand), then marks and redraws the new one.
     */
    private void highlightFilter(int position) {
        if (selectedIndex >= 0 && selectedIndex < filters.size()) {
            adapter.notifyItemChanged(selectedIndex);
        }
        selectedIndex = position;
        filters.get(selectedIndex).setSelected(true);
        adapter.notifyItemChanged(selectedIndex);
    }
}
