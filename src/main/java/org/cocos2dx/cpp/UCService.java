/*
 * Connects the game activity to the UC game SDK and its payment core: it registers init callbacks,
 * initialises the SDK with app credentials, runs paid purchases and shows the SDK's exit dialog.
 * initUCService must be called before UCPay, because UCPay reads the activity it stores. UCPay
 * turns a 1-based product id into a price and a name from two parallel arrays and passes them to
 * SDKCore.pay. On a confirmed order it posts GamepySuccess through mHandler, and on an error it
 * posts GamepyFail. exit takes its own activity argument and also overwrites the stored one.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class UCService  {

    /**
     * Created lazily by getUcService; the stored activity and mHandler belong to this one shared
     * instance.
     */
    private static UCService _ucService;
    private Cocos2dxActivity cocos2dxActivity;
    private AppActivity appActivity;

    private UCService() {
    }

    public static UCService getUcService() {
        if (_ucService == null) {
            _ucService = new UCService();
        }
        return _ucService;
    }


    /**
     * Registered as callback 1 in initUCService. It only logs the outcome and sets no state, so
     * UCPay does not wait for it.
     */
    private SDKCallbackListener mInitSdkCallbackListener = new SDKCallbackListener() {
        @Override
        public void onErrorResponse(SDKError error) {
            // 执行过程中遇到错误，提示错误原因
            Log.e("AppActivity","支付初始化失败:"+error);
        }

        @Override
        public void onSuccessful(int status, Response response) {
            Log.d("AppActivity","支付初始化成功，可以调用支付接口了");
        }
    };


    public void initUCService(AppActivity activity){
        this.appActivity = activity;
        this.cocos2dxActivity = activity;

        // Both callbacks are registered before init, so the SDK already has them when it reports
        // results.
        UCGameSdk.defaultSdk().setCallback(1, mInitSdkCallbackListener);

        // SDK初始化结果回调
        UCGameSdk.defaultSdk()
                .setCallback(0,
                        new UCCallbackListener<String>() {
                            @Override
                            public void callback(int statuscode, String msg) {
                                // Status 0 is logged as success. Any other status logs the SDK's
                                // message, or a fixed text when the message is empty.
                                switch (statuscode) {
                                    case 0:
                                        Log.d("ddd", "UCGameSDKStatusCode.SUCCESS");
                                        break;
                                    default:
                                        Log.d("ddd", "AppActivityon:sdkinit msg="
                                                + (TextUtils.isEmpty(msg) ? "SDK occur error!" : msg));
                                        break;
                                }
                            }
                        });

        // Exceptions while building the bundle or calling init are caught with no logging and no
        // change of state.
        try {
            Bundle payInitData = new Bundle();
            payInitData.putString("app_id", "YOUR_UC_APP_ID"); // 必填：UC提供业务ID
            payInitData.putString("app_key", "YOUR_UC_APP_KEY"); // 必填：开发者到UC申请的游戏业务密钥
            UCGameSdk.defaultSdk().init(appActivity, payInitData);
        } catch (Exception e) {

        }

    }


    public void exit(AppActivity activity) {
        // Overwrites the activity stored by initUCService, so a later UCPay shows its toasts on,
        // and reports to, this one.
        this.appActivity = activity;
        this.cocos2dxActivity = activity;

        // The dialog is shown on the UI thread. The listener acts only on code 10, where it
        // finishes the activity and ends the process with System.exit(0); any other code leaves
        // the game running.
        cocos2dxActivity.runOnUiThread(new Runnable() {
            public void run() {
                UCGameSdk.defaultSdk().exit(activity, new UCCallbackListener<String>() {

                    @Override
                    public void callback(int code, String msg) {
                        switch (code) {
                            case 10: {
                                // 用户确认退出游戏
                                activity.finish();
                                System.exit(0);

                                break;
                            }
                        }
                    }
                });
            }});

    }







    /**
     * prices and product_names are parallel arrays of 20 entries, indexed by product id minus 1.
     * Each price string is sent unchanged as order_amount; for example, id 15 sends "0.1".
     */
    private String[] prices = {"8","25","25","0","16","9","10","0","1","10","19","5","8","30","0.1","24","18","15","0","0"};
    private String[] product_names = {"新手礼包","登陆礼包","神兵礼包","改造礼包","后勤礼包","复活礼包","卡牌礼包","惊喜礼包","金币1","金币2","金币3","钻石1","钻石2","钻石3","任性小礼包","超值助力礼包","金钻礼包","恶魔之刃","金钻礼包免费前包1","金钻礼包免费前包2"};

    public void UCPay(int id){

        final String app_name = "曙光行动";
        // id is 1-based: id 1 sends "8" with 新手礼包, and id 20 sends the last entries. An id below 1
        // or above 20 throws ArrayIndexOutOfBoundsException here, before the try block.
        final String order_amount = prices[id-1];
        final String product_name = product_names[id-1];
        final Intent data = new Intent();
        data.putExtra("app_name", app_name);
        data.putExtra("order_amount", order_amount);
        data.putExtra("product_name", product_name);

        try {
            // The listener posts its work through mHandler, so the toasts and game callbacks run
            // on the thread whose Looper mHandler was built with.
            SDKCore.pay(appActivity, data,
                    new SDKCallbackListener() {

                        @Override
                        public void onErrorResponse(SDKError error) {
                            // Every SDK error leads to a toast and one GamepyFail, whatever the
                            // error says.
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(appActivity, "支付失败",
                                            Toast.LENGTH_LONG).show();
                                    appActivity.GamepyFail();
                                }
                            });
                        }

                        @Override
                        public void onSuccessful(int status, Response response) {
                            // Only response type 101 is handled. Any other successful type reaches
                            // neither GamepySuccess nor GamepyFail.
                            if (response.getType() == 101)
                                {
                                    response.setMessage("00");
                                    try {
                                                String dataStr = response.getData();
                                                if(dataStr!=null){
                                                    // Each getString throws JSONException when its key
                                                    // is absent, which skips the success post below. The
                                                    // values read are not kept, and the two optString
                                                    // keys may be missing without effect. A null data
                                                    // string skips parsing and goes straight to success.
                                                    JSONObject orderData = new JSONObject(dataStr);
                                                    orderData.getString("CP_ORDER_ID"); // 游戏订单号
                                                    orderData.getString("TRADE_ID");
                                                    orderData.getString("PAY_MONEY"); // 支付金额
                                                    orderData.getString("PAY_TYPE"); // 支付方式
                                                    orderData.getString("ORDER_STATUS");
                                                    orderData.getString("ORDER_FINISH_TIME"); // 支付完成时间
                                                    orderData.getString("PRO_NAME"); // 商品名称
                                                    orderData.optString("EXT_INFO");
                                                    orderData.optString("ATTACH_INFO");
                                                }

                                        // 支付完成，通知游戏发放道具

                                        mHandler.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                Toast.makeText(appActivity, "支付成功啦!",Toast.LENGTH_LONG).show();
                                                appActivity.GamepySuccess();
                                            }
                                        });
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created when the singleton is constructed, so it binds to the Looper of the thread that
     * first calls getUcService. That thread needs a Looper, or constructing the Handler throws.
     */
    private Handler mHandler = new Handler();




}
