/*
 * Shows each comment in the fragment's data set as one plain text line. It reads the controller
 * afresh on every call, so the rows match the pages loaded so far.
 */
package com.baidu.image.viewimage.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.viewimage.model.PhotoReplyItem;

/**
 * 评论列表: 每行 "昵称: 内容", 回复他人时为 "昵称 回复 对方: 内容"; 没有昵称时只有内容
 * (the list's JSON items carry no nickname, so PhotoReplyItem holds none).
 */
class CommentAdapter extends BaseAdapter {
    private final CommentFragment fragment;

    CommentAdapter(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.dataSetController == null ? 0 : fragment.dataSetController.getCount();
    }

    @Override
    public PhotoReplyItem getItem(int position) {
        // The cast assumes the fragment's controller holds PhotoReplyItem entries.
        return (PhotoReplyItem) fragment.dataSetController.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(parent.getContext());
        }
        PhotoReplyItem item = getItem(position);
        String name = item.getNickName();
        // Without a nickname the reply target is skipped as well, so the line is the content
        // alone.
        if (name == null || name.length() == 0) {
            view.setText(item.getReplyContent());
            return view;
        }
        // For example, nickname A, target B and content hi give "A 回复 B: hi"; with no target the
        // line is "A: hi".
        if (item.getToNickName() != null && item.getToNickName().length() > 0) {
            name = name + " 回复 " + item.getToNickName();
        }
        view.setText(name + ": " + item.getReplyContent());
        return view;
    }
}
