/*
 * Lists stickers for a StickerView in one RecyclerView. It switches between an image-sticker list
 * and a text-sticker list, and each list is built once and then cached. loadImageStickers and
 * loadTextStickers point displayedItems at one cache, clear the selection and refresh the view.
 * Rows are bound from displayedItems. Taps go to StickerClickListener, which updates selectedIndex
 * and applies the sticker to stickerView. Entries come from StickerFaceLoader or from JSON config
 * assets read through readAsset.
 */
package com.baidu.image.imageprocessing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.imageprocessing.R;
import com.baidu.image.imageprocessing.sticker.StickerView;
import com.baidu.image.imageprocessing.sticker.TextDesc;
import com.baidu.image.imageprocessing.sticker2.StickerFaceLoader;
import com.baidu.image.widget.BIImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerAdapter extends RecyclerView.Adapter {
    Context context;
    StickerView stickerView;
    private LayoutInflater inflater;
    /**
     * Index into displayedItems of the marked sticker; -1 means none, and both load methods reset
     * it.
     */
    public int selectedIndex = -1;
    /**
     * Cached text stickers; null until the first loadTextStickers call.
     */
    List<StickerItem> items;
    /**
     * Cached image stickers; null until the first loadImageStickers call.
     */
    List<StickerItem> defaultItems;
    /**
     * Starts empty so getItemCount returns 0 until one of the load methods runs.
     */
    List<StickerItem> displayedItems = new ArrayList<StickerItem>();

    public StickerAdapter(Context context, StickerView stickerView) {
        this.context = context;
        this.stickerView = stickerView;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStickerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStickerViewHolder((StickerViewHolder)holder, position);
    }

    public void loadImageStickers() {
        selectedIndex = -1;
        // Faces from StickerFaceLoader come first. A null or empty result falls back to the
        // bundled asset. An empty asset result is parsed again on every call, because the list is
        // then non-null but still empty.
        if (defaultItems == null) {
            defaultItems = StickerFaceLoader.loadFaces();
        }
        if(defaultItems == null || defaultItems.isEmpty()) {
            defaultItems = parseImageStickers();
        }
        displayedItems = defaultItems;
        notifyDataSetChanged();
    }

    public void loadTextStickers() {
        selectedIndex = -1;
        if (items == null) {
            items = parseTextStickers();
        }
        displayedItems = items;
        notifyDataSetChanged();
    }

    private List<StickerItem> parseTextStickers() {
        // Each entry is tagged kind 1, so StickerClickListener treats it as a text sticker.
        List<StickerItem> items = new ArrayList<StickerItem>();
        String jsonStr = readAsset("textSticker/text_sticker_default_config.txt");
        if(TextUtils.isEmpty(jsonStr)) {
            return items;
        }

        // Any exception ends parsing, and the entries collected so far are returned.
        try {
            JSONArray jar = new JSONArray(jsonStr);
            int length = jar.length();
            for(int i = 0; i < length;i++) {
                StickerItem item = new StickerItem();
                // The item is added before its fields are read. If an entry fails partway, a
                // partly filled item stays in the list along with the earlier ones.
                items.add(item);

                JSONObject json = jar.getJSONObject(i);
                item.path = json.optString("path");
                item.kind = 1;

                item.thumbPath = json.optString("thumbPath");
                item.rotate = json.optInt("rotate");
                item.type = json.optInt("type");

                JSONArray textDesc = json.optJSONArray("textDesc");
                // An entry without a textDesc array keeps textDescs null.
                if(textDesc != null) {
                    int l = textDesc.length();
                    item.textDescs = new TextDesc[l];
                    for(int k = 0; k < l;k++) {
                        JSONObject jsTextDesc = textDesc.getJSONObject(k);
                        item.textDescs[k] = new TextDesc(jsTextDesc);
                    }
                }
            }
        } catch (Exception e) {

        }

        return items;
    }

    private String readAsset(String asset) {
        String result;
        try {
            InputStream inputStream = context.getAssets().open(asset);
            // The asset is read with a single call into a buffer sized by available(), then
            // decoded with the platform default charset. Any exception yields null, which both
            // parsers treat as empty through TextUtils.isEmpty.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            result = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    private List<StickerItem> parseImageStickers() {
        List<StickerItem> items = new ArrayList<StickerItem>();
        String jsonStr = readAsset("sticker/img_sticker_default_config.txt");
        if(!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONArray jar = new JSONArray(jsonStr);
                int length = jar.length();
                for(int i = 0; i <length;i++) {
                    StickerItem item = new StickerItem();

                    JSONObject json = jar.getJSONObject(i);
                    item.path = json.optString("path");
                    item.thumbPath = json.optString("thumbPath");

                    // Unlike text stickers, an entry is added only after both fields are read, and
                    // kind stays at its default of 0.
                    items.add(item);
                }
            } catch (Exception e) {

            }
        }

        return items;
    }

    public StickerViewHolder createStickerViewHolder(ViewGroup viewGroup, int position){
        final View view = inflater.inflate(R.layout.sticker_list_item,
                viewGroup, false);

        StickerViewHolder viewHolder = new StickerViewHolder(view);
        view.setTag(viewHolder);
        // Each row gets its own listener, which finds the holder through the view tag instead of
        // keeping a reference to it.
        view.setOnClickListener(new StickerClickListener(this));
        return viewHolder;
    }

    public void bindStickerViewHolder(StickerViewHolder holder, int position) {
        if (holder != null) {
            holder.bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        BIImageView image;
        View selectedMark;
        int position;

        public StickerViewHolder(View view) {
            super(view);
            image = (BIImageView)view.findViewById(R.id.imageselector_list_item_filter_footer_image);
            selectedMark = view.findViewById(R.id.imageselector_list_item_filter_footer_selelcted);
            view.setTag(this);
        }

        void bind(final int position) {
            // Stored so StickerClickListener can read the row's current position when it is
            // tapped.
            this.position = position;
            StickerItem item = displayedItems.get(position);
            // Only the row whose position equals selectedIndex shows the mark, so -1 marks
            // nothing.
            if(selectedIndex == position) {
                selectedMark.setVisibility(View.VISIBLE);
            } else {
                selectedMark.setVisibility(View.INVISIBLE);
            }

            ImageLoader.display(item.thumbPath, image, false);
        }
    }
}
