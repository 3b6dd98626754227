/*
 * Robolectric demo that prints rather than asserts. It starts `AppActivity` and prints what
 * `ChannelService` reports for the simulated device. It then makes one three-network and one UC
 * purchase, drains the main looper so posted results such as the UC toast exist, and opens the
 * three-network exit question to print its message.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Starts the app under Robolectric and does the native game's part, printing the log. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityExample {
    @Test
    public void run() {
        // Sends `android.util.Log` output to stdout, so the services' logs appear between the
        // printed lines.
        ShadowLog.stream = System.out;
        Context activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("carrier: " + ChannelService.getInstance().getMobileType()
                + ", SIM state: " + ChannelService.getDeviceNumber(activity)
                + ", device id: " + ChannelService.getMyDeviceId(activity)
                + ", internet: " + ChannelService.IsHaveInternet(activity));
        AppActivity.pay(16, 5);
        AppActivity.UCPay(1, 15);
        // Runs the tasks queued on the main looper, so that the UC result toast exists before it
        // is read.
        shadowOf(activity.getMainLooper()).idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // The dialog is left unanswered, so the process exit that confirming it triggers never
        // runs here.
        AppActivity.exitGame();
        System.out.println("exit question: " + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }
}
