/*
 * Wraps a Bitmap with a count of the ImageViews that currently show it. renderTo tags a view with
 * this Image and counts each view once, releasing whatever Image that view held before; release
 * lowers the count, and recycle frees the bitmap only when the count is zero or less, otherwise it
 * marks the image so a later release frees it. revise yields a new, separate Image, and the
 * Parcelable methods write and read the digest, count, recycled flag and bitmap in a fixed order.
 */
package com.baidu.music.manager;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.i.g;
import com.baidu.music.R;
import com.baidu.music.util.ImageUtil;
import com.baidu.music.util.LogUtil;

public class Image implements Parcelable {
	private static final String TAG = "ImageClass";

	private Bitmap mBitmap;

	// reference count variable
	int mReferenceCount;

	/**
	 * Becomes true only after recycle found the bitmap recycled, or in finalize; renderTo refuses
	 * to draw once it is set.
	 */
	boolean mRecycled;

	/**
	 * Set by recycle so that each later release retries the recycle once the count has dropped.
	 */
	private boolean mNeedRecycle;

	private String mDigest;

	private Image(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	private Image(Bitmap bitmap, String digest) {
		mBitmap = bitmap;
		mDigest = digest;
	}

	/**
	 * Returns null for a null or already recycled bitmap, so callers must check the result.
	 */
	public static Image create(Bitmap bitmap, String digest) {
		Image image = null;
		if (bitmap != null && !bitmap.isRecycled()) {
			image = new Image(bitmap, digest);
		}
		return image;
	}

	public static Image create(Bitmap bitmap) {
		Image image = null;
		if (bitmap != null && !bitmap.isRecycled()) {
			image = new Image(bitmap);
		}
		return image;
	}

	public String getDigest() {
		return mDigest;
	}

	public synchronized void renderTo(ImageView iv) {
		renderTo(iv, R.id.img_tag);
	}

	/**
	 * A view already tagged with this Image at the same id is redrawn without counting again, so
	 * each view adds at most one reference. A negative count, set by finalize, or mRecycled blocks
	 * rendering. Example: shown in views A and B the count is 2; rendering another Image into A
	 * releases this one down to 1.
	 */
	public synchronized void renderTo(ImageView iv, int id) {
		LogUtil.d(TAG," iv == null : " + (iv == null));
		LogUtil.d(TAG," mReferenceCount < 0 : " + (mReferenceCount < 0));
		LogUtil.d(TAG," mRecycled : " + mRecycled);
		if (iv != null && mReferenceCount >= 0 && !mRecycled) {
			Image image = getTagImage(iv, id);

			LogUtil.d(TAG, mBitmap + " renderTo : " + iv);
			if (image == this) {
				LogUtil.d(TAG, "already rendered : " + image);
				iv.setImageBitmap(mBitmap);
			} else {
				if (image != null) {
					image.release();
				}
				iv.setImageBitmap(mBitmap);
				iv.setTag(id, this);
				++mReferenceCount;
				LogUtil.d(TAG, "render mReferenceCount = " + mReferenceCount
						+ " " + mBitmap);
			}
		}
	}

	public synchronized void renderToListView(ListView lv, Object tag, int id) {
		if (lv != null && tag != null) {
			final ImageView iv = getImageViewByTag(lv, tag);
			renderTo(iv, id);
		}
	}

	/**
	 * If ImageUtil.revise hands back the same bitmap, it is copied so the returned Image does not
	 * hold the very same Bitmap object as this one. Returns null when this bitmap is missing or
	 * recycled.
	 */
	public Image revise(int w, int h, int ratioType, boolean fixMatrix,
			boolean autoScale, boolean bestQuality) {
		Image image = null;
		LogUtil.d(TAG,"revise (mBitmap == null) : " + (mBitmap == null));
		if(mBitmap!=null){
			LogUtil.d(TAG,"revise mBitmap.isRecycled() : " + mBitmap.isRecycled());
		}
		if (mBitmap != null && !mBitmap.isRecycled()) {
			LogUtil.d(TAG,"revise to width : " + w + " height : " + h);
			Bitmap bitmap = ImageUtil.revise(mBitmap, w, h, ratioType,
					fixMatrix, autoScale, bestQuality);

			if (bitmap == mBitmap) {
				bitmap = ImageUtil.copy(mBitmap);
			}
			image = Image.create(bitmap);
		}
		return image;
	}

	public int getWidth() {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			return mBitmap.getWidth();
		} else {
			return 0;
		}
	}

	public int getHeight() {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			return mBitmap.getHeight();
		} else {
			return 0;
		}
	}

	public void save(String path) {
		if (mBitmap != null && !mBitmap.isRecycled() && !g.a(path)) {
			ImageUtil.writeToFile(mBitmap, path, 80, false);
		}
	}

	/**
	 * The count does not drop below zero here. Example: count 2 with recycle already called: the
	 * first release leaves 1 and recycle keeps the bitmap; the second leaves 0 and recycle clears
	 * it.
	 */
	public synchronized void release() {
		if (mReferenceCount > 0) {
			--mReferenceCount;
		}
		if (mNeedRecycle) {
			recycle();
		}
		LogUtil.d(TAG, "release mReferenceCount = " + mReferenceCount + " "
				+ mBitmap);
	}

	@Override
	protected void finalize() throws Throwable {
		ImageUtil.clear(mBitmap);
		mReferenceCount = -1;
		mRecycled = true;
		super.finalize();
	}

	/**
	 * mRecycled follows the bitmap's own state after ImageUtil.clear, so it stays false if
	 * clearing did not recycle it.
	 */
	public synchronized void recycle() {
		mNeedRecycle = true;
		if (mReferenceCount <= 0 && mBitmap != null) {
			ImageUtil.clear(mBitmap);
			if (mBitmap.isRecycled()) {
				mRecycled = true;
			}
		}
		LogUtil.d(TAG, " recycle mReferenceCount = " + mReferenceCount + " "
				+ mBitmap);
	}

	/**
	 * Returns null when the view has no tag at this id or the tag is something other than an
	 * Image.
	 */
	private Image getTagImage(ImageView iv, int id) {
		Image image = null;
		if (iv != null) {
			Object tag = iv.getTag(id);
			if (tag != null) {
				try {
					image = (Image) tag;
				} catch (ClassCastException e) {
					e.printStackTrace();
					image = null;
				} catch (Exception ex) {
					ex.printStackTrace();
					image = null;
				}
			}
		}
		return image;
	}

	/**
	 * Returns null when no view carries the tag or the view found is not an ImageView; renderTo
	 * then does nothing.
	 */
	private ImageView getImageViewByTag(ListView lv, Object tag) {
		ImageView imageView = null;
		try {
			if (lv != null && tag != null) {
				imageView = (ImageView) lv.findViewWithTag(tag);
			}
		} catch (ClassCastException e) {
			e.printStackTrace();
			imageView = null;
		} catch (Exception ex) {
			ex.printStackTrace();
			imageView = null;
		}
		return imageView;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// CREATOR must read in this same order: digest, count, recycled flag, bitmap.
		dest.writeString(mDigest);
		dest.writeInt(mReferenceCount);
		dest.writeInt(mRecycled ? 1 : 0);
		dest.writeParcelable(mBitmap, flags);
	}

	public static final Parcelable.Creator<Image> CREATOR = new Creator<Image>() {

		@Override
		public Image[] newArray(int size) {
			return new Image[size];
		}

		@Override
		public Image createFromParcel(Parcel source) {
			String digest = source.readString();
			int referenceCount = source.readInt();
			boolean recycled = source.readInt() != 0;
			Bitmap bitmap = source.readParcelable(null);

			Image image = null;
			// A set recycled flag or a missing bitmap yields null; the stored count is read only
			// to keep the positions in step.
			if (bitmap != null && !recycled) {
				image = Image.create(bitmap, digest);
				// The copy is not yet shown in any view, so it starts with no references.
				image.mReferenceCount = 0;
			}
			return image;
		}
	};

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public boolean isRecycled() {
		return mRecycled;
	}

}
