/*
 * Fetches the firm product list and the user's VIP product from two endpoints through
 * DataAcquirer, each with a ten-minute cache time. The package-level methods block the caller; the
 * public overloads wrap them in a Job on DataRequestThreadPool and hand the result to
 * FirmPaymentListener in onPostRun.
 */
package com.baidu.music.manager;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.model.FirmProductList;
import com.baidu.music.model.VipProduct;

public class FirmPaymentManager {

	private static volatile FirmPaymentManager instance;

	/**
	 * 10 * 60 * 1000 = 600,000, ten minutes when read as milliseconds; both requests pass it as
	 * their cache time.
	 */
	private static final long CACHE_VAILD_TIME = 10 * 60 * 1000;

	/**
	 * The context is not kept; getInstance creates the single instance on the first call only.
	 */
	protected FirmPaymentManager(Context context) {
	}

	public static FirmPaymentManager getInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		synchronized (FirmPaymentManager.class) {
			if (instance == null) {
				instance = new FirmPaymentManager(context);
			}
		}
		return instance;
	}

	/**
	 * Blocks; sends null params and returns whatever DataAcquirer gives back for the model it was
	 * handed.
	 */
	final FirmProductList getFirmProduct(Context context) {
		FirmProductList firmProductList = new FirmProductList();
		DataAcquirer<FirmProductList> dataAcquirer = new DataAcquirer<FirmProductList>();
		firmProductList = dataAcquirer.acquire(context,
				"https://openapi.baidu.com/rest/2.0/music/user/buyvipcheck?",
				null, firmProductList, CACHE_VAILD_TIME,
				3);

		return firmProductList;
	}
	
	/**
	 * onPostRun calls the listener without a null check, so callers of both async methods must
	 * pass one.
	 */
	public void getFirmProduct(final Context context, final FirmPaymentListener listener) {
		DataRequestThreadPool.submit(new Job() {
			FirmProductList productList;
			
			@Override
			protected void run() {
				productList = getFirmProduct(context);
			}
			
			@Override
			protected void onPostRun() {
				listener.onGetFirmProduct(productList);
			}
		});
	}
	
	/**
	 * Same request pattern and cache time as getFirmProduct, for the user-product endpoint.
	 */
	final VipProduct getUserProduct(Context context) {	
		VipProduct vipProduct = new VipProduct();
		DataAcquirer<VipProduct> dataAcquirer = new DataAcquirer<VipProduct>();
		vipProduct = dataAcquirer.acquire(context,
				"https://openapi.baidu.com/rest/2.0/music/user/userProduct?",
				null, vipProduct, CACHE_VAILD_TIME,
				3);
		
		return vipProduct;
	}
	
	public void getUserProduct(final Context context, final FirmPaymentListener listener) {
		DataRequestThreadPool.submit(new Job() {
			VipProduct productList;
			
			@Override
			protected void run() {
				productList = getUserProduct(context);
			}
			
			@Override
			protected void onPostRun() {
				listener.onGetVipProduct(productList);
			}
		});
	}

	public interface FirmPaymentListener {
		public void onGetFirmProduct(FirmProductList firmProductList);
		public void onGetVipProduct(VipProduct vipProduct);
	}

}
