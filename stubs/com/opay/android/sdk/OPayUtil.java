// Stand-in for the three-network billing SDK. There is no billing server here: every purchase answers unpaid,
// switches are off, and the exit question is a plain dialog. Only tests set paid, to answer paid.
package com.opay.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.util.Log;

public class OPayUtil {
    private static final int BILL_SUCCESS = 1;
    private static final int BILL_FAIL = 2;
    private static boolean paid = false;

    /** Reports that the SDK is ready with message 1. */
    public static void init(Activity activity, Handler handler) {
        handler.sendEmptyMessage(1);
    }

    public static boolean getSwitch(int index) {
        return false;
    }

    public static void pay(String payCode, Activity activity, OPayCallBack callBack) {
        Log.d("OPayUtil", "pay code: " + payCode);
        boolean done = paid && !payCode.isEmpty();
        callBack.onBillingFinish(payCode, 0, done ? BILL_SUCCESS : BILL_FAIL);
    }

    public static void exitGame(Activity activity, final OPayExitCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callBack.onConfirmExit())
                .setNegativeButton("取消", (dialog, which) -> callBack.onCancelExit())
                .show();
    }
}
