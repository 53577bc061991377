/*
 * Pulls the next pictures from the PicListLoader passed in at construction. When the list is
 * non-empty, it is wrapped in an AtlasModel and posted. A null or empty fetch posts nothing, yet
 * doWork still returns true.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.AtlasModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.nav.PicListLoader;

import java.util.List;

public class ImageDetailDataIteratorOperation extends NormalOperation {

    private PicListLoader loader;

    public ImageDetailDataIteratorOperation(PicListLoader loader) {
        this.loader = loader;
    }

    @Override
    protected boolean doWork() {
        List<AtlasPicModel> models = loader.fetchPics();
        if (models != null && models.size() > 0) {
            AtlasModel model = new AtlasModel();
            model.setModels(models);
            postByIdentity(model);
        }
        return true;
    }

    @Override
    public String getName() {
        return ImageDetailDataIteratorOperation.class.getSimpleName();
    }

}
