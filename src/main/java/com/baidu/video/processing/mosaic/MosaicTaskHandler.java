/*
 * Dispatches MosaicMessage events to the mosaic activity by their what code: frame extraction
 * finished, frame selected, sticker added, save finished, progress, intermediate output ready,
 * failure, list refreshes and a wait notice. Several cases dismiss the progress dialog first. The
 * payload type depends on the code, so senders must match it.
 */
package com.baidu.video.processing.mosaic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.widget.BIToast;
import com.baidu.video.processing.R;

import java.io.File;

class MosaicTaskHandler extends DataLoadListener<MosaicMessage> {

	final VideoMosaicActivity activity;

	MosaicTaskHandler(VideoMosaicActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onDataLoaded(MosaicMessage msg) {
		switch (msg.what) {
		case 0:
			activity.onFramesExtracted();
			break;
		case 1:
			activity.pausePlay();
			// Code 1 carries the frame index posted by FrameAdapter.selectFrame; playback pauses
			// so the seek bar stays on that frame.
			activity.updateSeekBar((Integer) msg.data);
			break;
		case 2: {
			activity.pausePlay();
			activity.addSticker((StickerSpec) msg.data);
			int[] pos = activity.getStickerTipLocation();
			int x = pos[0];
			// The tip's y is measured from the container bottom, so the reported y is flipped
			// against the container height.
			int y = activity.videoContainer.getHeight() - pos[1];
			activity.showStickerTip(x, y);
			break;
		}
		case 3:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			VideoMosaicActivity.MosaicSaveResult result = (VideoMosaicActivity.MosaicSaveResult)msg.data;
			//set media, then gallery can show videoFile thumb
			if (result.scanMedia) {
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(new File(result.videoPath)));
				activity.sendBroadcast(intent);
			}
			// The saved video and frame paths go back to the caller in the extras video_path and
			// video_frame_path.
			Intent i = new Intent();
			i.putExtra("video_path", result.videoPath);
			i.putExtra("video_frame_path", result.framePath);
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
			break;
		case 4:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				int percent = (Integer) msg.data;
				// Progress only moves forward; a lower or repeated percentage is ignored.
				if (percent > activity.progressDialog.getProgress()) {
				activity.progressDialog.setProgress(percent);
				}
			}
			break;
		case 5:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			String outFile = (String)msg.data;
			activity.onOutputReady(outFile);
			break;
		case 6:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			BIToast.showToast(activity, activity.getString(R.string.tip_video_clip_fail));
			break;
		case 7:
			activity.stickerListView.getAdapter().notifyDataSetChanged();
			break;
		case 8: {
			int pos = ((Integer)msg.data).intValue();
			// A position of -1 refreshes the whole frame strip; any other value rebinds only that
			// one item.
			if (pos == -1) {
				activity.frameListView.getAdapter().notifyDataSetChanged();
			} else {
				activity.frameListView.getAdapter().notifyItemChanged(pos);
			}
			break;
		}
		case 9:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.setMessage(activity.getString(R.string.later_please));
			}
			break;
		default:
			break;
		}
	}
}
