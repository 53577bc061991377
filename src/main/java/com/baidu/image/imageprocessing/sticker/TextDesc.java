/*
 * One text slot of a sticker: its text, colour, size and layout numbers are read from a JSON
 * object, and the same fields can be written to and read from a Parcel. Its bounds are set later
 * and turned into eight corner coordinates, which StickerView maps through the sticker matrix to
 * draw dashed borders. bounds and corners are not parceled, so they exist only in memory.
 */
package com.baidu.image.imageprocessing.sticker;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TextDesc implements Parcelable {
    private String textColor;
    private String text;
    private int textSize;
    private int lines;
    private int maxWidth;
    private int maxHeight;
    private int paddingRight;
    private int gravity;
    private int layoutGravity;
    private int posX;
    private int posY;
    private int maxEms;
    private RectF bounds;
    private float[] corners = new float[8];

    public TextDesc() {
    }

    /**
     * The opt methods make a missing key read as an empty string or 0. The position comes from the
     * keys px and py, and each <br> in the text becomes a line break.
     */
    public TextDesc(JSONObject json) {
        textColor = json.optString("textColor");
        text = json.optString("text").replaceAll("<br>", "\n");
        textSize = json.optInt("textSize");
        lines = json.optInt("lines");
        maxWidth = json.optInt("maxWidth");
        maxHeight = json.optInt("maxHeight");
        paddingRight = json.optInt("paddingRight");
        gravity = json.optInt("gravity");
        layoutGravity = json.optInt("layoutGravity");
        posX = json.optInt("px");
        posY = json.optInt("py");
        maxEms = json.optInt("maxEms");
    }

    public void setText(String text) {
        // A maxEms of 0 means no limit; otherwise the text is cut to maxEms characters, so a
        // maxEms of 4 turns abcdef into abcd.
        if (maxEms != 0 && text.length() > maxEms) {
            this.text = text.substring(0, maxEms);
        } else {
            this.text = text;
        }
    }

    public String getTextColor() {
        return textColor;
    }

    public String getText() {
        return text;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getLines() {
        return lines;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getGravity() {
        return gravity;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getLayoutGravity() {
        return layoutGravity;
    }

    public int getMaxEms() {
        return maxEms;
    }

    /**
     * Returns the live array filled by setBounds; until then it holds zeros.
     */
    public float[] getCorners() {
        return corners;
    }

    /**
     * Stores bounds and fills corners as x,y pairs in the order left-top, right-top, right-bottom,
     * left-bottom. For bounds 10, 20, 110, 60 that gives 10,20 110,20 110,60 10,60.
     */
    public void setBounds(RectF bounds) {
        this.bounds = bounds;

        corners[0] = bounds.left;
        corners[1] = bounds.top;
        corners[2] = bounds.right;
        corners[3] = bounds.top;
        corners[4] = bounds.right;
        corners[5] = bounds.bottom;
        corners[6] = bounds.left;
        corners[7] = bounds.bottom;
    }

    public RectF getBounds() {
        return bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(textColor);
        dest.writeString(text);
        dest.writeInt(textSize);
        dest.writeInt(lines);
        dest.writeInt(maxWidth);
        dest.writeInt(maxHeight);
        dest.writeInt(paddingRight);
        dest.writeInt(gravity);
        dest.writeInt(layoutGravity);
        dest.writeInt(posX);
        dest.writeInt(posY);
        dest.writeInt(maxEms);
    }

    /**
     * Must read in exactly the order writeToParcel writes, or the values shift into the wrong
     * fields.
     */
    public void readFromParcel(Parcel src) {
        textColor = src.readString();
        text = src.readString();
        textSize = src.readInt();
        lines = src.readInt();
        maxWidth = src.readInt();
        maxHeight = src.readInt();
        paddingRight = src.readInt();
        gravity = src.readInt();
        layoutGravity = src.readInt();
        posX = src.readInt();
        posY = src.readInt();
        maxEms = src.readInt();
    }

    public static final Creator<TextDesc> CREATOR = new TextDescCreator();
}
