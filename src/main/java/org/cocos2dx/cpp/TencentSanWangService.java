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

     private AppActivity appActivity;
     private static TencentSanWangService swService;
     private Cocos2dxActivity coActivity;


     private TencentSanWangService() {
     }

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
        this.coActivity = activity;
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
        coActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (appActivity.imType == 1) {
                    pycode = "0";
                } else if (appActivity.imType == 2) {
                    pycode = "1";
                } else if (appActivity.imType == 3) {
                    pycode = "2";
                } else if (appActivity.imType == 4) {
                    pycode = "";
                } else if (appActivity.imType == 5) {
                    pycode = "3";
                }else if (appActivity.imType == 6){
                    pycode = "4";
                }else if (appActivity.imType == 7){
                    pycode = "5";
                }else if (appActivity.imType == 8){
                    pycode = "";
                }else if (appActivity.imType == 9){
                    pycode = "6";
                }else if (appActivity.imType == 10){
                    pycode = "7";
                }else if (appActivity.imType == 11){
                    pycode = "8";
                }else if (appActivity.imType == 12){
                    pycode = "9";
                }else if (appActivity.imType == 13){
                    pycode = "10";
                }else if (appActivity.imType == 14){
                    pycode = "11";
                }else if (appActivity.imType == 15){
                    pycode = "12";
                }else if (appActivity.imType == 16){
                    pycode = "13";
                }else if (appActivity.imType == 17){
                    pycode = "14";
                }else if (appActivity.imType == 18){
                    pycode = "15";
                }else if (appActivity.imType == 19){
                    pycode = "";
                }else if (appActivity.imType == 20){
                    pycode = "";
                }

                OPayUtil.pay(pycode, appActivity,
                        new MyOPayLinstener());
            };

        });
    }

    private String pycode = "";
    public class MyOPayLinstener implements OPayCallBack{

        @Override
        public void onBillingFinish(String payCode, int billType, int billStatus) {
            switch (billStatus) {
                case 1: {
                    System.out.println("支付成功, ID:" + payCode);
                    appActivity.GamepySuccess();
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
        coActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OPayUtil.exitGame(appActivity, new OPayExitCallBack() {
                    @Override
                    public void onCancelExit() {
                    }

                    @Override
                    public void onConfirmExit() {
                        appActivity.finish();
                        System.exit(0);
                    }
                });
            }});

    }








}
