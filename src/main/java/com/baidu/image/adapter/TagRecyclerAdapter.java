/*
 * Shows a list of tag words in a RecyclerView and forwards tag clicks and remove clicks, with the
 * adapter position, to one TagActionListener. Compact mode uses tag style 3 with plain views.
 * Otherwise it uses style 2 with a left margin and a background color that cycles by position.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.model.TagModel;
import com.baidu.image.view.TagViewFactory;
import com.baidu.image.widget.TagView;

import java.util.List;

public class TagRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Background colors used only in non-compact mode, chosen by position modulo the array length.
     */
    private static final int[] colors = new int[] { 0xfecd595a, 0xfe94938f,
            0xfee0ba9d, 0xfe85a6c7, 0xfe00b5a8, 0xfe74d8d5, 0xfe7cb0a2,
            0xfe7e80b6, 0xfe969696 };
    private static final int colorCount = colors.length;

    private Context context;
    private boolean isCompact = false;

    List<TagModel> tags;

    public interface TagActionListener {
        public void onTagClick(View v, int position);

        public void onTagRemove(View v, int position);
    }

    /**
     * Wraps one TagView and routes its click and remove events to the listener given at bind time.
     */
    public static class TagViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, TagView.RemoveListener {

        public com.baidu.image.view.TagView tagView;

        private TagActionListener listener;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagView = (com.baidu.image.view.TagView) itemView;
            tagView.setOnClickListener(this);
            tagView.setRemoveClickListener(this);
        }

        public void setListener(TagActionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is -1 while the holder has no current adapter position, so such
            // clicks are dropped.
            if (getAdapterPosition() > -1) {
                listener.onTagClick(v, getAdapterPosition());
            }
        }

        @Override
        public void onRemove(View v) {
            if (getAdapterPosition() > -1) {
                listener.onTagRemove(v, getAdapterPosition());
            }
        }
    };

    public TagRecyclerAdapter(Context context, List<TagModel> tags) {
        this(context, tags, false);
    }

    public TagRecyclerAdapter(Context context, List<TagModel> tags,
            boolean compact) {

        this.context = context;
        this.tags = tags;
        isCompact = compact;

    }

    /**
     * Compact tags get style 3 and no layout params. Others get style 2, wrap width, match parent
     * height and a left margin of the divider width, which spaces the tags apart.
     */
    public TagViewHolder createTagView(ViewGroup viewGroup, int position) {

        TagViewHolder tagViewHolder = null;
        View tagView;

        if (isCompact) {
            tagView = TagViewFactory.createTagView(viewGroup.getContext(), 3);
        } else {
            tagView = TagViewFactory.createTagView(viewGroup.getContext(), 2);

            RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.MATCH_PARENT);
            param.setMargins(context.getResources().getDimensionPixelSize(
                    R.dimen.search_tag_divider_width), 0, 0, 0);
            tagView.setLayoutParams(param);
        }

        tagViewHolder = new TagViewHolder(tagView);

        return tagViewHolder;
    }

    public void bindTag(TagViewHolder tagViewHolder, int position) {

        tagViewHolder.tagView
                .setText(this.tags.get(position).getWord());
        // The listener is attached only while binding, so one set after a holder is bound reaches
        // it only on the next rebind.
        if (tagActionListener != null) {
            tagViewHolder.setListener(tagActionListener);
        }

        if (!isCompact) {
            // With 9 colors, position 10 uses colors[10 % 9], which is colors[1].
            int color = colors[position % colorCount];
            tagViewHolder.tagView.setBackgroundColor(color);
        }

    }

    @Override
    public int getItemCount() {
        return this.tags.size();
    }

    private TagActionListener tagActionListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int position) {
        return createTagView(group, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTag((TagViewHolder) holder, position);
    }

    public void setTagActionListener(TagActionListener tagActionListener) {
        this.tagActionListener = tagActionListener;
    }
}
