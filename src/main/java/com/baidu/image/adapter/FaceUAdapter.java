package com.baidu.image.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.imageloader.ImageSize;
import com.baidu.image.model.FaceUModel;
import com.baidu.image.widget.BIImageView;

import java.util.List;

/**
 * RecyclerView adapter for a list of face entries, where one entry is marked as selected. Each row
 * shows a name, an icon loaded from a local file and a background whose selected state follows
 * selectedPosition. A click on a row goes through the ViewHolder to the ItemClickListener set on
 * the adapter, which gets the row's current adapter position.
 */
public class FaceUAdapter extends RecyclerView.Adapter<FaceUAdapter.FaceUViewHolder> {
    private final Context context;
    /**
     * Index of the highlighted row, 0 at start. Only the row at this index gets a selected
     * background on bind.
     */
    private int selectedPosition = 0;
    private final List<FaceUModel> faces;
    private ItemClickListener listener;

    public FaceUAdapter(Context context, List<FaceUModel> faces) {
        this.context = context;
        this.faces = faces;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Every row is rebound, so the old highlight is cleared and the new one set in one pass.
        notifyDataSetChanged();
    }

    @Override
    public FaceUViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FaceUViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public FaceUViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_faceu_list, parent, false);
        return new FaceUViewHolder(itemView);
    }

    /**
     * Called from onBindViewHolder for each row, and also public so it can be called directly.
     */
    public void bindItem(final FaceUViewHolder holder, int position) {
        // When no listener is set, the holder keeps whatever listener it was given on an earlier
        // bind.
        if (listener != null){
            holder.setListener(listener);
        }
        FaceUModel model = faces.get(position);
        holder.nameText.setText(model.getName());
        int defaultSize = context.getResources().getDimensionPixelOffset(R.dimen.face_element_height);
        ImageLoader.display("file://" + model.getIconPath(), holder.icon, new ImageSize(defaultSize, defaultSize));

        // Both branches are needed because holders are recycled, and a reused row must lose a
        // highlight left over from its last position.
        if (position == selectedPosition) {
            holder.background.setSelected(true);
        } else {
            holder.background.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return faces.size();
    }
    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }
    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }
    /**
     * Registers itself as the row's click handler and forwards the click with its current adapter
     * position, not the position it was bound at.
     */
    public static class FaceUViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public BIImageView icon;
        public TextView nameText;
        public ImageView background;
        private ItemClickListener listener;

        public FaceUViewHolder(View itemView) {
            super(itemView);
            icon = (BIImageView) itemView.findViewById(R.id.iv_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            background = (ImageView) itemView.findViewById(R.id.iv_background);
            itemView.setOnClickListener(this);
        }

        public void setListener(ItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives -1 (NO_POSITION) while the row is being removed or its
            // layout is pending, so such clicks are dropped.
            if (getAdapterPosition() > -1) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
