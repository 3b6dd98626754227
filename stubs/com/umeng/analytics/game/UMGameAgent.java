// Stand-in for Umeng game analytics: logs the events it is given instead of sending them.
package com.umeng.analytics.game;

import android.util.Log;

public class UMGameAgent {
    public static void pay(double money, double coin, int source) {
        Log.d("UMGameAgent", "pay money=" + money + " coin=" + coin + " source=" + source);
    }
}
