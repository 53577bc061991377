/*
 * Builds the longest chain, used for FilterType.Filter5: four tone curves from raw resources,
 * interleaved with two saturation steps and a multiply blend against a bitmap decoded from a raw
 * resource. The group runs them in the order they are added: curve, saturation, curve, saturation,
 * curve, multiply blend, curve. The final curve therefore shapes the already blended result, and
 * moving any step changes the look.
 */
package com.baidu.image.imageprocessing.filter;

import android.content.Context;

import com.baidu.image.imageprocessing.R;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

public class Filter5Builder {

    public synchronized static GPUImageFilter build(Context context) {
        List<GPUImageFilter> filterList = new LinkedList<GPUImageFilter>();

        GPUImageToneCurveFilter filter1 = new GPUImageToneCurveFilter();
        filter1.setFromCurveFileInputStream(context.getResources().openRawResource(
                R.raw.filter5_1));
        filterList.add(filter1);
        // A saturation below 1 moves colors toward gray; a second reduction of 0.75 follows after
        // another curve, so desaturation happens in two stages rather than one.
        GPUImageSaturationFilter adjustment1 = new GPUImageSaturationFilter(0.64f);
        filterList.add(adjustment1);
        GPUImageToneCurveFilter filter2 = new GPUImageToneCurveFilter();
        filter2.setFromCurveFileInputStream(context.getResources().openRawResource(
                R.raw.filter5_2));
        filterList.add(filter2);
        GPUImageSaturationFilter adjustment2 = new GPUImageSaturationFilter(0.75f);
        filterList.add(adjustment2);

        GPUImageToneCurveFilter filter3 = new GPUImageToneCurveFilter();
        filter3.setFromCurveFileInputStream(context.getResources().openRawResource(
                R.raw.filter5_3));
        filterList.add(filter3);

        // Unlike the overlay blends in the other builders, this step multiplies the image by the
        // decoded texture, which darkens the image where the texture is dark.
        GPUImageMultiplyBlendFilter overlayFilter1 = new GPUImageMultiplyBlendFilter();
        overlayFilter1.setBitmap(BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.raw
                .filter5_overlay1));
        filterList.add(overlayFilter1);

        GPUImageToneCurveFilter filter4 = new GPUImageToneCurveFilter();
        filter4.setFromCurveFileInputStream(context.getResources().openRawResource(
                R.raw.filter5_4));
        filterList.add(filter4);

        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filterList);

        return filterGroup;
    }

}
