/*
 * Android activity that sets up the channel, three-network and UC services when created, and gives
 * the game static entry points for buying and exiting through either channel. `pay` and `UCPay`
 * first store the price and item type on the one running activity. The results come back through
 * `GamepySuccess` and `GamepyFail`, which log that stored item type. `onCreate` must run before
 * any static call, because that is where `activity` is set.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in `onCreate` and never cleared; `pay`, `UCPay` and `UCExit` go through it, so `pay` and
     * `UCPay` throw `NullPointerException` if called before an activity is created.
     */
    private static AppActivity activity;
    public int imType; // 当前购买的商品 1-20
    public int imMoney; // 商品价格

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ChannelService.getInstance().init(this);
        TencentSanWangService.getSWServiceInstance().initSWSDK(this);
        UCService.getUcService().initUCService(this);
    }

    /** 游戏调用：三网渠道购买 */
    public static void pay(int money, int type) {
        activity.imMoney = money;
        activity.imType = type;
        TencentSanWangService.getSWServiceInstance().pay(money, type);
    }

    /** 游戏调用：UC渠道购买 */
    public static void UCPay(int money, int type) {
        activity.imMoney = money;
        activity.imType = type;
        // The money is only stored on the activity and is not passed to the UC service; the UC
        // order's amount follows from the type alone.
        UCService.getUcService().UCPay(type);
    }

    public static void exitGame() {
        TencentSanWangService.getSWServiceInstance().exitGame();
    }

    public static void UCExit() {
        UCService.getUcService().exit(activity);
    }

    /** 支付成功，通知游戏发放道具（游戏的原生部分不在本项目中） */
    public void GamepySuccess() {
        Log.d("AppActivity", "GamepySuccess: " + imType);
    }

    public void GamepyFail() {
        Log.d("AppActivity", "GamepyFail: " + imType);
    }
}
