package com.baidu.image.presenter;

/**
 * What a list presenter tells the screen that shows it.
 */
public interface PresenterContract {

    interface Callback {
        /**
         * The presenter's data changed, for example after an upload or a delete.
         */
        void onDataChanged();
    }
}
