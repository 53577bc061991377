/*
 * Shows upload pictures in a grid of square cells sized by setItemSize, with an add cell in the
 * last slot while the grid is editable. getView inflates either that add cell or an image cell.
 * The image cell's holder loads the local file thumbnail and toggles the original label. Cell
 * layout params are swapped whenever their height differs from the current size. setOrigin and
 * setAllOriginal change flags on every picture's image objects, and only setAllOriginal refreshes
 * the grid.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.utils.ColorUtil;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.imageprocessing.output.PhotoExporter;
import com.baidu.image.model.UploadPictureModel;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.widget.BIImageView;

import java.util.ArrayList;

public class PictureUploadAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The constructor and setPictures replace this with the caller's list by reference.
     * setPictures does not refresh the grid, so callers notify the adapter themselves.
     */
    private ArrayList<UploadPictureModel> pictures = new ArrayList<UploadPictureModel>();
    private Context context;
    private AbsListView.LayoutParams layoutParams;
    private int itemSize;
    private boolean editable;

    @Override
    public Object getItem(int position) {
        return getPicture(position);
    }

    public PictureUploadAdapter(Context context, ArrayList<UploadPictureModel> pictures) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Until setItemSize runs, cells fill their parent and itemSize stays 0.
        layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures != null ? pictures.size() : 0;
    }

    public UploadPictureModel getPicture(int position) {
        if (pictures != null && pictures.size() > 0 && position < pictures.size()) {
            return pictures.get(position);
        } else {
            Logger.errorToFile("PictureUploadAdapter", "getItem error!!!");
            return null;
        }
    }

    public void setItemSize(int itemSize) {
        // The same size is a no-op. A new size builds new square params and redraws the grid, so
        // getView applies them to each cell.
        if (this.itemSize != itemSize) {
            this.itemSize = itemSize;
            layoutParams = new AbsListView.LayoutParams(this.itemSize, this.itemSize);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int positon, View convertView, ViewGroup parent) {
        View resultView = convertView;
        final int position = positon;
        ViewHolder holder = null;
        // The add cell takes the last position, so that entry's picture is not drawn while the add
        // cell shows. Its tag is nulled so that, when recycled, it is never taken for an image
        // cell with a holder.
        if (editable && position == pictures.size() - 1 && shouldShowPlugin()) {
            resultView = inflater.inflate(R.layout.upload_grid_item_plug, parent, false);
            resultView.setTag(null);
        } else {
            holder = resultView == null ? null : (ViewHolder) resultView.getTag();
            if (holder == null) {
                resultView = inflater.inflate(R.layout.upload_grid_item_image, parent, false);
                holder = new ViewHolder();
                holder.image = (BIImageView) resultView.findViewById(R.id.upload_grid_image_item);
                holder.originalLabel = (TextView) resultView.findViewById(R.id.upload_grid_image_original);
            }
            if (holder != null) {
                holder.bind(position);
            }
            resultView.setTag(holder);
        }

        // Params are replaced only when the height differs from itemSize, so cells that are
        // already sized keep their params.
        if (((AbsListView.LayoutParams) resultView.getLayoutParams()).height != itemSize) {
            resultView.setLayoutParams(layoutParams);
        }
        return resultView;
    }

    class ViewHolder {
        BIImageView image;
        TextView originalLabel;

        void bind(int position) {
            UploadPictureModel item = getPicture(position);
            if (item != null && !TextUtils.isEmpty(item.getPath())) {
                // The position-based color shows while the image loads. Clearing the drawable
                // first stops a recycled cell from showing its previous picture.
                image.setBackgroundColor(ColorUtil.getBackgroundColor(context, position));
                image.setImageDrawable(null);
                String processPath = PhotoExporter.resolveCachedPath(item.getPath());
                ImageLoaderFacade.displayImage("file://" + processPath, image, ImageLoaderFacade.getThumbSize());
            }
            if (item.getSelectorImage() != null && item.getSelectorImage().isOriginal) {
                originalLabel.setVisibility(View.VISIBLE);
            } else {
                originalLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only an editable grid draws the add cell.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setPictures(ArrayList<UploadPictureModel> uploadPics) {
        pictures = uploadPics;
    }

    /**
     * Fewer than 9 pictures always allow the add cell. At exactly 9 it is allowed only when the
     * ninth entry's path equals the marker string compared here, and above 9 it is never allowed.
     */
    private boolean shouldShowPlugin() {
        if (pictures.size() < 9) {
            return true;
        } else if (pictures.size() == 9) {
            if (pictures.get(8).getPath().equals("show_pulg")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // 原创开关: 所有图片是否受保护
    public void setOrigin(boolean isProtected) {
        // Sets isProtected on each picture's image and skips pictures without one. Unlike
        // setAllOriginal, it does not redraw the grid.
        for (UploadPictureModel ptm : pictures) {
            if (ptm.getImage() != null) {
                ptm.getImage().isProtected = isProtected;
            }
        }
    }

    // 设置所有图片是否是原图
    public void setAllOriginal(boolean isOriginal) {
        for (UploadPictureModel ptm : pictures) {
            if (ptm.getSelectorImage() != null) {
                ptm.getSelectorImage().isOriginal = isOriginal;
            }
        }
        // The redraw is needed because bind shows the original label from these flags.
        notifyDataSetChanged();
    }
}
