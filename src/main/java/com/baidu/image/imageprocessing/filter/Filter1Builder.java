package com.baidu.image.imageprocessing.filter;

import android.content.Context;

import com.baidu.image.imageprocessing.R;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.n;

public class Filter1Builder {

    /**
     * Builds five stages, each loaded from a raw resource, followed by one stage built from three
     * fixed constants. The group runs its stages in list order, so reordering changes the result.
     * Synchronized on the class, so concurrent builds here run one at a time.
     */
    public synchronized static GPUImageFilter build(Context context) {
        List<GPUImageFilter> filterList = new LinkedList<GPUImageFilter>();

        n filter1 = new n();
        filter1.a(context.getResources().openRawResource(
                R.raw.filter1_1));
        n filter2 = new n();
        filter2.a(context.getResources().openRawResource(
                R.raw.filter1_2));
        n filter3 = new n();
        filter3.a(context.getResources().openRawResource(
                R.raw.filter1_3));
        n filter4 = new n();
        filter4.a(context.getResources().openRawResource(
                R.raw.filter1_4));
        n filter5 = new n();
        filter5.a(context.getResources().openRawResource(
                R.raw.filter1_5));

        filterList.add(filter1);
        filterList.add(filter2);
        filterList.add(filter3);
        filterList.add(filter4);
        filterList.add(filter5);

        g colorFilter = new g(
                0.96862745f, 0.8509804f, 0.6784314f);
        filterList.add(colorFilter);

        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filterList);

        return filterGroup;
    }

}
