/*
 * Runnable that applies a stored checked state to a UISwitchButton. The button posts it about 10
 * ms after a thumb animation reaches either end.
 */
package com.baidu.image.widget;

/**
 * 延迟设置开关按钮选中状态的任务
 * 
 * @file SwitchCheckRunnable.java
 * @package com.baidu.image.widget
 */
class SwitchCheckRunnable implements Runnable {
    final UISwitchButton owner;
    final boolean checked;

    SwitchCheckRunnable(UISwitchButton owner, boolean checked) {
        this.owner = owner;
        this.checked = checked;
    }

    @Override
    public void run() {
        owner.setChecked(checked);
    }
}
