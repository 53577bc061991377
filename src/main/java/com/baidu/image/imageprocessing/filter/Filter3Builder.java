/*
 * Builds the chain for FilterType.Filter3: two tone curves, then two overlay blends, run in that
 * order by the group. The first overlay is a generated solid-color bitmap and the second is
 * decoded from a raw resource, so the curved image is tinted by a flat color before the textured
 * overlay is applied.
 */
package com.baidu.image.imageprocessing.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.baidu.image.imageprocessing.R;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

public class Filter3Builder {

    public synchronized static GPUImageFilter build(Context context) {
        List<GPUImageFilter> filterList = new LinkedList<GPUImageFilter>();
        GPUImageToneCurveFilter filter1 = new GPUImageToneCurveFilter();
        filter1.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.filter3_1));
        filterList.add(filter1);
        GPUImageToneCurveFilter filter2 = new GPUImageToneCurveFilter();
        filter2.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.filter3_2));
        filterList.add(filter2);
        // A 10 by 10 bitmap is enough here because every pixel holds the same value, so its size
        // does not change the blend result.
        Bitmap overlay1 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay1);
        // Fills every pixel with one color at alpha 38 out of 255, so this overlay layer is mostly
        // transparent.
        canvas.drawARGB(38, 110, 75, 0);
        GPUImageOverlayBlendFilter overlayFilter1 = new GPUImageOverlayBlendFilter();
        overlayFilter1.setBitmap(overlay1);
        filterList.add(overlayFilter1);
        GPUImageOverlayBlendFilter overlayFilter2 = new GPUImageOverlayBlendFilter();
        overlayFilter2.setBitmap(BitmapFactoryInstrumentation.decodeResource(context.getResources(),
                R.raw.filter3_overlay1));
        filterList.add(overlayFilter2);
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filterList);
        return filterGroup;
    }
}
