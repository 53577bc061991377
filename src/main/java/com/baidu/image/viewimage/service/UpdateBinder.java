package com.baidu.image.viewimage.service;

import android.os.Binder;

/**
 * 绑定下载服务时返回, 可取到服务本身.
 */
class UpdateBinder extends Binder {
    final UpdateService service;

    UpdateBinder(UpdateService service) {
        this.service = service;
    }
}
