/*
 * Wraps the OPayUtil billing SDK for the game activity: it initialises the SDK, starts a purchase,
 * relays the result and shows the exit prompt. initSWSDK must run first, because it stores the
 * AppActivity that pay, the result listener and exitGame all read. pay picks a billing code from
 * the activity's current imType and hands it to OPayUtil.pay on the UI thread. MyOPayListener then
 * reports success or failure back to the activity through GamepySuccess or GamepyFail, and records
 * successful payments with UMGameAgent.
 */
package org.cocos2dx.cpp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.opay.android.sdk.OPayCallBack;
import com.opay.android.sdk.OPayExitCallBack;
import com.opay.android.sdk.OPayUtil;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TencentSanWangService {

     /**
      * Holds the same object as cocos2dxActivity; both are null until initSWSDK assigns them.
      */
     private AppActivity appActivity;
     private static TencentSanWangService swService;
     private Cocos2dxActivity cocos2dxActivity;


     private TencentSanWangService() {
     }

    /**
     * Creates the singleton lazily; all callers share the one instance and its stored activity.
     */
    public static TencentSanWangService getSWServiceInstance(){
        if(swService == null){
            swService = new TencentSanWangService();
        }
        return swService;
    }


    /***
     * 初始化三网SDK
     * @param activity
     */
    public void initSWSDK(AppActivity activity){
        this.appActivity = activity;
        this.cocos2dxActivity = activity;
        // The Handler is created on the thread that calls initSWSDK, and OPayUtil reports init
        // completion through it. Only message 1 is handled: it logs completion and the value of
        // switch 0.
        Handler sdkInitResultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        Log.d("三网SDK----->", "初始化完成！");
                        Log.d("三网SDK----->", "开关1："+OPayUtil.getSwitch(0));
                        break;
                    }
                }
            }
        };
        OPayUtil.init(activity,sdkInitResultHandler);

    }


    /***
     * 按当前商品类型选择计费点并发起支付
     * @param money
     * @param type
     */
    public void pay(int money,int type ){
        // The work is posted to the UI thread, so pay returns before the billing code is chosen or
        // the SDK is called.
        cocos2dxActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The code follows imType with some values skipped. imType 1 to 3 give "0" to "2",
                // 5 to 7 give "3" to "5", and 9 to 18 give "6" to "15"; 4, 8, 19 and 20 give an
                // empty code. Any other imType leaves payCode as the previous call set it.
                if (appActivity.imType == 1) {
                    payCode = "0";
                } else if (appActivity.imType == 2) {
                    payCode = "1";
                } else if (appActivity.imType == 3) {
                    payCode = "2";
                } else if (appActivity.imType == 4) {
                    payCode = "";
                } else if (appActivity.imType == 5) {
                    payCode = "3";
                }else if (appActivity.imType == 6){
                    payCode = "4";
                }else if (appActivity.imType == 7){
                    payCode = "5";
                }else if (appActivity.imType == 8){
                    payCode = "";
                }else if (appActivity.imType == 9){
                    payCode = "6";
                }else if (appActivity.imType == 10){
                    payCode = "7";
                }else if (appActivity.imType == 11){
                    payCode = "8";
                }else if (appActivity.imType == 12){
                    payCode = "9";
                }else if (appActivity.imType == 13){
                    payCode = "10";
                }else if (appActivity.imType == 14){
                    payCode = "11";
                }else if (appActivity.imType == 15){
                    payCode = "12";
                }else if (appActivity.imType == 16){
                    payCode = "13";
                }else if (appActivity.imType == 17){
                    payCode = "14";
                }else if (appActivity.imType == 18){
                    payCode = "15";
                }else if (appActivity.imType == 19){
                    payCode = "";
                }else if (appActivity.imType == 20){
                    payCode = "";
                }

                // A new listener is created for each purchase. Its result methods read appActivity
                // when the callback arrives, not at this call.
                OPayUtil.pay(payCode, appActivity,
                        new MyOPayListener());
            }

        });
    }

    /**
     * Shared by all pay calls and written only inside the UI-thread runnable; it starts empty.
     */
    private String payCode = "";
    public class MyOPayListener implements OPayCallBack{

        @Override
        public void onBillingFinish(String payCode, int billType, int billStatus) {
            // Only status 1 counts as success. Status 2, status 3 and any other value all call
            // GamepyFail, so each callback gives the game exactly one outcome.
            switch (billStatus) {
                case 1: {
                    System.out.println("支付成功, ID:" + payCode);
                    appActivity.GamepySuccess();
                    // Reads imMoney and imType from the activity at callback time, along with the
                    // fixed value 21.
                    UMGameAgent.pay(appActivity.imMoney,appActivity.imType,21);
                    break;
                }
                case 2: {
                    System.out.println("支付失败, ID:" + payCode);
                    appActivity.GamepyFail();
                    break;
                }
                case 3: {
                    System.out.println("支付失败, ID:" + payCode);
                    appActivity.GamepyFail();
                    break;
                }
                default: {
                    appActivity.GamepyFail();
                    break;
                }

            }
        }
    }


    /**确认后退出游戏*/
    public void exitGame(){
        cocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // OPayUtil shows the exit prompt. Cancelling does nothing, and the game keeps
                // running.
                OPayUtil.exitGame(appActivity, new OPayExitCallBack() {
                    @Override
                    public void onCancelExit() {
                    }

                    @Override
                    public void onConfirmExit() {
                        // Finishing the activity and then calling System.exit(0) ends the whole
                        // process, not just this screen.
                        appActivity.finish();
                        System.exit(0);
                    }
                });
            }});

    }








}
