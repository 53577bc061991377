/*
 * Dialog anchored to the bottom of the screen that offers province and city wheels; the district
 * wheel is hidden. onCreate creates the AreaDatabase and calls loadProvinces. That fills the
 * province wheel, preselects the entry matching the current location and then calls loadCities for
 * it. The id arrays and the public name and selection fields are shared with the wheel and button
 * listener classes, which each receive this dialog. setLocation reloads the wheels only once
 * onCreate has created the database helper.
 */
package com.baidu.image.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.protocol.LocationProtocol;
import com.baidu.image.widget.BIDialog;
import com.baidu.image.widget.areapicker.AreaDatabase;
import com.baidu.image.widget.areapicker.AreaItem;
import com.baidu.image.widget.areapicker.AreaWheelAdapter;
import com.baidu.image.widget.areapicker.WheelView;

import java.util.ArrayList;
import java.util.List;

public class BIAreaDialog extends BIDialog {

	public BIAreaDialog(Context context) {
		super(context, R.style.transparentWindowStyle);
		this.context = context;
	}

	public AreaSelectListener listener;
	public LocationProtocol location;
	AreaDatabase areaPicker;
	private WheelView provWheel, cityWheel, distWheel;
	private Context context;
	public String selectedProv = "", selectedCity = "", selectedDist = "";
	private TextView confirmButton, cancelButton;
	private int confirmTextRes, cancelTextRes;
	public String[] provNames, cityNames;
	private long[] provIds;
	private long[] cityIds;
	
	/**
	 * Reads every province, sets up the wheels and preselects the location's province before
	 * loading its cities.
	 */
	private void loadProvinces() {
		List<AreaItem> provs = new ArrayList<AreaItem>();
		// The database is opened and closed around each query. On failure the list stays empty and
		// the wheels are still set up.
		try {
			areaPicker.open(context);
			provs = areaPicker.getProvinces();
		} catch (Exception e) {
	   		e.printStackTrace();
	   	} finally {
	   		areaPicker.close();
	   	}
		provWheel = (WheelView) findViewById(R.id.pick_prov);
        cityWheel = (WheelView) findViewById(R.id.pick_city);
        distWheel = (WheelView) findViewById(R.id.pick_dist);

        distWheel.setVisibility(View.GONE);
        
        provWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);
        distWheel.setVisibleItems(5);
        
        int provCount = provs.size();
        provNames = new String[provCount];
        provIds = new long[provCount];
        // Defaults to the first province when nothing matches. A later match overwrites an earlier
        // one, so the last province whose name equals the location's wins.
        int prov_index = 0;
        for (int i= 0; i< provCount; i++) {
        	AreaItem prov = provs.get(i);
        	if (location != null && prov.name.equals(location.getProvince())) {
        		prov_index = i;
        	}
        	provNames[i] = prov.name;
        	provIds[i] = prov.id;
        }
        AreaWheelAdapter<String> provAdapter = new AreaWheelAdapter<String>(context, provNames, prov_index);
        provWheel.setViewAdapter(provAdapter);
        provWheel.setScrollingListener(new ProvinceWheelListener(this));
        provWheel.setCurrentItem(prov_index);

		// With zero provinces, prov_index is 0 but the array is empty, so no cities are loaded and
		// selectedProv keeps its value.
		if (prov_index >= 0 && prov_index < provNames.length) {
			selectedProv = provNames[prov_index];
			loadCities(provNames[prov_index], prov_index);
		}
	}
	
	/**
	 * provIndex indexes provIds filled by loadProvinces, so it must lie within the current
	 * province list. The city wheel is rebuilt from the database query for that province id.
	 */
	public final void loadCities(String prov, int provIndex) {
	    long provId = provIds[provIndex];
		List<AreaItem> cityArray = new ArrayList<AreaItem>();
		try {
			areaPicker.open(context);
			cityArray = areaPicker.getCities(Long.toString(provId));
		} catch (Exception e) {
	   		e.printStackTrace();
	   	} finally {
	   		areaPicker.close();
	   	}
		cityNames = new String[cityArray.size()];
		cityIds = new long[cityArray.size()];
        int city_index = 0;
        for (int i = 0 ; i < cityArray.size(); i++) {
        	AreaItem city = cityArray.get(i);
        	if (location != null && city.name.equals(location.getCity())) {
   			    city_index  = i;
        	}
        	if (i >= 0 && i < cityNames.length) {
        		cityNames[i] = city.name;
            	cityIds[i] = city.id;
        	}
        }
        AreaWheelAdapter<String> cityAdapter = new AreaWheelAdapter<String>(context, cityNames, city_index);
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.setCurrentItem(city_index);
		cityWheel.setScrollingListener(new CityWheelListener(this));
		// An empty city list gives an empty selection instead of reading index 0 of an empty
		// array.
		selectedCity = cityNames.length > 0 ? cityNames[city_index] : "";
	}

	public void setLocation(LocationProtocol location) {
		this.location = location;
		// Before onCreate the helper is null, so the location is only stored and takes effect when
		// onCreate calls loadProvinces.
		if (areaPicker != null) {
			loadProvinces();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_area);
		areaPicker = new AreaDatabase();
		loadProvinces();
		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		// Setting y to the display height pushes the window to the bottom edge.
		lp.y = dialogWindow.getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		onWindowAttributesChanged(lp); 

		setCanceledOnTouchOutside(true);
		
		confirmButton = (TextView) findViewById(R.id.confirm);
		cancelButton = (TextView) findViewById(R.id.cancel);
		// Custom labels apply only when a resource id above zero was set; otherwise the layout's
		// text stays.
		if (confirmTextRes > 0) {
			confirmButton.setText(confirmTextRes);
		}
		if (cancelTextRes > 0) {
			cancelButton.setText(cancelTextRes);
		}
		cancelButton.setOnClickListener(new AreaDialogCancelClickListener(this));
		confirmButton.setOnClickListener(new AreaDialogConfirmClickListener(this));
	}
	
	public void setAreaListener(AreaSelectListener listener) {
		this.listener = listener;
	}

	public interface AreaSelectListener {
		public void onSelected(String prov, String city, String dist);
		public void onCancel(); 
	}
}
