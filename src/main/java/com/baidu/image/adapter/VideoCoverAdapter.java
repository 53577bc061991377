/*
 * A strip of video cover thumbnails with at most eight cells. Each cell is sized to an eighth of
 * the screen width minus a margin and mapped to a frame of the video part, and the cells are
 * spread across all frames when there are more than eight. Tapping a cell reports a statistic and
 * broadcasts its relative position as a ratio through the framework settings.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.image.R;
import com.baidu.image.data.RatioCounter;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.BIImageView;
import com.baidu.video.processing.ProcessingState;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.mosaic.StickerCloneView;

import java.io.File;

public class VideoCoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Caps the cell count and also serves as the divisor when sizing each cell's width.
     */
    private final static int FRAME_COUNT = 8;
    private final VideoPart videoPart;
    private final LayoutInflater inflater;

    private final Context context;

    public VideoCoverAdapter(Context context, VideoPart videoPart) {
        this.context = context;
        this.videoPart = videoPart;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CoverViewHolder createCoverViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.video_cover_item, parent, false);
        return new CoverViewHolder(view);
    }

    public void bindCover(CoverViewHolder holder, int position) {
        if (holder != null) {
            holder.showFrame(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createCoverViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindCover((CoverViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Fewer than eight frames gives one cell per frame; eight or more gives eight cells.
        return Math.min(videoPart.getFrameCount(), FRAME_COUNT);
    }

    public class CoverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private BIImageView frameView;
        private StickerCloneView stickerView;

        public CoverViewHolder(View itemView) {
            super(itemView);
            // Example: a 1080 px screen with 60 dp at density 3 (180 px) gives (1080 − 180) / 8 =
            // 112 px wide; a 16:9 aspect ratio (about 1.78) then gives a height of 63 px.
            int width = (ScreenUtils.getScreenWidth() - UiUtils.dipToPx(VideoCoverAdapter.this.context, 60.0F)) / FRAME_COUNT;
            int height = (int) (((float) width) / videoPart.getVideoInfo().getAspectRatio());
            frameView = (BIImageView) itemView.findViewById(R.id.video_frame);
            stickerView = (StickerCloneView) itemView.findViewById(R.id.video_sticker);
            // Scales the sticker overlay so stickers laid out at StickerCloneView's measured width
            // fit the cell's width.
            float stickerScale = (float) width / StickerCloneView.getScaleMeasuredWidth();
            stickerView.setScaleW(stickerScale);

            // The frame and sticker views get the same size so the overlay lines up with the
            // thumbnail.
            RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) frameView.getLayoutParams();
            frameParams.width = width;
            frameParams.height = height;

            RelativeLayout.LayoutParams stickerParams = (RelativeLayout.LayoutParams) stickerView.getLayoutParams();
            stickerParams.width = width;
            stickerParams.height = height;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("covereditor_select", "previewslipclick");
            RatioCounter ratioCounter = new RatioCounter(2);
            // Divides by the cell count minus one, so the last cell gives ratio 1.0.
            ratioCounter.ratio = ((float) this.getAdapterPosition()) / Math.max(getItemCount() - 1, 1);
            FrameworkManager.getInstance().getSettings().broadcast(ratioCounter);
        }

        void showFrame(int position) {
            int frameCnt = videoPart.getFrameCount();
            // Example: 20 frames and cell 3 give 20 × 3 / 7 = 8, and cell 7 gives 20, which the
            // next check clamps to frame 19. With eight or fewer frames, the cell index is used as
            // is.
            if (frameCnt > getItemCount()) {
                position = frameCnt * position / 7;
            }

            if (position == frameCnt) {
                position = position - 1;
            }

            String path = videoPart.getFramePath(position);
            // The tag holds the path last loaded, so rebinding the same cell skips reloading. A
            // missing file clears the tag, so the next bind tries again.
            if (!path.equals(frameView.getTag())) {
                File frame = new File(path);
                if (frame.exists()) {
                    frameView.setTag(path);
                } else {
                    frameView.setTag(null);
                }
                ImageLoaderFacade.displayImage(Uri.fromFile(frame).toString(), frameView);
            }

            // Stickers are looked up by the same frame index as the image, so the overlay matches
            // the frame shown.
            stickerView.setStickerList(ProcessingState.getStickersInfo().getStickersAt(position));
        }
    }
}
