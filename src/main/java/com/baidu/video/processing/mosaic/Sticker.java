/*
 * Keeps one sticker's bitmap and where it sits: a Matrix transform, a ten-float corners array in
 * the bitmap's own pixel space, a separate scale and rotation, and for text stickers a TextDesc.
 * The StickerData constructor loads the bitmap and then places it at random in the workspace.
 * updateText and getBitmap rebuild the bitmap through StickerBitmapFactory, and copy duplicates
 * the state with a fresh matrix and fresh arrays. Parceling writes and reads the fields in one
 * fixed order. The bitmap is not parceled, so after unparceling getBitmap recreates it on first
 * use.
 */
package com.baidu.video.processing.mosaic;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.video.processing.bitmap.StickerBitmapFactory;

public class Sticker implements Parcelable {
    /**
     * Scratch bitmap that StickerCloneView fills and then clears around each draw; it is neither
     * parceled nor copied here.
     */
    public Bitmap rotatedBitmap;
    public String path;
    /**
     * Stays -1 for an image sticker; a negative value makes getBitmap load from path instead of
     * drawing text.
     */
    public int resId = -1;
    private Bitmap bitmap;
    private Matrix transform;
    /**
     * Holds x,y pairs for top-left, top-right, bottom-right and bottom-left, then the centre, so
     * mapping it through transform puts the placed centre at indices 8 and 9.
     */
    private float[] corners;
    /**
     * Only cloned, parceled and returned in this class.
     */
    private float[] points = new float[10];
    private float scale = 1.0f;
    private float rotation;
    private TextDesc textDesc;
    public int textureIndex;
    public int blendMode;

    public Sticker() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one must be
     * mirrored in the other; bitmap stays null until getBitmap runs.
     */
    protected Sticker(Parcel in) {
        resId = in.readInt();
        path = in.readString();
        textDesc = in.readParcelable(TextDesc.class.getClassLoader());
        textureIndex = in.readInt();
        blendMode = in.readInt();
        float[] matrix = in.createFloatArray();
        transform = new Matrix();
        // setValues takes the nine values produced by getValues in writeToParcel.
        transform.setValues(matrix);
        corners = in.createFloatArray();
        points = in.createFloatArray();
        scale = in.readFloat();
        rotation = in.readFloat();

    }

    /**
     * A negative resId means an image sticker loaded from path. Otherwise it is a text sticker
     * drawn from resId and its own copy of data.text.
     */
    public Sticker(StickerData data, int width, int height) {
        resId = data.resId;
        path = data.path;
        if (resId < 0) {
            bitmap = StickerBitmapFactory.createBitmap(path);
        } else {
            textDesc = new TextDesc(data.text);
            bitmap = StickerBitmapFactory.createBitmap(resId, textDesc);
        }
        transform = new Matrix();
        // placeRandomly reads the bitmap size, so it must run after the bitmap is created above.
        placeRandomly(width, height);
        int mw = bitmap.getWidth();
        int mh = bitmap.getHeight();
        // For a 100x60 bitmap this gives corners (0,0), (100,0), (100,60), (0,60) and centre
        // (50,30).
        corners = new float[]{
                0, 0, mw, 0, mw, mh, 0, mh, mw / 2f, mh / 2f
        };
    }

    // One random factor is shared by both axes.
    private void placeRandomly(int workspaceWidth, int workspaceHeight) {
        // Example: a 1000x800 workspace and a 200x100 bitmap give maxX 700 and maxY 650; with
        // random 0.5 the offset is (450, 375). The offset ranges from half a bitmap up to the
        // workspace size minus one bitmap, using integer division for the 3/2 factor.
        int maxX = workspaceWidth - bitmap.getWidth() * 3 / 2;
        int maxY = workspaceHeight - bitmap.getHeight() * 3 / 2;
        double random = Math.random();
        int x = (int) (maxX * random + bitmap.getWidth() / 2);
        int y = (int) (maxY * random + bitmap.getHeight() / 2);
        transform.postTranslate(x, y);
    }

    /**
     * Maps the touch point back into bitmap space with the inverse transform and returns 0 when it
     * lies in the text bounds, otherwise -1; image stickers with no textDesc always return -1.
     */
    public int hitTest(double x, double y) {
        int hit = -1;
        if (textDesc != null) {
            android.graphics.Matrix inverse = new android.graphics.Matrix();
            getTransform().invert(inverse);
            float[] points = new float[2];
            inverse.mapPoints(points, new float[]{(float) x, (float) y});
            if (textDesc.getBounds().contains(points[0], points[1])) {
                hit = 0;
            }
        }

        return hit;
    }

    public boolean updateText(String text) {
        boolean updated = false;
        // Only valid for text stickers, since textDesc must already exist.
        this.textDesc.text = text;
        this.bitmap = StickerBitmapFactory.createBitmap(resId, this.textDesc);
        if (this.bitmap != null) {
            int w = this.bitmap.getWidth();
            int h = this.bitmap.getHeight();
            // Corners are rebuilt because new text can change the bitmap size; on a null bitmap
            // they are left as they were and false is returned.
            this.corners = new float[]{
                    0, 0, w, 0, w, h, 0, h, w / 2f, h / 2f
            };
            updated = true;
        }

        return updated;
    }

    public TextDesc getTextDesc() {
        return textDesc;
    }

    public void addRotation(float angle) {
        rotation += angle;
    }

    public float getRotation() {
        return rotation;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float[] getPoints() {
        return points;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Lazily recreates the bitmap from path or from resId plus textDesc, which an unparceled
     * sticker needs.
     */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            if (resId < 0) {
                bitmap = StickerBitmapFactory.createBitmap(path);
            } else {
                bitmap = StickerBitmapFactory.createBitmap(resId, textDesc);
            }
        }

        return bitmap;
    }

    public android.graphics.Matrix getTransform() {
        return transform;
    }

    public float[] getCorners() {
        return corners;
    }

    /**
     * The copy shares the same bitmap object but gets its own TextDesc, matrix, points array and
     * corners, so moving the copy does not move the original; rotatedBitmap is not carried over.
     */
    public Sticker copy() {
        Sticker sticker = new Sticker();
        sticker.path = path;
        sticker.bitmap = getBitmap();
        sticker.resId = resId;
        if (textDesc != null) {
            sticker.textDesc = new TextDesc(textDesc);
        }
        sticker.blendMode = blendMode;
        sticker.textureIndex = textureIndex;
        sticker.transform = new android.graphics.Matrix();
        sticker.scale = scale;
        sticker.rotation = rotation;
        // The matrix is copied through its nine values rather than by reference.
        float[] matrix = new float[9];
        transform.getValues(matrix);
        sticker.transform.setValues(matrix);
        int mw = bitmap.getWidth();
        int mh = bitmap.getHeight();
        sticker.points = points.clone();
        sticker.corners = new float[]{
                0, 0, mw, 0, mw, mh, 0, mh, mw / 2f, mh / 2f
        };
        return sticker;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(resId);
        parcel.writeString(path);
        parcel.writeParcelable(textDesc, i);
        parcel.writeInt(textureIndex);
        parcel.writeInt(blendMode);
        float[] matrix = new float[9];
        transform.getValues(matrix);
        parcel.writeFloatArray(matrix);
        parcel.writeFloatArray(corners);
        parcel.writeFloatArray(points);
        parcel.writeFloat(scale);
        parcel.writeFloat(rotation);
    }

    public static final Creator<Sticker> CREATOR = new StickerCreator();
}
