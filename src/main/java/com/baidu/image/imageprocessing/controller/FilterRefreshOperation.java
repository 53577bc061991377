/*
 * Walks a FilterListController's filter list and asks PhotoExporter for each item's output file.
 * It then posts a NotifyAdapterRunnable to the controller's Handler so the whole strip is redrawn.
 */
package com.baidu.image.imageprocessing.controller;

import com.baidu.image.framework.operation.ImmediateOperation;
import com.baidu.image.imageprocessing.model.FilterItem;
import com.baidu.image.imageprocessing.output.PhotoExporter;

class FilterRefreshOperation extends ImmediateOperation {

    final FilterListController controller;

    FilterRefreshOperation(FilterListController controller) {
        this.controller = controller;
    }

    @Override
    protected boolean doWork() {
        for (FilterItem filterItem : controller.filters) {
            // The returned file is not kept.
            PhotoExporter.getOutputFile(filterItem);
        }
        FilterListController.handler.post(new NotifyAdapterRunnable(this));
        return true;
    }

    @Override
    public String getTag() {
        return "SingleDisturbOperation";
    }
}
