/*
 * Uploads a local video in chunks as a persistent, resumable operation. doWork first registers the
 * upload by sending the cover image, then builds a blurred 16:9 cover, splits the video file into
 * byte ranges, sends the pending ranges on a three-thread pool, and finally asks the server to
 * assemble them. Ids, chunk results and cover state live on the shared videoModel, and
 * persist(args) is called after each milestone so a later run can skip finished steps, such as
 * parts already flagged uploaded or a gaussId already set. The order in doWork matters: chunking
 * needs the pageSize returned by the precheck, and finishing needs each part's result.
 */
package com.baidu.image.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.data.PagingParams;
import com.baidu.image.data.ValueHolder;
import com.baidu.image.framework.effect.NativeBlurProcess;
import com.baidu.image.framework.location.LocationInfo;
import com.baidu.image.framework.operation.IoBoundOperation;
import com.baidu.image.framework.operation.PersistenceOperation;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.model.ArticleInfo;
import com.baidu.image.model.UploadMultiPartModel;
import com.baidu.image.model.UploadVideoInfo;
import com.baidu.image.model.UploadVideoModel;
import com.baidu.image.nav.LocationHelper;
import com.baidu.image.protocol.EProtocolCode;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.uploadpicturue.UploadPictureRequest;
import com.baidu.image.protocol.uploadpicturue.UploadPictureResponse;
import com.baidu.image.protocol.uploadvideo.UploadChunkFinishRequest;
import com.baidu.image.protocol.uploadvideo.UploadChunkFinishResponse;
import com.baidu.image.protocol.uploadvideo.UploadChunkRequest;
import com.baidu.image.protocol.uploadvideo.UploadChunkResponse;
import com.baidu.image.utils.BitmapUtils;
import com.baidu.image.utils.FileOperationUtils;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * AR视频分片上传操作
 */
public class UploadVideoOperation2 extends PersistenceOperation implements IoBoundOperation {
	/**
	 * Shared with the upload tasks, which write each part's result and uploaded flag back into it.
	 */
	UploadVideoModel videoModel;
	private ArrayList<String> shareTags = new ArrayList<String>();

	public UploadVideoOperation2(UploadVideoModel videoModel) {
		this.videoModel = videoModel;
	}
	@Override
	protected boolean doWork() {

		boolean result = false;
		// A failed precheck may already have shown its own toast; the generic failure toast is
		// added on top.
		if (!uploadPrecheck(videoModel)) {
			notifyUploadFailure();
			return result;
		}

		// Progress starts at 1 of 200 before any chunk work.
		reportProgress(1);
		prepareCover(videoModel);

		BaiduImageApplication.getInstance().postEvent(new ValueHolder(0));
		prepareChunks(videoModel);
		try {
			uploadChunks(videoModel);
			checkAndRetry();
		} catch (IOException e) {
			Logger.errorWithStack("ARVideoUploadOperation", e);
			notifyUploadFailure();
			return result;
		} catch (InterruptedException e) {
			Logger.errorWithStack("ARVideoUploadOperation", e);
			notifyUploadFailure();
			return result;
		}
		finishUpload(videoModel);
		// finishUpload has already shown the failure toast, so the operation only returns false
		// here.
		if (!finishSucceeded) {
			return result;
		}

		shareVideo(videoModel);


		result = true;
		return result;
	}
	@Override
	public String getKey() {
		return "ARVideoUploadOperation";
	}

	/**
	 * Registers the video with the server by uploading the cover file, then stores the returned
	 * pageSize, uploadId, videoId and setId on the model. It returns false when any failure toast
	 * is shown.
	 */
	private boolean uploadPrecheck(UploadVideoModel videoModel) {
		// 构造文件数据
		boolean result = true;
		File file = new File(videoModel.coverPath);
		List<Pair<String, Object>> nameValues = new ArrayList<Pair<String, Object>>();
		nameValues.add(new Pair<String, Object>("uploadFile", file));
		nameValues.add(new Pair<String, Object>("isOriginal", 1));
		nameValues.add(new Pair<String, Object>("isVideo", 1));
		if (!CollectionUtils.isEmpty(videoModel.topicId)) {
			nameValues.add(new Pair<String, Object>("topicId", videoModel.topicId));
		}
		if (!CollectionUtils.isEmpty(videoModel.tags)) {
			nameValues.add(new Pair<String, Object>("tags[]", videoModel.tags));
		}
		if (!CollectionUtils.isEmpty(videoModel.description)) {
			nameValues.add(new Pair<String, Object>("description", videoModel.description));
		}
		// A retrytimes argument above 1 marks this request as a retry.
		if (args.getInt("retrytimes") > 1) {
			nameValues.add(new Pair<String, Object>("retry", 1));
		}

		boolean fail = false;
		boolean quota = false;
		UploadPictureRequest uploadPictureRequest = new UploadPictureRequest();
		UploadPictureResponse uploadPictureResponse = new ProtocolWrapper<UploadPictureResponse>()
				.upload(uploadPictureRequest, nameValues, getMaxRetries());
		if (uploadPictureResponse.getCode() == 0) {
			if (null != uploadPictureResponse.getData()) {
				// An empty uploadId counts as a failure even when the code is 0.
				if (!CollectionUtils.isEmpty(uploadPictureResponse.getData().getUploadId())
						&& !CollectionUtils.isEmpty(uploadPictureResponse.getData().getUploadId())) {
					videoModel.pageSize = uploadPictureResponse.getData().getPageSize();
					videoModel.uploadId = uploadPictureResponse.getData().getUploadId();
					videoModel.videoId = uploadPictureResponse.getData().getVideoId();
					// 设置setId
					videoModel.setId = uploadPictureResponse.getData().getSetId();
				} else {
					// 上传失败了
					fail = true;
				}
			}
		}
		else if (uploadPictureResponse.getCode() == EProtocolCode.ApprovalFail
				.getCode()) {
			// 图片审核失败
			quota = true;
		} else if (uploadPictureResponse.getCode() == EProtocolCode.NotLogin
				.getCode()) {
			// Not being logged in is the only branch that clears result, which selects the first
			// hint entry.
			fail = true;
			result = false;
		} else {
			fail = true;
		}

		// 存视频基本状态
		persist(args);

		// 提示是哪一张被否决掉了
		String toastText = "";
		// Each branch picks a hint entry from upload_pic_fail_hint and fills in counts derived
		// from the flags; an approval failure sets only quota, selecting entry 1 with arguments 0
		// and 1.
		if (!result) {
			int imageIdx = 0;
			toastText = String.format(BaiduImageApplication.getInstance().getResources().getStringArray(R.array.upload_pic_fail_hint)[imageIdx], 1
					- (!fail ? 0 : 1) - (!quota ? 0 : 1));

		} else if (fail && !quota) {
			toastText = String.format(BaiduImageApplication.getInstance().getResources().getStringArray(R.array.upload_pic_fail_hint)[2],
					1 - (!fail ? 0 : 1), 1 - (quota ? 1 : 0));
		} else if (!fail && quota) {
			toastText = String.format(BaiduImageApplication.getInstance().getResources().getStringArray(R.array.upload_pic_fail_hint)[1],
					1 - (!quota ? 0 : 1), 1 - (!fail ? 0 : 1));
		} else if (fail && quota) {
			toastText = String.format(BaiduImageApplication.getInstance().getResources().getStringArray(R.array.upload_pic_fail_hint)[3],
					1 - (!fail ? 0 : 1) - (!quota ? 0 : 1), (!fail ? 0 : 1), (!quota ? 0 : 1));
		}

		// Any non-empty hint means failure, so the result depends only on whether a toast was
		// built.
		if (!TextUtils.isEmpty(toastText)) {
			UiUtils.postShowToast(toastText);
			result = false;
		} else {
			result = true;
		}
		return result;
	}
	public void setShareTags(ArrayList<String> tags) {
		this.shareTags = tags;
	}

	/**
	 * Progress units: one per part plus one extra, so 4 parts give 5.
	 */
	private int totalParts;
	private void prepareChunks(UploadVideoModel videoModel) {
		// 如果列表为空，那么准备阶段
		if (!CollectionUtils.isEmpty((Collection<UploadMultiPartModel>) videoModel.parts)) {
			totalParts = videoModel.parts.size() + 1;
			completedParts = 1;
			for (UploadMultiPartModel model : videoModel.parts) {
				if (model.uploaded) {
					completedParts++;
				}
			}
			return;
		}
		int pageSize = videoModel.pageSize;
		// A missing or non-positive server pageSize falls back to 512 KiB.
		if(pageSize<=0){
			pageSize = 512*1024;
		}
		ArrayList<UploadMultiPartModel> parts = new ArrayList<UploadMultiPartModel>();
		File file = new File(videoModel.videoPath);
		long length = file.length();

		int partNumber = 1;
		long start = 0;

		// Splits the file into back-to-back ranges [start, end). A 1,200,000-byte file with a
		// 524,288-byte pageSize gives three parts, the last ending at 1,200,000. An empty file
		// gives no parts and a totalNum of 0.
		while (start < length) {
			UploadMultiPartModel uploadMultiPartModel = new UploadMultiPartModel();
			uploadMultiPartModel.partNumber = partNumber;
			uploadMultiPartModel.start = start;
			uploadMultiPartModel.end = start + pageSize;
			if (uploadMultiPartModel.end > length) {
				uploadMultiPartModel.end = length;
			}
			parts.add(uploadMultiPartModel);
			start = uploadMultiPartModel.end;
			partNumber++;
		}

		videoModel.totalNum = partNumber - 1;
		videoModel.parts = parts;
		// The new split is persisted before any chunk is sent, so a resumed run reuses the same
		// part numbers and ranges.
		persist(args);
		totalParts = videoModel.parts.size() + 1;
		completedParts = 1;
		for (UploadMultiPartModel model : videoModel.parts) {
			if (model.uploaded) {
				completedParts++;
			}
		}
	}
	/**
	 * A value of 0 is raised to 1 before it is reported.
	 */
	private void reportProgress(int i) {
		if (i == 0) {
			i = 1;
		}
		PagingParams params = new PagingParams();
		// The hashCode id ties this report to the later one from checkAndRetry, which reuses the
		// same id.
		params.id = String.valueOf(hashCode());
		params.path = videoModel.coverPath;
		params.total = 200;
		params.progress = i;
		params.type = 1;
		registerSubscriber(params);
	}
	int completedParts;
	private boolean finishSucceeded;
	/**
	 * Despite its name, this only reports progress into the second half of the scale. With
	 * totalParts 5 and completedParts 3, it reports 8 of 10.
	 */
	final void checkAndRetry() {

		PagingParams params = new PagingParams();
		params.id = String.valueOf(hashCode());
		params.path = videoModel.coverPath;
		params.total = totalParts * 2;
		params.progress = completedParts + totalParts;
		params.type = 1;
		registerSubscriber(params);
	}
	/**
	 * Asks the server to assemble the parts. The request carries a JSON-style array of each part's
	 * stored result, a type of 1 only when every part is uploaded, the cover's gaussId if one
	 * exists, and the duration in whole seconds.
	 */
	private void finishUpload(UploadVideoModel videoModel) {
		UploadChunkFinishRequest uploadChunkFinishRequest = new UploadChunkFinishRequest();

		StringBuilder builder = new StringBuilder();
		builder.append("[");

		finishSucceeded = false;
		boolean allUploaded = true;
		uploadChunkFinishRequest.setType(1);
		for (UploadMultiPartModel uploadMultiPartModel : videoModel.parts) {
			builder.append(uploadMultiPartModel.result).append(",");
			if (!uploadMultiPartModel.uploaded) {
				uploadChunkFinishRequest.setType(0);
				allUploaded = false;
			}
		}
		// Drops the trailing comma, so results a and b give "[a,b]"; with no parts the builder
		// ends in '[' and the data is "[]".
		if (builder.charAt(builder.length() - 1) == ',') {
			builder.replace(builder.length() - 1, builder.length(), "");
		}
		builder.append("]");
		uploadChunkFinishRequest.setData(builder.toString());
		if(!TextUtils.isEmpty(videoModel.gaussId)){	
			uploadChunkFinishRequest.setGaussId(videoModel.gaussId);
		}
		// Rounds milliseconds up to whole seconds: 12,000 gives 12 and 12,001 gives 13.
		int sec = videoModel.duration / 1000;
		if(videoModel.duration % 1000 > 0){
			sec = sec + 1;
		}
		uploadChunkFinishRequest.setDuration(sec);
		uploadChunkFinishRequest.setTotalNum(videoModel.totalNum);
		uploadChunkFinishRequest.setSetId(videoModel.setId);
		UploadChunkFinishResponse uploadChunkFinishResponse = new ProtocolWrapper<UploadChunkFinishResponse>().send(uploadChunkFinishRequest, getMaxRetries());

		// Success needs both a zero response code and every part uploaded, so a server-side
		// success is still reported as failure when any part is missing.
		if (uploadChunkFinishResponse.getCode() == 0 && allUploaded) {
			persist(args);
			notifyUploadSuccess();
			finishSucceeded = true;
		}else{
			notifyUploadFailure();
		}
	}
	private void notifyUploadSuccess() {
		UploadVideoInfo uploadVideoInfo = new UploadVideoInfo();
		uploadVideoInfo.setType(1);
		registerSubscriber(uploadVideoInfo);
	}
	/**
	 * Reads every part in list order from a single stream, so the stream position lines up with
	 * each part's start only because the ranges are contiguous and sorted. Pending parts are
	 * handed to a three-thread pool with their bytes already read.
	 */
	private void uploadChunks(UploadVideoModel videoModel) throws IOException, InterruptedException {
		ExecutorService executor = Executors.newFixedThreadPool(3);
		InputStream inputStream = null;
		inputStream = new BufferedInputStream(new FileInputStream(videoModel.videoPath));
		// The latch counts every part, uploaded or not, so it can reach zero.
		CountDownLatch countDownLatch = new CountDownLatch(videoModel.parts.size());
		for (UploadMultiPartModel uploadMultiPartModel : videoModel.parts) {
			try {
				byte[] buffer = null;
				long needSize = uploadMultiPartModel.end - uploadMultiPartModel.start;
				// Parts that are already uploaded are skipped in the stream and counted down at
				// once.
				if(uploadMultiPartModel.uploaded){
					inputStream.skip(needSize);
					countDownLatch.countDown();
					continue;
				}
				// The int cast holds because a part is at most pageSize bytes, which is itself an
				// int.
				buffer = new byte[(int)needSize];
				inputStream.read(buffer);
				executor.execute(new VideoUploadTask(this, videoModel, uploadMultiPartModel, buffer, countDownLatch));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// shutdown lets queued tasks finish but accepts no new ones.
		executor.shutdown();
		if (inputStream != null) {
			inputStream.close();
		}
		// The timeout result is ignored. If the wait runs out, doWork goes on to finishUpload,
		// which then sees parts that are not uploaded.
		countDownLatch.await(1, TimeUnit.HOURS);
	}
	private void shareVideo(UploadVideoModel videoModel) {
		ArticleInfo articleInfo = new ArticleInfo();
		articleInfo.setId(videoModel.videoId);
		articleInfo.setImageUrl(videoModel.coverPath);
		articleInfo.setContent(videoModel.description);
		articleInfo.setType(1);
		// 视频地址同封面一样
		articleInfo.setVideoUrl(videoModel.coverPath);
		articleInfo.setTags(shareTags);
		// 分享语
		articleInfo.setContent(BaiduImageApplication.getInstance().getString(R.string.str_ar_share_content));

		// Share details are posted by class only after the server has accepted the finished
		// upload.
		postByClass(articleInfo);

	}
	/**
	 * Sends one part with the ids from the precheck. On a zero code with data, it stores the
	 * response as JSON in the part's result and marks the part uploaded. It counts the latch down
	 * whether or not the send succeeded, so a failed part never blocks the wait.
	 */
	final void uploadChunk(UploadVideoModel videoModel, UploadMultiPartModel uploadMultiPartModel, byte[] buffer, CountDownLatch countDownLatch) {
		List<Pair<String, Object>> nameValues = new ArrayList<Pair<String, Object>>();
		nameValues.add(new Pair<String, Object>("partNumber", uploadMultiPartModel.partNumber));
		nameValues.add(new Pair<String, Object>("uploadId", videoModel.uploadId));
		nameValues.add(new Pair<String, Object>("videoId", videoModel.videoId));
		nameValues.add(new Pair<String, Object>("totalNum", videoModel.totalNum));
		nameValues.add(new Pair<String, Object>("uploadchunk", buffer));
		if (args.getInt("retrytimes") > 1) {
			nameValues.add(new Pair<String, Object>("retry", 1));
		}
		UploadChunkRequest uploadChunkRequest = new UploadChunkRequest();
		UploadChunkResponse uploadChunkResponse = new ProtocolWrapper<UploadChunkResponse>().upload(uploadChunkRequest,
				nameValues, getMaxRetries());

		if (uploadChunkResponse.getCode() == 0) {
			persist(args);
			if (uploadChunkResponse.getData() != null) {
				uploadMultiPartModel.result = GsonUtil.toJson(uploadChunkResponse.getData());
				uploadMultiPartModel.uploaded = true;
			}
		}

		countDownLatch.countDown();
	}
	private void notifyUploadFailure() {
		UiUtils.postShowToast(BaiduImageApplication.getInstance().getResources().getString(R.string.video_upload_fail));
	}
	private void prepareCover(UploadVideoModel videoModel) {
		// A null gaussId means the cover has not been handled yet. An empty string marks it as
		// handled with no cover, so a resumed run skips this step.
		if (videoModel.gaussId != null) {
			return;
		}
		String path = createCoverFile(videoModel);
		if (!TextUtils.isEmpty(path)) {
			// uploadCover builds its own cover file through createCoverFile rather than reusing
			// path.
			uploadCover(videoModel);
			persist(args);
		} else {
			videoModel.gaussId = "";
			persist(args);
		}
	}

	/**
	 * Returns null for images wider than 16:9. Otherwise it places the original, centred, over a
	 * blurred, stretched copy widened to 16:9, saves the result under the upload directory and
	 * returns its path.
	 */
	private String createCoverFile(final UploadVideoModel videoModel) {
		Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(videoModel.coverPath);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		String path = null;
		if ((float) width / height > 16f / 9f) {
			bitmap.recycle();
			return path;
		}

		// 屏幕按照16:9进行补充
		int desWidth = (int) (height * 16 / 9f);
		Bitmap largeBitmap = Bitmap.createScaledBitmap(bitmap, desWidth, height, true);
		Bitmap bitmapBlur = NativeBlurProcess.getInstance().blur(largeBitmap, 50f, 1f);
		Paint alphaPaint = new Paint();
		Canvas canvas = new Canvas(bitmapBlur);
		Rect dst = new Rect(0, 0, bitmapBlur.getWidth(), bitmapBlur.getHeight());
		// 0x33 alpha is about 20% white, which lightens the blurred background.
		int color = 0x33FFFFFF;
		alphaPaint.setColor(color);
		canvas.drawRect(dst, alphaPaint);

		Paint paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		// The original is drawn at its own size, so only the padding on each side shows the blur.
		Rect src = new Rect(0, 0, width, height);
		int leftPadding = (desWidth - width) / 2;
		dst = new Rect(leftPadding, 0, width + leftPadding, height);
		canvas.drawBitmap(bitmap, src, dst, paint);
		
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		bitmap.recycle();

		largeBitmap.recycle();
		File file = FileOperationUtils.getUploadFile(System.currentTimeMillis() + ".jpg");
		path = file.getAbsolutePath();
		BitmapUtils.saveAsPng(bitmapBlur, path);

		bitmapBlur.recycle();
		return path;
	}
	/**
	 * Uploads the generated cover as a picture in the same set (picSeq 1), with location and city
	 * when known. The returned pid is stored as gaussId, or an empty string on failure, so a
	 * failure is recorded and not retried.
	 */
	private boolean uploadCover(final UploadVideoModel videoModel) {
		boolean result = true;
		String path = createCoverFile(videoModel);
		File file = new File(path);
		List<Pair<String, Object>> nameValues = new ArrayList<Pair<String, Object>>();
		nameValues.add(new Pair<String, Object>("uploadFile", file));
		nameValues.add(new Pair<String, Object>("isOriginal", (videoModel.original ? 1 : 0)));
		nameValues.add(new Pair<String, Object>("isVideo", 1));
		if (!CollectionUtils.isEmpty(videoModel.description)) {
			nameValues.add(new Pair<String, Object>("description", videoModel.description));
		}
		if (!CollectionUtils.isEmpty(videoModel.topicId)) {
			nameValues.add(new Pair<String, Object>("topicId", videoModel.topicId));
		}
		if (!CollectionUtils.isEmpty(videoModel.location)) {
			nameValues.add(new Pair<String, Object>("location", videoModel.location));
		}
		LocationInfo info = LocationHelper.getInstance().getLocation();
		if ((info != null) && (!TextUtils.isEmpty(info.city))) {
			nameValues.add(new Pair<String, Object>("city", info.city));
		}
		nameValues.add(new Pair<String, Object>("latitude", videoModel.latitude));
		nameValues.add(new Pair<String, Object>("longitude", videoModel.longitude));
		if (!CollectionUtils.isEmpty(videoModel.tags)) {
			nameValues.add(new Pair<String, Object>("tags[]", videoModel.tags));
		}

		nameValues.add(new Pair<String, Object>("setId", videoModel.setId));

		nameValues.add(new Pair<String, Object>("picSeq", 1));

		if (args.getInt("retrytimes") > 1) {
			nameValues.add(new Pair<String, Object>("retry", 1));
		}

		UploadPictureRequest uploadPictureRequest = new UploadPictureRequest();
		UploadPictureResponse uploadPictureResponse = new ProtocolWrapper<UploadPictureResponse>().upload(uploadPictureRequest, nameValues, getMaxRetries());

		if (uploadPictureResponse.getCode() == 0 && null != uploadPictureResponse.getData()) {
			videoModel.gaussId = uploadPictureResponse.getData().getPid();
		} else {
			videoModel.gaussId = "";
			result = false;
		}
		return result;
	}
}
