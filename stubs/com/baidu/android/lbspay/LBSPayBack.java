// Stand-in for the vendor's aggregated payment SDK (com.baidu.android.lbspay), which no registry
// serves. No payment is made here: every payment answers unpaid.
package com.baidu.android.lbspay;

/** Hears how a payment ended: 0 paid, 1 being processed, 2 not paid. */
public interface LBSPayBack {
    void onPayResult(int statusCode, String payDesc);
}
