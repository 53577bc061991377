/*
 * A CpuOperation tagged ClearCacheOperation whose work is FileDirUtils.clearCacheExceptLoader,
 * returning that call's boolean as the doWork result.
 */
package com.baidu.image.activity;

import com.baidu.image.framework.operation.CpuOperation;
import com.baidu.image.framework.utils.FileDirUtils;

class ClearCacheTask extends CpuOperation{
	final MainActivity activity;
	
	ClearCacheTask(MainActivity activity){
		this.activity = activity;
	}
	
	   @Override
	    public String getTag() {
	        return "ClearCacheOperation";
	    }

	    @Override
	    protected boolean doWork() {
	        return FileDirUtils.clearCacheExceptLoader();
	    }
}
