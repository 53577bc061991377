/*
 * Holds a decoded bitmap together with its source path, sample size, position and an enabled flag.
 * Closing it frees the bitmap's pixels, so it can be used with try-with-resources.
 */
package com.baidu.image.model;

import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.IOException;

public class BitmapHolder
    implements Closeable
{

    int mPosition;
    private Bitmap mBitmap;
    private boolean mEnabled;
    private int mSampleSize;
    private String mSrcPath;

    public BitmapHolder()
    {
        mEnabled = true;
    }

    /**
     * Does nothing when no bitmap was set. Closing again calls recycle again on the same bitmap.
     */
    public void close()
        throws IOException
    {
        if (mBitmap != null)
        {
            mBitmap.recycle();
        }
    }

    public void setBitmap(Bitmap bitmap)
    {
        mBitmap = bitmap;
    }

    public void setEnabled(boolean flag)
    {
        mEnabled = flag;
    }

    public void setPath(String s)
    {
        mSrcPath = s;
    }

    public void setPosition(int i)
    {
        mPosition = i;
    }

    public void setSampleSize(int i)
    {
        mSampleSize = i;
    }
}
