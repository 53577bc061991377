/*
 * Assembles a fixed GPUImage filter chain of five tone-curve filters, each loaded from its own raw
 * curve resource, followed by an RGB channel filter. All six are wrapped in a GPUImageFilterGroup
 * that runs them in list order. FilterImageTools calls build for FilterType.Filter1, and every
 * call reads the resources again and returns a new group.
 */
package com.baidu.image.imageprocessing.filter;

import android.content.Context;

import com.baidu.image.imageprocessing.R;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

public class Filter1Builder {

    /**
     * Static synchronized, so concurrent calls lock on the class and build one group at a time;
     * the Context is used only to reach the raw resources.
     */
    public synchronized static GPUImageFilter build(Context context) {
        List<GPUImageFilter> filterList = new LinkedList<GPUImageFilter>();

        GPUImageToneCurveFilter filter1 = new GPUImageToneCurveFilter();
        filter1.setFromCurveFileInputStream(context.getResources().openRawResource(
                R.raw.filter1_1));
        GPUImageToneCurveFilter filter2 = new GPUImageToneCurveFilter();
        filter2.setFromCurveFileInputStream(context.getResources().openRawResource(
                R.raw.filter1_2));
        GPUImageToneCurveFilter filter3 = new GPUImageToneCurveFilter();
        filter3.setFromCurveFileInputStream(context.getResources().openRawResource(
                R.raw.filter1_3));
        GPUImageToneCurveFilter filter4 = new GPUImageToneCurveFilter();
        filter4.setFromCurveFileInputStream(context.getResources().openRawResource(
                R.raw.filter1_4));
        GPUImageToneCurveFilter filter5 = new GPUImageToneCurveFilter();
        filter5.setFromCurveFileInputStream(context.getResources().openRawResource(
                R.raw.filter1_5));

        // The order of the list is the order the group applies the filters: the first curve acts
        // on the source, and each later curve acts on the previous output.
        filterList.add(filter1);
        filterList.add(filter2);
        filterList.add(filter3);
        filterList.add(filter4);
        filterList.add(filter5);

        // Runs after all five curves and scales the red, green and blue channels of the curved
        // image by these three factors.
        GPUImageRGBFilter colorFilter = new GPUImageRGBFilter(
                0.96862745f, 0.8509804f, 0.6784314f);
        filterList.add(colorFilter);

        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filterList);

        return filterGroup;
    }

}
