/*
 * Builds the chain for FilterType.Filter2: one tone curve read from a raw resource, then an
 * overlay blend against a bitmap decoded from another raw resource. The group runs the curve first
 * and blends its output with that bitmap.
 */
package com.baidu.image.imageprocessing.filter;

import android.content.Context;

import com.baidu.image.imageprocessing.R;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

public class Filter2Builder {

    public synchronized static GPUImageFilter build(Context context) {
        List<GPUImageFilter> filterList = new LinkedList<GPUImageFilter>();

        GPUImageToneCurveFilter filter1 = new GPUImageToneCurveFilter();
        filter1.setFromCurveFileInputStream(context.getResources().openRawResource(
                R.raw.filter2_1));
        filterList.add(filter1);
        GPUImageOverlayBlendFilter overlayFilter = new GPUImageOverlayBlendFilter();
        // The overlay texture lives in the raw resources rather than drawables, and each build
        // decodes a new bitmap for it.
        overlayFilter.setBitmap(BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.raw
                .filter2_overlay1));
        filterList.add(overlayFilter);
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filterList);
        return filterGroup;
    }

}
