package com.baidu.image.presenter;

import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.PersonalUserInfoOperation;

/**
 * Reloads the signed-in user's own data for the home screens, for example after the login state
 * changed.
 */
public class HomeDataPresenter {

    private DataCache dataStore;

    public HomeDataPresenter(DataCache dataStore) {
        this.dataStore = dataStore;
    }

    /**
     * Does nothing while nobody is signed in.
     */
    public void refresh() {
        UserManager manager = UserManager.getInstance();
        if (manager.isLoggedIn()) {
            new PersonalUserInfoOperation(manager.getCurrentUid()).execute();
        }
    }
}
