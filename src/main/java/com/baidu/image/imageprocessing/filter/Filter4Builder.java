/*
 * Builds the shortest chain, used for FilterType.Filter4: two tone curves read from raw resources,
 * applied in sequence inside a GPUImageFilterGroup so that the second curve acts on the output of
 * the first.
 */
package com.baidu.image.imageprocessing.filter;

import android.content.Context;

import com.baidu.image.imageprocessing.R;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

public class Filter4Builder {

    public synchronized static GPUImageFilter build(Context context) {
        List<GPUImageFilter> filterList = new LinkedList<GPUImageFilter>();

        // Each build opens the curve resources anew, so the returned group shares no state with
        // groups built earlier.
        GPUImageToneCurveFilter filter1 = new GPUImageToneCurveFilter();
        filter1.setFromCurveFileInputStream(context.getResources().openRawResource(
                R.raw.filter4_1));
        filterList.add(filter1);

        GPUImageToneCurveFilter filter2 = new GPUImageToneCurveFilter();
        filter2.setFromCurveFileInputStream(context.getResources().openRawResource(
                R.raw.filter4_2));
        filterList.add(filter2);

        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filterList);

        return filterGroup;
    }

}
