/*
 * Feeds a ListView of location rows, each a HashMap whose poiName and address entries fill two
 * text views. Rows use the view-holder pattern: a row is inflated only when no recycled view is
 * passed in, and otherwise the holder stored as its tag is reused. A selector icon marks every row
 * whose poiName equals the string given to setCurrentPoi.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LocationAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The caller's list is kept as given, and getCount and getView read it on each call.
     */
    private ArrayList<HashMap<String, Object>> locations;
    private Context context;
    private String currentPoi;

    public LocationAdapter(Context context, ArrayList<HashMap<String, Object>> locationDataStrings) {
        this.context = context;
        this.locations = locationDataStrings;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The row whose name equals poi shows the selector icon.
     */
    public void setCurrentPoi(String poi) {
        currentPoi = poi;
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (position < locations.size()) {
            return locations.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder locationViewHolder;
        if (convertView == null) {

            locationViewHolder = new LocationViewHolder();

            convertView = inflater.inflate(R.layout.location_listitem_layout, null);
            locationViewHolder.addressText = (TextView) convertView.findViewById(R.id.listview_addres);
            locationViewHolder.locationText = (TextView) convertView.findViewById(R.id.listview_location);
            locationViewHolder.selectorIcon = (ImageView) convertView.findViewById(R.id.listview_selectorview);

            convertView.setTag(locationViewHolder);
        } else {
            locationViewHolder = (LocationViewHolder) convertView.getTag();
        }

        if(position < locations.size()) {
            locationViewHolder.addressText.setText((String) locations.get(position).get("poiName"));
            locationViewHolder.locationText.setText((String) locations.get(position).get("address"));
            // The icon uses INVISIBLE rather than GONE, so selected and unselected rows keep the
            // same layout. A null currentPoi hides the icon on every row.
            locationViewHolder.selectorIcon.setVisibility(currentPoi != null
                    && currentPoi.equals(locations.get(position).get("poiName")) ? View.VISIBLE : View.INVISIBLE);
        }
        return convertView;
    }


    /**
     * Caches the three child views of one row, so getView avoids findViewById on recycled rows.
     */
    public final class LocationViewHolder {
        public TextView addressText;
        public TextView locationText;
        public ImageView selectorIcon;
    }

}
