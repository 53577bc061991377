/*
 * Shows a grid of channel tags in a window placed under the home title bar, where the user can
 * drag tags into a new order or tap one to pick it. The tag list comes from the launching intent,
 * is kept in a static field and is handed to a TagDragAdapter that backs the DragGrid. When a drag
 * ends, the adapter's new order is saved to shared preferences and posted as an IndicatorModel on
 * the application event bus. A tap posts a ChannelModel with the tapped position and word, then
 * closes the screen. clickCount is reset in onResume and lets only the first tap through.
 */
package com.baidu.image.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.TagDragAdapter;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.ChannelModel;
import com.baidu.image.model.IndicatorModel;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.stats.pages.ChannelPageNames;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.draggrid.DragFinishListener;
import com.baidu.image.widget.draggrid.DragGrid;
import com.baidu.image.widget.draggrid.DragGridAdapter;

import java.util.ArrayList;

public class ChannelListActivity extends AppBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DragFinishListener {
    private DragGrid dragGrid;
    /**
     * Static, so it outlives any one activity instance: if the intent has no list, the grid shows
     * the list from an earlier launch, or an empty list.
     */
    private static ArrayList<TagProtocol> channelList = new ArrayList<TagProtocol>();
    private DragGridAdapter adapter;
    private int clickCount = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_channel_list_layout);
        // An alpha of 120 out of 255 leaves the shadow background about 47% opaque.
        findViewById(R.id.shadow_view).getBackground().setAlpha(120);

        findViewById(R.id.channel_finish_btn).setOnClickListener(this);
        findViewById(R.id.shadow_view).setOnClickListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Window height is the screen height minus 94dp minus the status bar. For example, a
        // 1920px screen at density 3 with a 72px status bar gives 1920 - 282 - 72 = 1566px.
        lp.height = UiUtils.getScreenSize(this)[1]
                - UiUtils.dipToPx(this, 94.0F)
                - UiUtils.getStatusBarHeight(this);
        // With gravity TOP, y is measured from the top of the screen, so the window starts just
        // below the title bar.
        lp.y = (int) getResources().getDimension(R.dimen.home_main_title_height);
        lp.gravity = Gravity.TOP;
        getWindow().setAttributes(lp);

        // The stored list is replaced only when the extra is present.
        if (getIntent().hasExtra("extra.intent.data")) {
            channelList = getIntent().getParcelableArrayListExtra("extra.intent.data");
        }

        adapter = new TagDragAdapter(this, channelList);

        // The preselected position is applied only when the key is present; otherwise the adapter
        // keeps its own default.
        if (getIntent().hasExtra("extra.intent.data.position")) {
            int currentPosition = getIntent().getIntExtra("extra.intent.data.position", 0);
            adapter.setCurrentPosition(currentPosition);
        }

        dragGrid = (DragGrid) findViewById(R.id.channel_list);
        dragGrid.setOnItemLongClickListener(this);
        dragGrid.setDraFinishListener(this);
        dragGrid.setAdapter(adapter);
        dragGrid.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the tap guard so a tap works again after the user returns to this screen.
        clickCount = 0;
    }

    /**
     * 收回按钮的响应事件
     */
    public void rollUp(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDragFinish(int position) {
        IndicatorModel model = new IndicatorModel();

        // The same adapter list goes to storage and into the event; addAll copies its entries into
        // the model's own tag list.
        BaiduImageApplication.getInstance().getSharedPresManager().saveChannelList(adapter.getChannels());
        model.getTagList().addAll(adapter.getChannels());
        model.setPosition(position);

        postEvent(model);

        // Once a drag has finished, the finish button appears and the alert text is hidden.
        findViewById(R.id.channel_finish_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.channel_alert_txt).setVisibility(View.GONE);
    }

    /**
     * Returns true only for the first call after onResume sets clickCount to 0. Later calls return
     * false, so a double tap cannot post two ChannelModels or call finish twice.
     */
    private boolean tryEnterClick() {
        boolean result = false;

        if (clickCount == 0) {
            result = true;
            clickCount++;
        } else {
            result = false;
        }

        return result;
    }

    private void postEvent(Object obj) {
        BaiduImageApplication.getInstance().postEvent(obj);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (tryEnterClick()) {
            // The grid item at the tapped position is cast to TagProtocol, and its word is paired
            // with that same position.
            ChannelModel model = new ChannelModel(position, ((TagProtocol)dragGrid.getItemAtPosition(position)).getWord());
            postEvent(model);

            finish();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        StatUtil.onEvent(this, ChannelPageNames.PAGE_NAME,
                "homeBarChange");
        ImageStatisticsManager.getInstance().reportPageEventSimple(
                "indexjingxuan",
                "columdragclick");
        // Returning false leaves the long press unconsumed, so it is only counted in the
        // statistics here.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the dim shadow outside the grid closes the screen, just as the finish
            // button does.
            case R.id.shadow_view:
            case R.id.channel_finish_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
