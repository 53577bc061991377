/*
 * RecyclerView adapter for the sticker strip, which shows one of two lists at a time: image
 * stickers via loadDefaultStickers, or text watermarks via refreshTextStickers. Both lists are
 * built lazily and cached. Image stickers come from StickerFaceLoader, with a bundled JSON asset
 * as fallback; text watermarks come from a JSON asset. selectedIndex is shared with
 * StickerItemClickListener, which updates it and forwards the chosen item to the StickerView, and
 * switching lists resets it to -1.
 */
package com.baidu.image.imageprocessing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.imageprocessing.R;
import com.baidu.image.imageprocessing.sticker2.StickerFaceLoader;
import com.baidu.image.imageprocessing.model.ProcessingEvent;
import com.baidu.image.imageprocessing.sticker.StickerView;
import com.baidu.image.imageprocessing.sticker.TextDesc;
import com.baidu.image.widget.BIImageView;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    /**
     * -1 means nothing is selected; bind reads it to show the marker, and StickerItemClickListener
     * updates it.
     */
    public int selectedIndex = -1;

    StickerView stickerView;

    public StickerListAdapter(Context c, StickerView stickerView) {
        context = c;
        this.stickerView = stickerView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void loadDefaultStickers() {
        selectedIndex = -1;
        // The face loader runs only while nothing is cached. If its result is null or empty, the
        // asset list is used instead, and an empty cached list makes each later call read the
        // asset again.
        if (defaultStickers == null) {
            defaultStickers = StickerFaceLoader.loadFaces();
        }
        if (defaultStickers == null  || defaultStickers.isEmpty()) {
            defaultStickers = createImageStickers();
        }
        displayedStickers = defaultStickers;
        notifyDataSetChanged();
    }

    public void refreshTextStickers() {
        selectedIndex = -1;
        if (stickers == null) {
            stickers = createTextStickers();
        }

        displayedStickers = stickers;
        notifyDataSetChanged();

        // After the switch, the first watermark is stamped with the current address and time and
        // posted as a FILTER_STICKER event, so listeners receive it without a tap.
        if (displayedStickers != null && displayedStickers.size() > 0) {
            StickerItem sticker = stickers.get(0);

            String locationString = FrameworkManager.getInstance().getLocationResult().getFormattedAddress();
            // An empty address keeps the text from the config or from an earlier stamp.
            if (!TextUtils.isEmpty(locationString)) {
                sticker.textDescs[0].setText(locationString);
            }
            Long  time = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date d = new Date(time);
            sticker.textDescs[1].setText(sdf.format(d));
            postEvent(new ProcessingEvent(ProcessingEvent.EventType.FILTER_STICKER, sticker));
        }
    }

    /**
     * Sends the event through the post method of the framework settings object.
     */
    public void postEvent(Object data) {
        FrameworkManager.getInstance().getSettings().post(data);
    }

    /**
     * Each config entry becomes a kind-1 item with path, thumbnail, rotation, type and one
     * TextDesc per textDesc entry. A parse error ends the loop but keeps the items already added.
     */
    private List<StickerItem> createTextStickers() {
        List<StickerItem> items = new ArrayList<StickerItem>();

        String jsonString = readAsset("textSticker/text_sticker_default_config.txt");

        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray items_config;
            try {
                items_config = new JSONArray(jsonString);
                int len = items_config.length();
                for (int i = 0; i < len; i++) {
                    StickerItem info = new StickerItem();
                    // The item is added before its fields are read, so an entry that fails partway
                    // still leaves a partly filled item in the list.
                    items.add(info);
                    JSONObject object = items_config.getJSONObject(i);
                    info.path = object.optString("path");

                    info.kind = 1;

                    info.thumbPath = object.optString("thumbPath");
                    info.rotate = object.optInt("rotate");
                    info.type = object.optInt("type");
                    JSONArray subTextDescList = object.optJSONArray("textDesc");

                    if (subTextDescList != null) {
                        int subTextDescListLen = subTextDescList.length();
                        info.textDescs = new TextDesc[subTextDescListLen];
                        for (int j = 0; j < subTextDescListLen; j++) {
                            JSONObject op = subTextDescList.getJSONObject(j);
                            info.textDescs[j] = new TextDesc(op);

                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        return items;
    }

    /**
     * Reads a whole asset into a String, using is.available() as the size and the platform default
     * charset. On any exception it prints the trace and returns null, which callers treat like an
     * empty config.
     */
    private String readAsset(String filename) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Cached text watermark list, built once by refreshTextStickers.
     */
    List<StickerItem> stickers;
    /**
     * Cached image sticker list, built by loadDefaultStickers.
     */
    List<StickerItem> defaultStickers;
    /**
     * Whichever cached list is on screen. It starts empty, so getItemCount is 0 before either
     * load.
     */
    List<StickerItem> displayedStickers = new ArrayList<StickerItem>();

    /**
     * Loads the image stickers listed in the bundled asset config.
     */

    private List<StickerItem> createImageStickers() {
        // Items are added only after path and thumbPath are read; kind, rotation, type and text
        // fields are not assigned here.
        List<StickerItem> items = new ArrayList<StickerItem>();

        String jsonString = readAsset("sticker/img_sticker_default_config.txt");

        if (!TextUtils.isEmpty(jsonString)) {
            JSONArray items_config;
            try {
                items_config = new JSONArray(jsonString);
                int len = items_config.length();
                for (int i = 0; i < len; i++) {
                    StickerItem info = new StickerItem();

                    JSONObject object = items_config.getJSONObject(i);
                    info.path = object.optString("path");

                    info.thumbPath = object.optString("thumbPath");

                    items.add(info);
                }
            } catch (Exception e) {

            }
        }

        return items;
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {

        BIImageView image;

        View selectedIcon;

        int position;

        public StickerViewHolder(View v) {
            super(v);
            image = (BIImageView) v
                    .findViewById(R.id.imageselector_list_item_filter_footer_image);
            selectedIcon = v
                    .findViewById(R.id.imageselector_list_item_filter_footer_selelcted);
            v.setTag(this);
        }

        void bind(int pos) {
            position = pos;
            StickerItem info = displayedStickers.get(pos);

            // The marker follows selectedIndex, which is why the click listener refreshes both the
            // old and the new position.
            if (selectedIndex == pos) {
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.INVISIBLE);
            }

            ImageLoaderFacade.displayImage(info.thumbPath, image, false);
        }
    }

    @Override
    public int getItemCount() {
        return displayedStickers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        return createStickerViewHolder(arg0, arg1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
        bindViewHolder((StickerViewHolder) arg0, arg1);
    }

    public StickerViewHolder createStickerViewHolder(ViewGroup arg0, int arg1) {

        View view = inflater.inflate(R.layout.sticker_list_item, arg0, false);
        StickerViewHolder holder = new StickerViewHolder(view);
        view.setTag(holder);
        // One listener per cell; it finds its holder through the view tag rather than capturing
        // it.
        view.setOnClickListener(new StickerItemClickListener(this));
        return holder;
    }

    public void bindViewHolder(StickerViewHolder vh, int position) {

        if (vh != null) {
            vh.bind(position);
        }

    }

}
