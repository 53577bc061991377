/*
 * Fetches the excellent-picture feed for a URL and fills the list header with a grid of hot
 * category tags and the list adapter with best pictures. loadTags binds this subscriber to the
 * operation and runs it, and the response then arrives in onEvent. Each successful response
 * rebuilds the tag grid from scratch and passes its best pictures to the adapter. A failed
 * response only shows a network-error toast, leaving the grid and list as they were.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.adapter.BestPicAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.ScreenUtils;
import com.baidu.image.operation.BrowseFoundExcellentPicOperation;
import com.baidu.image.protocol.HotTag;
import com.baidu.image.protocol.excellentpic.BrowseFoundExcellentPicResponse;
import com.baidu.image.protocol.excellentpic.Data;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.FoundGridlayout;
import com.baidu.image.widget.BIImageView;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.List;

public class FoundHotTagPresenter extends EventSubscriber<BrowseFoundExcellentPicResponse> {
    Context context;
    BestPicAdapter adapter;
    LayoutInflater inflater;
    FoundGridlayout gridLayout;
    int itemWidth;
    int padding;
    private PullToRefreshListView listView;
    private String url;

    public FoundHotTagPresenter(Context context, BestPicAdapter adapter, View headerView, PullToRefreshListView listView, String url) {
        this.context = context;
        this.listView = listView;
        this.url = url;
        this.adapter = adapter;

        inflater = LayoutInflater.from(context);
        padding = this.context.getResources().getDimensionPixelSize(R.dimen.favorite_info_padding_left);
        // A quarter of the screen width after side padding and 3 px of gaps; a 1080 px screen with
        // 30 px padding gives (1080 - 60 - 3) / 4 = 254.
        itemWidth = (ScreenUtils.getScreenWidth() - padding * 2 - 3) / 4;
        gridLayout = (FoundGridlayout) headerView.findViewById(R.id.cat_container);

    }

    @Override
    protected void onEvent(BrowseFoundExcellentPicResponse response) {
        // A non-zero code or missing data counts as failure, and nothing on screen changes.
        if (response.getCode() != 0 || response.getData() == null) {
            UiUtils.showNetErrorToast(context);
            return;
        }

        Data exceedData = response.getData();

        if (exceedData.getHotTags() != null && exceedData.getHotTags().size() > 0) {
            gridLayout.setVisibility(View.VISIBLE);
            addHotTags(exceedData.getHotTags());
        } else {
            // A null or empty tag list hides the grid. A later response with tags shows it
            // again.
            gridLayout.setVisibility(View.GONE);
        }

        // Runs whether or not the tag grid was shown, so pictures still reach the list when there
        // are no tags.
        adapter.addPics(exceedData.getBestPics());
    }

    private void addHotTags(List<HotTag> hotTagList) {
        // Three columns with padding on both outer edges and between cells: 1080 px with 30 px
        // padding gives (1080 - 120) / 3 = 320 px per cell.
        int width = (ScreenUtils.getScreenWidth() - padding * 4) / 3;
        // Old tag views go first, so a repeat response replaces the grid instead of appending a
        // second set.
        gridLayout.removeAllViews();
        gridLayout.setSingleWidth(width);
        gridLayout.setColumns(3);
        gridLayout.setGap(padding);
        for (int i = 0; i < hotTagList.size(); i++) {
            final HotTag item = hotTagList.get(i);
            View child = inflater.inflate(R.layout.cat_image_item, null);
            child.setOnClickListener(new HotTagClickListener(this, item));
            BIImageView imageView = (BIImageView) child.findViewById(R.id.bg_image);
            TextView textView = (TextView) child.findViewById(R.id.tag_text);
            // Tag backgrounds cycle through six drawables by position: index 0 takes suffix 1,
            // index 5 takes suffix 6, and index 6 wraps back to 1.
            int bgResId = context.getResources().getIdentifier("bg_find_classify_" + (i % 6 + 1), "drawable", context.getPackageName());

            textView.setText(item.getCate());
            textView.setBackgroundResource(bgResId);
            ImageLoader.display(item.getThumbnailUrl(), imageView);

            gridLayout.addView(child);
        }


        // Positions the children after all are added, using the width, column count and gap set
        // above.
        gridLayout.layoutChildren();

    }

    public void loadTags() {
        BrowseFoundExcellentPicOperation operation = new BrowseFoundExcellentPicOperation(url);
        operation.bindRequester(this);
        operation.execute();
    }
}
