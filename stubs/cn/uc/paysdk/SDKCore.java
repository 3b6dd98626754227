// Stand-in for UC's pay SDK. There is no payment server here: it logs the order and answers unpaid.
// Only tests set paid, to answer with the paid order's data.
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKCore {
    private static final int PAY_RESULT = 101;
    private static boolean paid = false;

    public static void pay(Activity activity, Intent order, SDKCallbackListener listener) throws JSONException {
        String amount = order.getStringExtra("order_amount");
        String product = order.getStringExtra("product_name");
        Log.d("SDKCore", "order: " + order.getStringExtra("app_name") + ", " + product + ", " + amount);
        if (!paid) {
            listener.onErrorResponse(new SDKError("unpaid"));
            return;
        }
        String id = String.valueOf(System.currentTimeMillis());
        JSONObject data = new JSONObject()
                .put("CP_ORDER_ID", id)
                .put("TRADE_ID", id)
                .put("PAY_MONEY", amount)
                .put("PAY_TYPE", "stand-in")
                .put("ORDER_STATUS", "S")
                .put("ORDER_FINISH_TIME", id)
                .put("PRO_NAME", product);
        listener.onSuccessful(0, new Response(PAY_RESULT, data.toString()));
    }
}
