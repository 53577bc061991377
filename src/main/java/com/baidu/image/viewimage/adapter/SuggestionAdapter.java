/*
 * Adapter for the search suggestion list. Each row is a TextView showing one suggestion, and when
 * the current keywords occur in it those occurrences are shown in bold via HTML.
 */
package com.baidu.image.viewimage.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.viewimage.model.SuggestionData;

/**
 * 搜索建议列表, 建议中与输入的关键词相同的部分加粗.
 */
public class SuggestionAdapter extends BaseAdapter {
    private final Context context;
    private final SuggestionData data;
    /**
     * Stays null until setKeywords is called; setting it does not redraw rows, so shown rows keep
     * their old bolding until they are bound again.
     */
    private String keywords;

    public SuggestionAdapter(Context context, SuggestionData data) {
        this.context = context;
        this.data = data;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        // A null suggestion list counts as empty.
        return data.getSuggestions() == null ? 0 : data.getSuggestions().size();
    }

    @Override
    public String getItem(int position) {
        return data.getSuggestions().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
        }
        String suggestion = getItem(position);
        // Both strings are HTML-escaped before the replace, so markup characters in a suggestion
        // show as text and still match the escaped keywords; every occurrence is bolded, e.g.
        // "cat" in "cat toy" becomes "<b>cat</b> toy".
        if (!TextUtils.isEmpty(keywords) && suggestion.contains(keywords)) {
            view.setText(Html.fromHtml(TextUtils.htmlEncode(suggestion).replace(TextUtils.htmlEncode(keywords),
                    "<b>" + TextUtils.htmlEncode(keywords) + "</b>")));
        } else {
            // Empty keywords or no match show the raw suggestion as plain text.
            view.setText(suggestion);
        }
        return view;
    }
}
