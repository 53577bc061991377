/*
 * Shows a list of related tags. Construction inflates a layout that holds a ListView and binds it
 * to an RsTagAdapter built over this view's own tag list; setData later refills that list and
 * notifies the adapter.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.image.R;
import com.baidu.image.adapter.SimpleListAdapter;
import com.baidu.image.model.TagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关词列表。将一组相关标签列出来
 * 
 */
public class RsLayout extends LinearLayout {

    private SimpleListAdapter<TagModel> adapter;
    /* 实例类型 */
    int instanceType = 0;
    /** 数据源 */
    List<TagModel> tags = new ArrayList<TagModel>();

    TagModel selectedTag = null;
    /** 最近一次点击要广播的标签事件 */
    Object tagEvent;

    public RsLayout(Context context) {
        super(context);
        initView(context);
    }

    public RsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setmInstanceType(int type) {
        instanceType = type;
    }

    private void initView(Context context) {
        inflate(context, R.layout.rs_listview_layout, this);
        ListView listView = (ListView) findViewById(R.id.ts_list_view);
        // The adapter receives this view, the tags list object and a row layout; that list object
        // is never replaced afterwards, only refilled.
        adapter = new RsTagAdapter(this, context, tags,
                R.layout.rs_layout, 1);
        listView.setAdapter(adapter);
    }

    /**
     * Replaces the contents in place; a null list throws from addAll before the adapter is
     * notified.
     */
    public void setData(List<TagModel> tagList) {
        tags.clear();
        tags.addAll(tagList);
        adapter.notifyDataSetChanged();
    }

}
