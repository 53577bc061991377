/*
 * Runs on its own thread to save the frame FrameRenderer drew last as a quality-100 JPEG in a file
 * from MediaEncoder.createMediaFile. When landmarks and a second file are available, it also saves
 * an image rebuilt from lastLandmarks, using the same centred square crop as the renderer. It
 * reports success through callback.log with both paths, and failure through onMessage(-1, "file
 * not created").
 */
package com.baidu.faceu.face;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.baidu.faceu.encode.MediaEncoder;
import com.baidu.faceu.widget.FaceView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class PhotoSaver implements Runnable {
    final FrameRenderer renderer;
    final FaceView.LogCallback callback;

    PhotoSaver(FrameRenderer renderer, FaceView.LogCallback callback) {
        this.renderer = renderer;
        this.callback = callback;
    }

    @Override
    public void run() {
        FileOutputStream orgFos = null;
        FileOutputStream fos = null;

        // Reads the renderer's fields from this thread without a lock, as the draw thread last
        // left them.
        if (null != renderer.lastBitmap) {
            File file = MediaEncoder.createMediaFile(1);
            File orgFile = MediaEncoder.createOriginImageFile();
            // No output file means nothing can be written, so it reports failure and returns; a
            // missing second file is handled later by saving only the main image.
            if (null != file) {
                try {
                    fos = new FileOutputStream(file);
                    // Draws lastBitmap into a new bitmap of the same size and config, and
                    // compresses that copy.
                    Bitmap copy = Bitmap.createBitmap(renderer.lastBitmap.getWidth(),
                            renderer.lastBitmap.getHeight(), renderer.lastBitmap.getConfig());
                    Canvas canvas = new Canvas(copy);
                    // Copy the bitmap into the new one
                    canvas.drawBitmap(renderer.lastBitmap, 0, 0, null);
                    copy.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                    if (null != callback) {
                        // add the original picture
                        if (null == renderer.lastLandmarks || null == orgFile) {
                            callback.log(file.toString(), file.toString());
                        } else {
                            // Uses the same offset as FrameRenderer: faceSize 200 and rowStride
                            // 300 skip 200 * 100 / 2 = 10000 entries.
                            Bitmap orgBitmap = Bitmap.createBitmap(renderer.lastLandmarks,
                                    renderer.lastFaceSize * (renderer.lastRowStride - renderer.lastFaceSize) / 2, renderer.lastFaceSize,
                                    renderer.lastFaceSize, renderer.lastFaceSize, Bitmap.Config.ARGB_8888);
                            orgFos = new FileOutputStream(orgFile);
                            orgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, orgFos);
                            callback.log(file.toString(), orgFile.toString());
                        }
                        // Returning here skips the failure report at the end; the finally block
                        // still closes both streams.
                        return;
                    }
                } catch (FileNotFoundException fe) {
                    Log.d("pic2", fe.toString());
                    fe.printStackTrace();
                } finally {
                    if (null != fos) {
                        try {
                            fos.close();
                        } catch (IOException ie) {
                            ie.printStackTrace();
                        }
                    }

                    if (null != orgFos) {
                        try {
                            orgFos.close();
                        } catch (IOException ie) {
                            ie.printStackTrace();
                        }
                    }
                }
            } else {
                if (null != callback) {
                    callback.onMessage(-1, "file not created");
                }
                return;
            }
        }

        // Reached when there is no last bitmap, when opening a file failed, or when no callback is
        // set, in which case nothing is reported.
        if (null != callback) {
            callback.onMessage(-1, "file not created");
        }
    }
}
