// Stand-in for UC's game SDK: init checks the app's id and key and reports to the listeners that were set,
// and the exit question is a plain dialog.
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

public class UCGameSdk {
    private static final int EXIT_CONFIRMED = 10;
    private static final int EXIT_CANCELED = 11;
    private static final UCGameSdk sdk = new UCGameSdk();
    private UCCallbackListener<String> initListener;
    private SDKCallbackListener payInitListener;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    /** type 0: the SDK init listener; type 1: the pay init listener. */
    @SuppressWarnings("unchecked")
    public void setCallback(int type, Object listener) {
        if (type == 0) {
            initListener = (UCCallbackListener<String>) listener;
        } else if (type == 1) {
            payInitListener = (SDKCallbackListener) listener;
        }
    }

    public void init(Activity activity, Bundle data) {
        String missing = data.getString("app_id") == null ? "app_id"
                : data.getString("app_key") == null ? "app_key" : null;
        if (missing == null) {
            initListener.callback(0, "");
            payInitListener.onSuccessful(0, new Response(0, null));
        } else {
            initListener.callback(-1, "missing " + missing);
            payInitListener.onErrorResponse(new SDKError("missing " + missing));
        }
    }

    public void exit(Activity activity, final UCCallbackListener<String> listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.callback(EXIT_CONFIRMED, "exit"))
                .setNegativeButton("取消", (dialog, which) -> listener.callback(EXIT_CANCELED, "cancel"))
                .show();
    }
}
