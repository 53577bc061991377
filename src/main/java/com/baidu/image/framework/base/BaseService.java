/*
 * Base service whose onBind always throws UnsupportedOperationException, so subclasses must
 * override it to support binding.
 */
package com.baidu.image.framework.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BaseService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

}
