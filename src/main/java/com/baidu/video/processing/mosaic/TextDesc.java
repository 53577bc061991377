/*
 * Describes a text sticker: its font, text, alignment and colours, and its bounds, kept both as a
 * RectF and as eight vertex floats. setBounds fills both forms, and the copy constructor rebuilds
 * the RectF from the vertices. Parceling writes the vertices first and reads the fields back in
 * the same order.
 */
package com.baidu.video.processing.mosaic;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class TextDesc implements Parcelable {
    public String font;
    public String text;
    public int alignment;
    public int textColor = 0xFFFFFFFF;
    public int backgroundColor = 0xFFFFFFFF;
    /**
     * Four corners as x,y pairs, clockwise from top-left.
     */
    float[] vertices = new float[8];
    private RectF bounds;

    public TextDesc() {
    }

    protected TextDesc(Parcel in) {
        vertices = in.createFloatArray();
        font = in.readString();
        text = in.readString();
        alignment = in.readInt();
        textColor = in.readInt();
        backgroundColor = in.readInt();
        // Must stay in step with the field order in writeToParcel.
        bounds = in.readParcelable(RectF.class.getClassLoader());
    }

    public TextDesc(TextDesc other) {
        font = other.font;
        text = other.text;
        alignment = other.alignment;
        textColor = other.textColor;
        backgroundColor = other.backgroundColor;
        vertices = other.vertices.clone();
        // Bounds are rebuilt from the top-left (0,1) and bottom-right (4,5) vertices, so the copy
        // gets its own RectF.
        bounds = new RectF(vertices[0], vertices[1], vertices[4], vertices[5]);
    }

    public void setBounds(RectF payloadBounds) {
        // Keeps the given RectF by reference; later edits to that object change the bounds but not
        // the vertices.
        bounds = payloadBounds;
        vertices[0] = bounds.left;
        vertices[1] = bounds.top;
        vertices[2] = bounds.right;
        vertices[3] = bounds.top;
        vertices[4] = bounds.right;
        vertices[5] = bounds.bottom;
        vertices[6] = bounds.left;
        vertices[7] = bounds.bottom;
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
        dest.writeFloatArray(vertices);
        dest.writeString(font);
        dest.writeString(text);
        dest.writeInt(alignment);
        dest.writeInt(textColor);
        dest.writeInt(backgroundColor);
        dest.writeParcelable(bounds, flags);
    }

    public static final Creator<TextDesc> CREATOR = new TextDescCreator();
}
