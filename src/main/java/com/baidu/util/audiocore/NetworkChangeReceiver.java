/*
 * Updates AudioPlayer's shared network state when connectivity changes. onReceive checks the
 * mobile and Wi-Fi connections through AudioPlayer.longLifeContext rather than the broadcast's
 * context, then sets AudioPlayer.mNetState. It then calls setUpDownloadTypeByNetType and
 * setNetType, so both see the new value. Connected Wi-Fi gives 2, no connection gives 0, and
 * mobile data gets a code from getNetworkClass.
 */
package com.baidu.util.audiocore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

final class NetworkChangeReceiver extends BroadcastReceiver {
    NetworkChangeReceiver() {
    }

    /**
     * On API 14 and up, groups TelephonyManager subtype values into the codes 3, 4 and 5, and any
     * unlisted subtype gives 1. For example, 13 gives 5 and 15 gives 4. Before API 14, only 1, 2
     * and 4 give 3, and every other subtype gives 4.
     */
    private int getNetworkClass(int networkType) {
        int report = 3;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            switch (networkType) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    report = 4;
                    break;
                case 13:
                    report = 5;
                    break;
                default:
                    report = 1;
                    break;
            }
            return report;
        } else if (networkType == 1 || networkType == 4 || networkType == 2) {
            return 3;
        } else {
            return 4;
        }
    }

    public void onReceive(Context context, Intent intent) {
        if (AudioPlayer.longLifeContext != null) {
            ConnectivityManager manager = (ConnectivityManager) AudioPlayer.longLifeContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                // Types 1 and 0 are ConnectivityManager's Wi-Fi and mobile types. If either
                // NetworkInfo is missing, the whole update is skipped.
                NetworkInfo nwifi = manager.getNetworkInfo(1);
                NetworkInfo CMMNetWorkInfo = manager.getNetworkInfo(0);
                if (CMMNetWorkInfo != null && nwifi != null) {
                    if (CMMNetWorkInfo.isConnected() || nwifi.isConnected()) {
                        NetworkInfo netWorkinfo = manager.getActiveNetworkInfo();
                        // If either connection is up but no active network is reported, mNetState
                        // keeps its old value and is still passed to the two calls below.
                        if (netWorkinfo != null) {
                            switch (netWorkinfo.getType()) {
                                case 0:
                                    AudioPlayer.mNetState = getNetworkClass(netWorkinfo.getSubtype());
                                    AudioPlayer.logHelper.a("mobile");
                                    break;
                                case 1:
                                    AudioPlayer.mNetState = 2;
                                    AudioPlayer.logHelper.a("wifi");
                                    break;
                                default:
                                    AudioPlayer.mNetState = 0;
                                    break;
                            }
                        }
                    } else {
                        AudioPlayer.mNetState = 0;
                        AudioPlayer.logHelper.a("unconnected");
                    }
                    AudioPlayer.setUpDownloadTypeByNetType();
                    AudioPlayer.setNetType(AudioPlayer.mNetState);
                }
            }
        }
    }
}
