/*
 * A Binder with no members of its own, returned to clients that bind the service.
 */
package com.baidu.image.viewimage.service;

import android.os.Binder;

/**
 * 绑定下载服务时返回.
 */
class UpdateBinder extends Binder {

    UpdateBinder(UpdateService service) {
    }
}
