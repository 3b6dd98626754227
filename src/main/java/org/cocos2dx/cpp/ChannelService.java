/*
 * Identifies the SIM carrier as a type code from 1 to 3, and reads device facts from Android
 * system services: the SIM state, a device identifier with a MAC fallback, and whether a network
 * is connected. The singleton caches one carrier code, which init(Context) fills from the static
 * getMobileType(Context). Until init runs, getMobileType() returns the default 1. The other
 * helpers are static and keep no state, and each turns a failure into a fixed fallback value
 * instead of throwing.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public class ChannelService {
    private static ChannelService instance = null;
    /**
     * Starts at 1, so callers get the type-1 carrier even if init is never called.
     */
    private int type = 1; // 1:移动 2:联通 3:电信

    /**
     * Creates the instance lazily on the first call; every later call returns that same object.
     */
    public static ChannelService getInstance() {
        if (instance == null) {
            instance = new ChannelService();
        }
        return instance;
    }

    public void init(Context context) {
        // Replaces the cached code with a fresh lookup; calling init again re-reads the SIM.
        type = getMobileType(context);
    }

    /**
     * 返回运营商，无法识别时返回1
     * @param context
     * @return
     */
    public static int getMobileType(Context context) {
        // 0 means not yet identified; every path below ends by replacing it with 1, 2 or 3.
        int type = 0;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getSimOperator(); // 获取SIM卡的运营商编号
            // The operator code is matched exactly. For example, "46001" gives 2, and any
            // non-empty code not listed here, such as "46099", falls to 1.
            if (simOperator.length() > 0) {
                if (simOperator.equals("46000") || simOperator.equals("46002")
                        || simOperator.equals("46007") || simOperator.equals("46020")) {
                    type = 1;
                } else if (simOperator.equals("46001")
                        || simOperator.equals("46006")
                        || simOperator.equals("46009")
                        || simOperator.equals("46014")) {
                    type = 2;
                } else if (simOperator.equals("46003")
                        || simOperator.equals("46005")
                        || simOperator.equals("46011")) {
                    type = 3;
                } else {
                    type = 1;
                }
            }

            // The subscriber ID is read on every call but only decides the type when the operator
            // string was empty and type is still 0. Its prefix is compared, so an ID beginning
            // "46003" gives 3.
            String imsi = telephonyManager.getSubscriberId();

            if (imsi.length() > 0 && type == 0) {
                if (imsi.startsWith("46000") || imsi.startsWith("46002")
                        || imsi.startsWith("46007") || imsi.startsWith("46020")) {
                    type = 1;
                } else if (imsi.startsWith("46001") || imsi.startsWith("46006")
                        || imsi.startsWith("46014") || imsi.startsWith("46009")) {
                    type = 2;
                } else if (imsi.startsWith("46003") || imsi.startsWith("46005")
                        || imsi.startsWith("46011")) {
                    type = 3;
                }
            }

        } catch (Exception e) {
            // Any exception from the system service or from either lookup reports 1, so the method
            // never throws.
            type = 1;
        }
        // Reached when both strings were empty, or when the ID prefix matched none of the lists.
        if (type == 0) {
            type = 1;
        }
        return type;
    }

    /**
     * Returns the code cached by init, or 1 if init has not run.
     */
    public int getMobileType() {
        return type;
    }

    /**
     * 返回SIM卡状态
     * @param context
     * @return
     */
    public static int getDeviceNumber(Context context) {
        // Stays 0 when the telephony service cannot be read, so callers cannot tell that failure
        // apart from a SIM state of 0.
        int simState = 0;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simState = telephonyManager.getSimState();
        } catch (Exception e) {
            Log.e("getMyDeviceId", "NO TELEPHONY_SERVICE");
            e.printStackTrace();
        }
        return simState;
    }

    public static String getMyDeviceId(Context context) {
        // Starts empty, so a failed telephony lookup still leaves a non-null value for the check
        // below.
        String deviceid = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceid = telephonyManager.getDeviceId();
            Log.e(" :", deviceid);
        } catch (Exception e) {
            Log.e("getMyDeviceId", "NO TELEPHONY_SERVICE");
            e.printStackTrace();
        }
        // 没有设备ID时改用MAC地址
        if (deviceid == null || deviceid.isEmpty())
            try {
                // Runs only when the telephony ID is null or empty. The result is then the Wi-Fi
                // MAC, or the earlier value if this lookup throws as well.
                WifiManager wifi = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                deviceid = info.getMacAddress();
                Log.e("mac:", info.getMacAddress());
            } catch (Exception e) {
                Log.e("getMyDeviceId", "NO WIFI_SERVICE");
                e.printStackTrace();
            }
        return deviceid;
    }

    public static boolean IsHaveInternet(Context context) {
        // Stays false unless an active network exists and reports itself connected; a null active
        // network or any exception leaves it false.
        boolean flag = false;
        try {

            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();

            if ((info != null) && info.isConnected()) {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

}
