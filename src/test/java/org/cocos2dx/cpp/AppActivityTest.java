/*
 * Robolectric tests of `AppActivity`'s purchase and exit paths through the three-network and UC
 * services. Before each test the simulated SIM is set and the activity started, and stdout is then
 * captured to read what the services print. The billing classes' private static `paid` flags are
 * flipped by reflection to choose between unpaid and paid answers, and reset after every test.
 * Results are read from the Android log by tag, from toasts and from dialogs, after draining the
 * main looper.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.uc.paysdk.SDKCore;
import com.opay.android.sdk.OPayUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Kept so `stop` can restore the real stdout; otherwise later tests would print into this
     * test's buffer.
     */
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private AppActivity activity;

    @Before
    public void start() {
        ShadowTelephonyManager sim = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        // Set before the activity is built, because `onCreate` initialises `ChannelService`;
        // operator 46003 gives carrier 3, as `startInitialisesTheThreeServices` checks.
        sim.setSimOperator("46003");
        sim.setSubscriberId("460031234567890");
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Redirected only after setup, so `printed` holds just what each test's own calls print,
        // as the exact-match asserts need.
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void stop() throws Exception {
        System.setOut(out);
        // The `paid` flags are static, so they are put back to false here; otherwise one test's
        // paid answer would leak into the next.
        setPaid(OPayUtil.class, false);
        setPaid(SDKCore.class, false);
    }

    /** Test-only switch of a billing stand-in to answer paid. */
    private static void setPaid(Class<?> sdk, boolean paid) throws Exception {
        Field field = sdk.getDeclaredField("paid");
        field.setAccessible(true);
        // The receiver is null because the field is static; `getDeclaredField` throws
        // `NoSuchFieldException` if the class has no field named `paid`.
        field.setBoolean(null, paid);
    }

    private static String log(String tag) {
        // Joins every message logged under the tag, in logged order, one per line; the result is
        // an empty string when nothing was logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answerExit(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Drains the main looper so that whatever the button's handler posted runs before the
        // caller checks the outcome.
        idle();
    }

    /** Cancels the exit question, then confirms it; the process exit is stopped so that the test JVM lives on. */
    @SuppressWarnings("removal")
    private void cancelThenConfirmExit(Runnable askToExit) {
        askToExit.run();
        answerExit(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling must leave the activity running.
        assertFalse(activity.isFinishing());

        askToExit.run();
        // Until the finally block, `System.exit` throws a `SecurityException` carrying its status
        // instead of ending the JVM. The empty `checkPermission` lets every other operation
        // through, including the removal in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class,
                    () -> answerExit(DialogInterface.BUTTON_POSITIVE)).getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The exit call threw, so anything after it never ran; `isFinishing` being true therefore
        // proves the activity was finished before exiting.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startInitialisesTheThreeServices() {
        assertEquals(3, ChannelService.getInstance().getMobileType());
        assertFalse(log("三网SDK----->").isEmpty());
        assertFalse(log("ddd").isEmpty());
    }

    @Test
    public void threeNetworkInitLogsItsSwitch() {
        // `OPayUtil.getSwitch` always returns false here, so the init log ends with switch 1
        // false.
        assertEquals("初始化完成！\n开关1：false", log("三网SDK----->"));
    }

    @Test
    public void threeNetworkPayPicksThePayCodeAndFailsUnpaid() {
        // Item 18 maps to pay code ID 15; with `paid` still false the purchase fails and the
        // stored type 18 is logged.
        AppActivity.pay(18, 18);
        assertEquals("支付失败, ID:15", printed.toString().trim());
        assertTrue(log("AppActivity").endsWith("GamepyFail: 18"));
    }

    @Test
    public void threeNetworkPaidGrantsTheItemAndReportsToUmeng() throws Exception {
        setPaid(OPayUtil.class, true);
        // Item 5 maps to pay code ID 3. The success is reported to `UMGameAgent` with money 16 and
        // coin 5 as doubles and source 21.
        AppActivity.pay(16, 5);
        assertEquals("支付成功, ID:3", printed.toString().trim());
        assertTrue(log("AppActivity").endsWith("GamepySuccess: 5"));
        assertEquals("pay money=16.0 coin=5.0 source=21", log("UMGameAgent"));

        // Money 0 with item 4 still fails even though `paid` is true.
        AppActivity.pay(0, 4);
        assertTrue(log("AppActivity").endsWith("GamepyFail: 4"));
    }

    @Test
    public void threeNetworkExitCancelKeepsTheGameAndConfirmEndsIt() {
        cancelThenConfirmExit(AppActivity::exitGame);
    }

    @Test
    public void ucInitLogsSdkAndPayInit() {
        // Success for both UC listeners means the UC service put both `app_id` and `app_key` into
        // the init Bundle.
        assertEquals("UCGameSDKStatusCode.SUCCESS", log("ddd"));
        assertTrue(log("AppActivity").contains("支付初始化成功，可以调用支付接口了"));
    }

    @Test
    public void ucPayOrdersTheItemAndFailsUnpaid() {
        AppActivity.UCPay(1, 15);
        idle();
        // Item 15 orders 任性小礼包 at 0.1, whatever money is passed; unpaid, the order is refused and
        // the failure toast shown.
        assertEquals("order: 曙光行动, 任性小礼包, 0.1", log("SDKCore"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(log("AppActivity").endsWith("GamepyFail: 15"));
    }

    @Test
    public void ucPaidGrantsTheItem() throws Exception {
        setPaid(SDKCore.class, true);
        AppActivity.UCPay(8, 1);
        idle();
        // Paid, `SDKCore` answers with response type 101 and the order JSON; the service then
        // shows this toast and grants item 1.
        assertEquals("支付成功啦!", ShadowToast.getTextOfLatestToast());
        assertTrue(log("AppActivity").endsWith("GamepySuccess: 1"));
    }

    @Test
    public void ucExitCancelKeepsTheGameAndConfirmEndsIt() {
        cancelThenConfirmExit(AppActivity::UCExit);
    }
}
