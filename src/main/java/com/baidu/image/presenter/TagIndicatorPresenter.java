/*
 * Connects a tag indicator and its unfold button to the rest of the screen. The constructor
 * listens for index changes and unfold clicks, and puts a placeholder view as tall as the
 * indicator at the top of the container. createLayoutInfo hands that placeholder, the indicator's
 * grandparent and the container to a ViewHolder. Index changes are posted as events through
 * TabIndexChangeTask. Tapping unfold opens ChannelListActivity with the indicator's tags and
 * current position.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.image.R;
import com.baidu.image.activity.ChannelListActivity;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.ViewHolder;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.view.customlistiew.IndicatorListView;

public class TagIndicatorPresenter extends EventSubscriber implements View.OnClickListener,
        AdapterView.OnItemClickListener, IndicatorListView.OnIndexChangeListener {

    private LinearLayout container;

    private IndicatorListView indicator;

    private View placeholder;

    public TagIndicatorPresenter(IndicatorListView indicator, RelativeLayout unfoldLayout,
            LinearLayout container) {
        this.indicator = indicator;
        // 展开按钮
        unfoldLayout.setOnClickListener(this);

        this.indicator.setOnIndexChangeListener(this);

        this.container = container;
        // The placeholder takes its height from the indicator's layout params, so the indicator
        // must already have layout params when the presenter is built.
        placeholder = new View(indicator.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, indicator
                .getLayoutParams().height);
        placeholder.setLayoutParams(params);
        this.container.addView(placeholder, 0);
    }

    public ViewHolder createLayoutInfo() {
        ViewHolder holder = new ViewHolder();
        holder.setIconView(placeholder);
        // The label view is two levels up from the indicator, so the indicator must sit inside two
        // parent views.
        holder.setLabelView((View) indicator.getParent().getParent());
        holder.setContainer(container);
        return holder;
    }

    @Override
    protected void onEvent(Object result) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onIndexChanged(TagProtocol tag, int position) {
        new TabIndexChangeTask(this, tag).execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unfold_layout:
                StatisticsManager.getInstance().recordEvent("indexjingxuan",
                        "colummoreclick");
                Intent intent = new Intent(indicator.getContext(), ChannelListActivity.class);
                // The channel screen gets the full tag list and the selected index. The
                // indicator's context must be an Activity, and the result comes back to it with
                // request code 1011.
                intent.putParcelableArrayListExtra("extra.intent.data",
                        indicator.getDatas());
                intent.putExtra("extra.intent.data.position",
                        indicator.getmCurrentSelectedPosition());
                ((Activity) indicator.getContext()).startActivityForResult(intent, 1011);
                StatUtil.onEvent(indicator.getContext(), NameTagTwo.simpleName, "homeBarMore");
                break;
            default:
                break;
        }
    }
}
