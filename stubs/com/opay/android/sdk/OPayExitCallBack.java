// Stand-in for the three-network billing SDK: the answer to its exit question.
package com.opay.android.sdk;

public interface OPayExitCallBack {
    void onCancelExit();

    void onConfirmExit();
}
