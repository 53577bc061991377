/*
 * RecyclerView adapter that shows video frame JPEGs, already extracted into a directory, as a
 * strip of cells. Each holder sets its image width to a fraction of the screen width. On bind, the
 * holder maps the position to a frame file name and passes that file's URI to the image loader.
 * The list holds frameCount + 2 items, and both end positions show frame file frames_0_0.jpg.
 */
package com.baidu.video.processing;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.widget.BIImageView;

import java.io.File;

public class VideoFrameAdapter extends RecyclerView.Adapter<VideoFrameAdapter.FrameViewHolder> {

    private Context context;
    private int frameCount;
    private LayoutInflater inflater;
    private String framesDir;

    public VideoFrameAdapter(Context context, String dir, int frameCount) {
        this.context = context;
        this.frameCount = frameCount;
        framesDir = dir;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.video_frame_view, parent, false);
        return new FrameViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        holder.loadFrame(position);
    }

    @Override
    public int getItemCount() {
        // There is one padding item at each end; loadFrame maps both of them to position 0.
        return frameCount + 2;
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {

        BIImageView frameImage;

        public FrameViewHolder(View itemView) {
            super(itemView);
            frameImage = (BIImageView) itemView.findViewById(R.id.video_frame);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameImage.getLayoutParams();
            // The screen width is split among visibleFrameCount + 2 cells. For example, a 1080 px
            // screen with 8 visible frames gives 1080 / 10 = 108 px per cell.
            params.width = ScreenUtils.getScreenWidth() / (VideoClipSeekBar.visibleFrameCount + 2);
        }

        public void loadFrame(int position) {
            // The trailing padding item reuses the leading item's frame.
            if (position == frameCount + 1) {
                position = 0;
            }

            StringBuilder key = new StringBuilder("frames_");
            // Position 0 and short videos use group 0 with the raw position as the index, so
            // position 3 gives frames_0_3.jpg.
            if (position == 0 || frameCount <= VideoClipSeekBar.visibleFrameCount) {
                key.append(0).append("_").append(position).append(".jpg");
            } else {
                // Longer videos use groups of 15 with 1-based indexes. Position 17 gives
                // tmpPosition 16, so 16 / 15 = 1 and 16 % 15 + 1 = 2, which gives frames_1_2.jpg.
                int tmpPosition = position - 1;
                int tmp = 15;
                key.append(tmpPosition / tmp).append("_").append(tmpPosition % tmp + 1).append(".jpg");
            }

            Uri framePathUri = Uri.fromFile(new File(framesDir, key.toString()));
            ImageLoaderFacade.displayImage(framePathUri.toString(), frameImage);
        }
    }
}
