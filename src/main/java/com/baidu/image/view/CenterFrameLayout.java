/*
 * Lays out up to columnNum title views in a band about totalWidth wide, centered in this view,
 * with an underline view at the bottom below each title. setData rebuilds the children, measuring
 * each one at creation, because onMeasure does not measure children. onLayout spreads the titles
 * so that the gaps between them add up to totalWidth minus the inner titles' widths. It spaces the
 * underlines so that each is centered under its title. setCurrentItem colors one title with
 * lineColor and shows only that title's underline.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;

import java.util.ArrayList;

/**
 * 在中间区域按特定总宽度排列title和cursor的ViewGroup
 */
public class CenterFrameLayout extends ViewGroup {

    /**
     * title区域的总宽度
     */
    private int totalWidth = 0;
    /**
     * 一行最多能显示的title数
     */
    private int columnNum = 5;
    /**
     * cursor的高度
     */
    private int lineHeight = 0;
    /**
     * cursor的宽度
     */
    private int lineWidth = 0;

    /**
     * title之间的间距
     */
    private int spaceX = 0;
    /**
     * cursor线的间距
     */
    private int spaceY = 0;

    /**
     * title数组
     */
    private ArrayList<String> data = new ArrayList<String>();

    /**
     * title的View数组
     */
    private ArrayList<TextView> titleViews = new ArrayList<TextView>();
    /**
     * cursor的数组
     */
    private ArrayList<TextView> lineViews = new ArrayList<TextView>();

    /**
     * cursor的颜色
     */
    private int lineColor;

    OnTabClickListener tabClickListener;

    /**
     * 设置title数据
     *
     * @param list
     */
    public void setData(ArrayList<String> list) throws ViewException {
        // The list is stored before the size check, so an oversized list is kept even though the
        // exception skips the rebuild.
        data = list;
        // For example, with columnNum 3, a list of 4 titles throws.
        if (list.size() > columnNum) {
            throw new ViewException("data is too large than coloumNum");
        }
        // The views of an earlier list are dropped, so each call shows only the new set.
        removeAllViews();
        titleViews.clear();
        lineViews.clear();
        buildViews();
        requestLayout();
    }

    /**
     * 创建Title和cursor的View
     */
    private void buildViews() {

        //title的View
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //cursor的View
        LinearLayout.LayoutParams layoutParamsline = new LinearLayout.LayoutParams(lineWidth, lineHeight);

        // Titles are measured unconstrained, at their natural size, and underlines at exactly
        // lineWidth x lineHeight. onLayout reads these sizes.
        int wmtitle = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int hmtitle = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int wmline = MeasureSpec.makeMeasureSpec(lineWidth, MeasureSpec.EXACTLY);
        int hmline = MeasureSpec.makeMeasureSpec(lineHeight, MeasureSpec.EXACTLY);
        for (String st : data) {
            // An empty title ends the loop, and later titles get no views.
            if (st.equals("") || st == null) {
                break;
            }
            TextView title = new TextView(getContext());
            title.setText(st);
            title.setTextAppearance(getContext(), R.style.subscribe_list_view_font1);

            //设置title的样式
            title.setLayoutParams(layoutParams);
            title.measure(wmtitle, hmtitle);
            titleViews.add(title);
            // Each title has its own TabClickListener bound to this layout.
            title.setOnClickListener(new TabClickListener(this));
            addView(title);

            // Each title has an underline at the same list index; setCurrentItem and onLayout both
            // rely on the two lists staying the same length.
            TextView tempLine = new TextView(getContext());
            tempLine.setBackgroundColor(lineColor);
            tempLine.setLayoutParams(layoutParamsline);
            tempLine.measure(wmline, hmline);
            lineViews.add(tempLine);
            addView(tempLine);

        }
        //默认选中第1个tab
        setCurrentItem(0);
    }


    /**
     * 初始化
     * @param context
     * @param attrs
     * @param defStyle
     */
    public CenterFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attributes are read by index: total width, line height, line width, column count and
        // line color. Every constructor reaches here, so the default of 3 replaces the field's
        // initial 5, and the default line color is red.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CenterFrameLayout, defStyle, 0);
        totalWidth = a.getDimensionPixelSize(0, 0);
        lineHeight = a.getDimensionPixelSize(1, 0);
        lineWidth = a.getDimensionPixelSize(2, 0);
        columnNum = a.getInteger(3, 3);
        lineColor = a.getColor(4,
                getResources().getColor(R.color.red));

        a.recycle();
    }


    public CenterFrameLayout(Context context) {
        this(context, null);
    }

    public CenterFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * 设置Title的监听器
     * @param listener
     */
    public void setColumnOnClicker(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only this view's own size is measured; the children keep the sizes they were given in
        // buildViews.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (titleViews.size() == 0){
            return;
        }
        int totaltxtWidth = 0;
        int totallineWidth = 0;

        // Only the inner titles are summed; the first and last are handled through s1. A single
        // title has no gap to divide by, so the divisions below use at least 1.
        for (int i = 1; i < titleViews.size() - 1; i++) {
            totaltxtWidth = totaltxtWidth + titleViews.get(i).getMeasuredWidth();
        }
        for (int i = 1; i < lineViews.size() - 1; i++) {
            totallineWidth = totallineWidth + lineViews.get(i).getMeasuredWidth();
        }
        int s1 = (titleViews.get(0).getMeasuredWidth()
                + titleViews.get(titleViews.size() - 1).getMeasuredWidth());

        int s2 = lineViews.get(0).getMeasuredWidth()
                + lineViews.get(lineViews.size() - 1).getMeasuredWidth();
        int pandinVar1 = (s2 - s1) / 2;

        // Continuing the example, spaceX = (400-80)/2 = 160 and spaceY = (400+40-20)/2 = 210.
        spaceX = (totalWidth - totaltxtWidth) / Math.max(titleViews.size() - 1, 1);
        spaceY = (totalWidth - pandinVar1 - totallineWidth) / Math.max(titleViews.size() - 1, 1);

        // The titles span totalWidth + s1 in all, so with a width of 600: left = (600-400-120)/2 =
        // 40. The titles sit at 40, 260 and 500, centered at 70, 300 and 530.
        int left = (r - l - totalWidth - s1) / 2;
        // Titles are centered vertically in this view.
        int top = (b - t) / 2 - titleViews.get(0).getMeasuredHeight() / 2;

        // The first underline is centered under the first title: 40 + (60-20)/2 = 60. The
        // underlines land at 60, 290 and 520, centered at 70, 300 and 530, under their titles.
        int lineLeft = left + (titleViews.get(0).getMeasuredWidth() - lineViews.get(0)
                .getMeasuredWidth()) / 2;
        // Underlines sit on the bottom edge of this view.
        int lineTop = b - t - lineHeight;

        for (int i = 0; i < titleViews.size(); i++) {
            TextView temp = titleViews.get(i);
            temp.layout(left, top, temp.getMeasuredWidth() + left,
                    temp.getMeasuredHeight() + top);
            left = left + temp.getMeasuredWidth() + spaceX;
        }
        for (int i = 0; i < lineViews.size(); i++) {
            TextView templine = lineViews.get(i);
            templine.layout(lineLeft, lineTop, templine.getMeasuredWidth() + lineLeft,
                    templine.getMeasuredHeight() + lineTop);
            lineLeft = lineLeft + templine.getMeasuredWidth() + spaceY;
        }

    }

    public ArrayList<String> getData() {
        return data;
    }

    /**
     * 设置当前的title
     * @param i
     */
    public void setCurrentItem(int i) {
        // An index outside the list leaves no title selected.
        for (int ii = 0; ii < titleViews.size(); ii++) {
            if (ii == i) {
                titleViews.get(ii).setTextColor(lineColor);
                lineViews.get(ii).setVisibility(View.VISIBLE);
            } else {
                titleViews.get(ii).setTextAppearance(getContext(),
                        R.style.subscribe_list_view_font1);
                lineViews.get(ii).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置当前的title
     * @param text
     */
    public void setCurrentItem(String text) {
        for (int ii = 0; ii < titleViews.size(); ii++) {
            // Every title whose text equals the argument is selected, so duplicate titles light up
            // together; no match clears the selection.
            if (titleViews.get(ii).getText().equals(text)) {
                titleViews.get(ii).setTextColor(lineColor);
                lineViews.get(ii).setVisibility(View.VISIBLE);
            } else {
                titleViews.get(ii).setTextAppearance(getContext(),
                        R.style.subscribe_list_view_font1);
                lineViews.get(ii).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * tab的点击监听器
     */
    public interface OnTabClickListener {
        /**
         * 点击title时回调
         * @param v 被点击的title View
         */
        void onTabClick(View v);
    }


}
