/*
 * Builds a horizontal row of tag tabs from a TagProtocol list and keeps track of which tab is
 * selected. setDatas rebuilds one child per tag, attaching a TabClickListener to each that records
 * its position and tag. updateSelection restyles every tab, then posts a ScrollToTabRunnable so
 * the chosen tab scrolls into view. A click additionally tells the OnIndexChangeListener, while
 * setSelection and setSelectionByTagName only restyle and scroll. updateSelection posts through
 * scrollView, so it must be non-null by then; setHorizontalScrollView supplies it.
 */
package com.baidu.image.view.customlistiew;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.utils.DensityUtil;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.TagProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：搜索tag切换列表控件
 */
public class IndicatorListView extends LinearLayout {

    private Context context;
    private ArrayList<TagProtocol> datas = new ArrayList<TagProtocol>();
    // view
    private View indicatorView;
    /**
     * 100 is the only type with a layout; any other value makes setDatas add no tabs and leaves
     * the row empty.
     */
    private int indicatorType = 100;
    public ViewPager viewPager;
    private TabClickListener clickListener = null;
    /**
     * Kept across setDatas calls, so a rebuilt row highlights the same index as before.
     */
    private int currentSelectedPosition = 0;
    private TagProtocol selectedTag = null;
    private OnIndexChangeListener indexChangeListener;
    HorizontalScrollView scrollView;

    public IndicatorListView(Context context) {
        super(context);
        init(context);
    }

    public IndicatorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndicatorListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setHorizontalScrollView(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setCurrentSelectedPosition(int pos) {
        currentSelectedPosition = pos;
    }

    public int getmCurrentSelectedPosition() {
        return currentSelectedPosition;
    }

    public TagProtocol getmTagProtocol() {
        return selectedTag;
    }

    public void setmTagProtocol(TagProtocol mTagProtocol) {
        this.selectedTag = mTagProtocol;
    }

    public void setmViewPager(ViewPager mViewPager) {
        this.viewPager = mViewPager;
    }

    public void setOnIndexChangeListener(OnIndexChangeListener indexChangeListener) {
        this.indexChangeListener = indexChangeListener;
    }

    private void init(Context context) {
        this.setOrientation(HORIZONTAL);
        this.context = context;
        // During construction the view is not yet attached, so this usually yields null until
        // setHorizontalScrollView is called.
        scrollView = (HorizontalScrollView) this.getParent();
    }

    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
    }

    /**
     * For an unknown type the switch does nothing and the previously held view, or null, is
     * returned.
     */
    private View inflateIndicatorView() {
        switch (indicatorType) {
            case 100:
                indicatorView = View.inflate(this.context, R.layout.item_tag_indicator_layout, null);
                break;
        }
        return indicatorView;
    }

    public ArrayList<TagProtocol> getDatas() {
        return this.datas;
    }

    public void setDatas(List<TagProtocol> datas) {
        // Old tabs and data are dropped first; the caller's list is copied, so later changes to it
        // do not affect this view.
        this.removeAllViews();
        this.datas.clear();
        this.datas.addAll(datas);
        inflateIndicatorView();
        switch (indicatorType) {
            case 100:
                for (int i = 0; i < this.datas.size(); i++) {
                    // Here datas is the parameter, not the field; after addAll both have the same
                    // size. The instanceof test is false only for null entries, which get no tab.
                    if (datas.get(i) instanceof TagProtocol) {
                        View view = View.inflate(this.context, R.layout.item_tag_indicator_layout, null);
                        TextView txtTagName = (TextView) view.findViewById(R.id.indicator_txt);
                        txtTagName.setText(datas.get(i).getWord());
                        // Each tab gets its own listener holding its index and tag; the field ends
                        // up referring only to the last one.
                        clickListener = new TabClickListener();
                        clickListener.setPosition(i);
                        clickListener.setTag(datas.get(i));
                        txtTagName.setOnClickListener(clickListener);
                        this.addView(view);
                    }
                }
                // Restyles the fresh tabs using the position stored before the rebuild.
                updateSelection(currentSelectedPosition);
                break;
        }
    }


    public void setSelection(int position) {
        updateSelection(position);
    }

    /**
     * Returns the tag words in display order, e.g. two tags give a two-item list.
     */
    public List<String> getChannelStrs() {
        List<String> list = new ArrayList<String>();
        for (TagProtocol tagProtocol : datas) {
            list.add(tagProtocol.getWord());
        }
        return list;
    }


    /**
     * Compares each tab's displayed text and selects the first match; with no match the selection
     * stays unchanged.
     */
    public void setSelectionByTagName(String tagName) {
        for (int i = 0; i < this.getChildCount(); i++) {
            TextView tv = (TextView) this.getChildAt(i).findViewById(R.id.indicator_txt);
            if (tv.getText().toString().equals(tagName)) {
                this.setSelection(i);
                return;
            }
        }
    }

    /**
     * The position is stored even when there are no tabs, so a later setDatas will highlight it.
     */
    private void updateSelection(int position) {
        // 设置选中的position
        setCurrentSelectedPosition(position);
        // 更新横条状态
        int childCount = this.getChildCount();
        if (childCount <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            TextView view = (TextView) this.getChildAt(i).findViewById(
                    R.id.indicator_txt);
            // Exactly one tab, the selected one, gets the special colour and the larger size; the
            // size is converted from pixels to sp because setTextSize takes sp.
            if (i == position) {
                view.setTextColor(getContext().getResources().getColorStateList(R.color.special_indicator_txt_color));
                view.setTextSize(DensityUtil.pxToSp(getContext(), getContext().getResources().getDimension(R.dimen.indicator_txt_selected_size)));
            } else {
                view.setTextColor(getContext().getResources().getColorStateList(R.color.menu_cancle_text_color));
                view.setTextSize(DensityUtil.pxToSp(getContext(), getContext().getResources().getDimension(R.dimen.indicator_txt_normal_size)));
            }
        }
        // scroll to selection
        scrollView.postDelayed(new ScrollToTabRunnable(this, position), 100);
    }

    /**
     * 切屏监听
     */
    public interface OnIndexChangeListener {
        /**
         * Called only from a tab click, with that tab's tag and index.
         */
        void onIndexChanged(TagProtocol tagProtocol, int index);
    }

    /**
     * Tab点击监听
     */
    class TabClickListener implements OnClickListener {
        private TagProtocol tag;
        private int position;

        public void setTag(TagProtocol tag) {
            this.tag = tag;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Updates the stored position and tag before restyling, so both are current when the
         * listener is told.
         */
        @Override
        public void onClick(View v) {
            StatUtil.onEvent(getContext(), NameTagTwo.simpleName, "homeBar");
            currentSelectedPosition = position;
            selectedTag = tag;
            updateSelection(currentSelectedPosition);
            if (indexChangeListener != null) {
                indexChangeListener.onIndexChanged(tag, position);
            }
        }
    }

}
