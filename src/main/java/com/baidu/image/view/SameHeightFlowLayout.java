/*
 * Wraps tag TextViews onto as many lines as the width needs, each line as tall as one tag. setTags
 * builds one styled TextView per TagProtocol, highlights the one whose word matches, and attaches
 * objects from setTextViewObjs by index. onMeasure counts the lines the tags fill, and onLayout
 * places the tags by the same wrapping rule; both assume every child is a TextView of the same
 * height. highlightTag and setTextViewClickAble restyle the tags already shown without rebuilding
 * them.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.protocol.TagProtocol;

import java.util.ArrayList;

/**
 * 相同高度的FlowLayout
 *
 */
public class SameHeightFlowLayout extends ViewGroup {
    private ArrayList<TagProtocol> tagProtocols = new ArrayList<TagProtocol>();

    /**
     * Becomes each tag view's tag, matched by position; it is read only while renderTags rebuilds,
     * so setTextViewObjs must be called before setTags to take effect.
     */
    private ArrayList<Object> tagObjects = new ArrayList<Object>();

    //点击tag的回调接口
    OnTagClickListener tagClickListener;

    public SameHeightFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SameHeightFlowLayout(Context context) {
        this(context, null);
    }

    public void setTagClickListner(OnTagClickListener listner) {
        tagClickListener = listner;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        int height = 0;
        int row_width = 0;

        int flowLayoutAbleWidth = sizeWidth - getPaddingLeft()
                - getPaddingRight();
        for (int index = 0; index < getChildCount(); index++) {
            TextView child = (TextView) getChildAt(index);
            // The raw UNSPECIFIED constant serves as the width spec, so each tag takes its natural
            // width; the height spec is passed through unchanged.
            child.measure(MeasureSpec.UNSPECIFIED, heightMeasureSpec);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int child_width = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;

            // The first child opens the first line, counting the padding and its vertical margins.
            if (index == 0) {
                height = getPaddingTop() + getPaddingBottom() + lp.topMargin
                        + lp.bottomMargin
                        + child.getMeasuredHeight();
            }
            row_width += child_width;
            // Example: with 300 px free and tags of 120 px each including margins, the third tag
            // brings the running width to 360, so one more line of child height plus vertical
            // margins is added and the running width restarts at 120.
            if (row_width > flowLayoutAbleWidth) {
                height += child.getMeasuredHeight() + lp.topMargin
                        + lp.bottomMargin;
                row_width = child_width;
            }

            // The last line's bottom margin is dropped; with no children the height stays 0.
            if (index == getChildCount() - 1) {
                height -= lp.bottomMargin;
            }
        }

        setMeasuredDimension(sizeWidth, height);
    }

    @Override
    protected void onLayout(boolean change, int l, int t, int r, int b) {
        int child_count = getChildCount();
        int left = getPaddingLeft();
        int top_row = 0;

        for (int index = 0; index < child_count; index++) {
            TextView child = (TextView) getChildAt(index);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int icon_width = child.getMeasuredWidth();
            int icon_height = child.getMeasuredHeight();

            int rightMargin = lp.rightMargin;
            int bottomMargin = lp.bottomMargin;
            // left holds the right edge of the last placed tag plus its right margin; left and top
            // margins are not used here.
            left += icon_width + rightMargin;
            int right = left;
            // Wraps when the tag would pass the right padding, and the new line starts at the left
            // padding.
            if (left > r - l - getPaddingRight()) {
                left = icon_width + rightMargin + getPaddingLeft();
                right = left;
                top_row++;
            }

            // Rows step by this child's height plus its bottom margin, so lines align only when
            // all tags share one height; the child's top comes out as the top padding plus the row
            // number times that step.
            int bottom = getPaddingTop() + top_row * (icon_height + bottomMargin) + bottomMargin + icon_height;

            child.layout(left - rightMargin - icon_width, bottom - bottomMargin - icon_height, right - rightMargin, bottom - bottomMargin);

        }

    }

    /**
     * 设置tags
     * @param tagStrings
     */
    public void setTags(ArrayList<TagProtocol> tagStrings, String currentWord) {
        this.tagProtocols = tagStrings;
        renderTags(currentWord);
    }

    private void renderTags(String word) {
        this.removeAllViews();
        for (int index = 0; index < tagProtocols.size(); index++) {
            TagProtocol protocol = tagProtocols.get(index);
            String tag = protocol.getWord();
            TextView child = new TextView(getContext());
            child.setText(tag);

            // LinearLayout params are MarginLayoutParams, which the casts in measuring and layout
            // need; the right and bottom margins make the gaps between tags.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, this.getPixelSize(R.dimen.found_subsidary_flowlayout_child_height));
            params.setMargins(0, 0, this.getPixelSize(R.dimen.found_subsidary_flowlayout_child_divider), this.getPixelSize(R.dimen.found_subsidary_flowlayout_child_divider));

            child.setLayoutParams(params);
            child.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.found_subsidary_flowlayout_child_font));

            child.setGravity(Gravity.CENTER_VERTICAL);

            if (tag.equals(word)) {
                child.setBackgroundResource(R.drawable.btn_classifyl_white_hl);
                child.setTextColor(getResources().getColor(R.color.white));
            } else {
                child.setBackgroundResource(R.drawable.btn_classifyl_white_n);
                child.setTextColor(getResources().getColor(R.color.hotcategory_listitem_font_color1));
            }
            child.setPadding(this.getPixelSize(R.dimen.found_subsidary_flowlayout_child_padding), 0, this.getPixelSize(R.dimen.found_subsidary_flowlayout_child_padding), 0);
            // Setting a click listener also makes the view clickable, so a rebuild undoes an
            // earlier setTextViewClickAble(false).
            child.setOnClickListener(new FlowLayoutClickListener(this));

            // An object is attached only when the list has one at this position; any extra tags
            // get none.
            if(tagObjects != null && tagObjects.size() != 0 && index<tagObjects.size()) {
                child.setTag(tagObjects.get(index));
            }

            this.addView(child);

        }
        this.invalidate();

    }

    /**
     * Highlights the tag that reads word among those shown, as setTags does; the tags stay.
     */
    public void highlightTag(String word) {
        // Matches by displayed text, so several tags with the same text are all highlighted.
        for (int index = 0; index < this.getChildCount(); index++) {
            TextView child = (TextView) this.getChildAt(index);
            boolean current = child.getText().toString().equals(word);
            child.setBackgroundResource(current ? R.drawable.btn_classifyl_white_hl : R.drawable.btn_classifyl_white_n);
            child.setTextColor(getResources().getColor(current ? R.color.white : R.color.hotcategory_listitem_font_color1));
        }
    }

    public void setTextViewObjs(ArrayList<Object> objs) {
         this.tagObjects = objs;
    }

    private int getPixelSize(int id) {
        return getResources().getDimensionPixelSize(id);
    }


    public void setTextViewClickAble(boolean click) {
        for (int index =0; index<this.getChildCount(); index++) {
            TextView child = (TextView) this.getChildAt(index);
            child.setClickable(click);
        }

    }

    /**
     * 点击标签的回调接口
     */
    public interface OnTagClickListener{
        public void onTagClick(View v);
    }
}
