package com.baidu.image.imageprocessing.filter;

import android.content.Context;

import com.baidu.image.imageprocessing.R;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.b_2;
import jp.co.cyberagent.android.gpuimage.m;
import jp.co.cyberagent.android.gpuimage.n;

public class Filter5Builder {

    /**
     * Seven stages in list order. Resource stages alternate with two stages that take fixed
     * factors 0.64 and 0.75. A bitmap stage fed from filter5_overlay1 comes next, and a last
     * resource stage follows it.
     */
    public synchronized static GPUImageFilter build(Context context) {
        List<GPUImageFilter> filterList = new LinkedList<GPUImageFilter>();

        n filter1 = new n();
        filter1.a(context.getResources().openRawResource(
                R.raw.filter5_1));
        filterList.add(filter1);
        m adjustment1 = new m(0.64f);
        filterList.add(adjustment1);
        n filter2 = new n();
        filter2.a(context.getResources().openRawResource(
                R.raw.filter5_2));
        filterList.add(filter2);
        m adjustment2 = new m(0.75f);
        filterList.add(adjustment2);

        n filter3 = new n();
        filter3.a(context.getResources().openRawResource(
                R.raw.filter5_3));
        filterList.add(filter3);

        b_2 overlayFilter1 = new b_2();
        overlayFilter1.a(BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.raw
                .filter5_overlay1));
        filterList.add(overlayFilter1);

        n filter4 = new n();
        filter4.a(context.getResources().openRawResource(
                R.raw.filter5_4));
        filterList.add(filter4);

        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filterList);

        return filterGroup;
    }

}
