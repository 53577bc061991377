/*
 * Shows one thumbnail per video frame in a RecyclerView, loading each from a frame_N.jpg file in
 * the frames directory, where N is the position plus one. Thumbnail size is fixed once in the
 * constructor from the video's aspect ratio. Each holder also draws the stickers that the shared
 * sticker view holds for its frame, scaled to thumbnail width. A click, or the attached scroll
 * listener coming to rest, calls selectFrame, which moves the highlight and posts a MosaicMessage
 * with what 1 and the position. Item count follows the video's frame count.
 */
package com.baidu.video.processing.mosaic;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.videoutils.VideoInfo;
import com.baidu.image.widget.BIImageView;
import com.baidu.video.processing.R;
import com.baidu.video.processing.util.EventPoster;

import java.io.File;

public class FrameAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private VideoInfo videoInfo;
    private RecyclerView recyclerView;
    /**
     * Index of the highlighted frame; it starts at 0 and changes only through selectFrame.
     */
    private int selectedPosition;
    private int thumbWidth, thumbHeight;
    private int baseHeight;
    private VideoStickerView stickerView;
    private String framesDir;
    private int frameHeight;
    /**
     * Package-visible so the scroll listener can compare the first child's right edge with it.
     */
    int frameWidth;

    private RecyclerView.OnScrollListener scrollListener = new FrameScrollListener(this);

    public FrameAdapter(Context context, RecyclerView recyclerView,
        VideoStickerView stickerView, VideoInfo videoInfo,
        String framesDir) {
        this.context = context;
        this.videoInfo = videoInfo;
        this.recyclerView = recyclerView;
        this.stickerView = stickerView;
        // Registered here so that every time this list stops scrolling, a frame is reselected.
        this.recyclerView.addOnScrollListener(scrollListener);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedPosition = 0;
        this.framesDir = framesDir;
        computeThumbSize();
    }

    private void computeThumbSize() {
        baseHeight = context.getResources().getDimensionPixelSize(R.dimen.frame_height);
        frameHeight = baseHeight;
        frameWidth = context.getResources().getDimensionPixelSize(R.dimen.frame_width);
        int h = videoInfo.height;
        int w = videoInfo.width;
        // Fits the longer video side to baseHeight and scales the other side to match. For
        // example, a 720x1280 portrait video with baseHeight 120 gives 67x120, because integer
        // division truncates 67.5.
        if (h > w) {
            thumbWidth = baseHeight * w / h;
            thumbHeight = baseHeight;
        } else {
            thumbHeight = baseHeight * h / w;
            thumbWidth = baseHeight;
        }
    }

    public FrameViewHolder createFrameViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.video_frame_layout, viewGroup, false);
        return new FrameViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createFrameViewHolder(viewGroup, i);
    }

    public void bindViewHolder(FrameViewHolder viewholder, int i) {
        if (viewholder != null) {
            viewholder.bind(i);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewuolder, int i) {
        bindViewHolder((FrameViewHolder) viewuolder, i);
    }

    @Override
    public int getItemCount() {
        return (int) videoInfo.nbFrames;
    }

    class FrameViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        int position;
        BIImageView frameImage;
        StickerCloneView stickerView;
        TextView positionText;

        public FrameViewHolder(View itemView) {
            super(itemView);
            frameImage = (BIImageView) itemView.findViewById(R.id.video_frame);
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)  frameImage.getLayoutParams();
            layout.height = thumbHeight;
            layout.width = thumbWidth;
            stickerView = (StickerCloneView) itemView.findViewById(R.id.video_sticker);
            // The scale factor maps coordinates of the full-size sticker view onto the thumbnail,
            // so it relies on that view having been measured by the time holders are created.
            stickerView.setScaleW((float) thumbWidth / FrameAdapter.this.stickerView.getMeasuredWidth());
            layout = (RelativeLayout.LayoutParams) stickerView.getLayoutParams();
            layout.height = thumbHeight;
            layout.width = thumbWidth;

            positionText = (TextView) itemView.findViewById(R.id.frame_pos);
            layout = (RelativeLayout.LayoutParams)  positionText.getLayoutParams();
            layout.height = frameHeight;
            // The position label is at least as wide as a frame slot, so narrow portrait
            // thumbnails still get a full-width label.
            layout.width = Math.max(thumbWidth, frameWidth);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            selectFrame(position);
        }

        void bind(int position) {
            this.position = position;
            positionText.setText(String.valueOf(position + 1));
            String uri = getFrameUri(position);
            // Reloads only when the tag differs. Since the tag stays null while the file is
            // missing, a later bind retries the load once the file has been written.
            if (!uri.equals(frameImage.getTag())) {
                // tag the view only once the frame file exists
                StringBuilder sb = new StringBuilder();
                sb.append("frame_");
                sb.append(position + 1);
                sb.append(".jpg");
                File f = new File(framesDir, sb.toString());
                if (f.exists()) {
                    frameImage.setTag(uri);
                } else {
                    frameImage.setTag(null);
                }
                ImageLoaderFacade.displayImage(uri, frameImage);
            }
            // Stickers are fetched from the shared view on every bind, so sticker edits show in
            // the strip.
            stickerView.setStickerList(FrameAdapter.this.stickerView.getStickers(position));

            if (selectedPosition == position) {
                positionText.setBackgroundResource(R.drawable.recyleview_selected_bg);
            } else {
                positionText.setBackgroundColor(context.getResources().getColor(R.color.frame_pos_default_bg));
            }
        }

    }

    /**
     * Reselecting the current position does nothing. Otherwise both the old and new items are
     * rebound to move the highlight, and listeners receive message 1 with the new index.
     */
    public void selectFrame(int position) {
        if (position != selectedPosition) {
            int lastPos = selectedPosition;
            selectedPosition = position;

            notifyItemChanged(lastPos);
            notifyItemChanged(selectedPosition);
            MosaicMessage msg = new MosaicMessage(1);
            msg.data = position;
            EventPoster.post(msg);
        }
    }

    /**
     * Builds a file URI for frame_(position+1).jpg; for example, position 0 maps to frame_1.jpg in
     * framesDir. The file need not exist yet.
     */
    public String getFrameUri(int position) {
        StringBuilder sb = new StringBuilder();
        sb.append("frame_");
        sb.append(position + 1);
        sb.append(".jpg");
        File f = new File(framesDir, sb.toString());
        Uri uri = Uri.fromFile(f);
        return uri.toString();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
