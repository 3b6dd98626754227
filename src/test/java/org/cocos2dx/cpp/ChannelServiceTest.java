/*
 * Robolectric tests of `ChannelService`'s static device queries, each run on the application
 * context with telephony, Wi-Fi and connectivity shadows set to the case under test. They pin down
 * how the carrier number is derived and that the device number is the SIM state. They also cover
 * the fallback from device id to the Wi-Fi MAC address, and when internet counts as available.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class ChannelServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowTelephonyManager sim = shadowOf(context.getSystemService(TelephonyManager.class));

    private int carrier(String operator, String imsi) {
        sim.setSimOperator(operator);
        sim.setSubscriberId(imsi);
        // Both values are set before each call, so a case never inherits the previous case's
        // operator or IMSI.
        return ChannelService.getMobileType(context);
    }

    @Test
    public void carrierComesFromTheSimOperatorElseTheImsiPrefix() {
        // Operators 46000, 46001 and 46003 give carriers 1, 2 and 3; operator 31026 also gives 1.
        assertEquals(1, carrier("46000", "460001234567890"));
        assertEquals(2, carrier("46001", "460011234567890"));
        assertEquals(3, carrier("46003", "460031234567890"));
        assertEquals(1, carrier("31026", "310261234567890"));
        // With an empty operator, the IMSI's leading digits decide with the same mapping; for
        // example 46001… gives 2 and 31026… gives 1.
        assertEquals(2, carrier("", "460011234567890"));
        assertEquals(3, carrier("", "460031234567890"));
        assertEquals(1, carrier("", "310261234567890"));
    }

    @Test
    public void deviceNumberIsTheSimState() {
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        // The value returned is the `TelephonyManager` SIM state constant itself, not a phone
        // number.
        assertEquals(TelephonyManager.SIM_STATE_READY, ChannelService.getDeviceNumber(context));
    }

    @Test
    public void deviceIdElseWifiMacAddress() {
        sim.setDeviceId("865432109876543");
        assertEquals("865432109876543", ChannelService.getMyDeviceId(context));

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("0a:1b:2c:3d:4e:5f");
        shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(info);
        // With no device id, the Wi-Fi MAC address set above is returned instead.
        sim.setDeviceId(null);
        assertEquals("0a:1b:2c:3d:4e:5f", ChannelService.getMyDeviceId(context));
    }

    @Test
    public void internetOnlyWithAConnectedActiveNetwork() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(ChannelService.IsHaveInternet(context));

        // An active network that is not connected counts as no internet.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(ChannelService.IsHaveInternet(context));

        // No active network at all also gives false, rather than a `NullPointerException`.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(ChannelService.IsHaveInternet(context));
    }
}
