// Stand-in for the three-network billing SDK: the result of a purchase.
package com.opay.android.sdk;

public interface OPayCallBack {
    void onBillingFinish(String payCode, int billType, int billStatus);
}
