/*
 * Supplies the frame-strip list with thumbnail views, and each view loads one extracted frame file
 * from framesDir through the image loader. onCreateViewHolder and onBindViewHolder only delegate
 * to createFrameViewHolder and bindFrame. FrameViewHolder maps a list position to a frame file,
 * and one extra position past the last frame wraps back to frame 0.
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
import com.baidu.video.processing.util.FrameCache;

import java.io.File;

public class FrameStripAdapter extends RecyclerView.Adapter {
    private Context context;
    private String framesDir;
    private int frameCount;
    private LayoutInflater inflater;

    public FrameStripAdapter(Context context, String framesDir, int frameCount) {
        this.context = context;
        this.frameCount = frameCount;
        this.framesDir = framesDir;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public FrameViewHolder createFrameViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.video_frame_view, parent, false);
        return new FrameViewHolder(itemView);
    }

    public void bindFrame(FrameViewHolder holder, int position) {
        holder.showFrame(position);
    }

    @Override
    public int getItemCount() {
        // Positions run from 0 to frameCount + 1, covering frames 0 to frameCount plus one
        // trailing item. With frameCount 10 there are 12 items, and position 11 shows frame 0.
        return frameCount + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createFrameViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindFrame((FrameViewHolder) viewHolder, position);
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {
        BIImageView frameView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            frameView = (BIImageView) itemView.findViewById(R.id.video_frame);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameView.getLayoutParams();
            // Each thumbnail is a twelfth of the screen width, so 90 px on a 1080 px screen.
            params.width = ScreenUtils.getScreenWidth() / 12;
        }

        public void showFrame(int index) {
            // The trailing item shows the first frame again
            if (index == frameCount + 1) {
                index = 0;
            }
            File file = new File(framesDir, FrameCache.frameFileName(index));
            String absoluteUrl = Uri.fromFile(file).toString();
            // The tag holds the URL last loaded into this view, so rebinding the same frame skips
            // a reload. The tag is kept only when the file exists, so a frame that has not been
            // written yet is loaded again on its next bind.
            if (absoluteUrl.equals(frameView.getTag())) {
                return;
            }
            if (file.exists()) {
                frameView.setTag(absoluteUrl);
            } else {
                frameView.setTag(null);
            }
            ImageLoaderFacade.displayImage(absoluteUrl, frameView);
        }
    }
}
