/*
 * Tests PlatformActivity, the activity that answers the game's JSON calls by driving the
 * com.quicksdk classes, and checks it only through logs. QuickSDK entries record SDK calls,
 * UnityPlayer entries record each message sent back to the game as "UnitySendMessage object method
 * payload", and UnityCallAndroid entries record rejected input. The helpers read these logs in
 * order with the newest last, so assertions check the latest answer after each call. The SDK
 * classes are singletons whose state, such as the paid flag, can outlive a test unless it is
 * reset.
 */
package com.telriren.szqxdachen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.quicksdk.Payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformActivityTest {
    /**
     * A complete SDKPAY call. The pay assertion below shows the mapping: orderId becomes
     * cpOrderID, amount 6 becomes count=6 and amount=6.0, produceId becomes goodsID, extInfo
     * becomes extrasParams and yuanbao 0 becomes gameBalance=0.
     */
    private static final String PAY = "{\"methodName\":\"SDKPAY\",\"amount\":6,\"produceName\":\"60元宝\","
            + "\"produceDesc\":\"充值60元宝\",\"roleName\":\"李逍遥\",\"roleID\":\"1001\",\"produceId\":\"p60\","
            + "\"yuanbao\":0,\"orderId\":\"o-1\",\"serverName\":\"一区\",\"serverId\":\"1\",\"roleLevel\":\"30\","
            + "\"roleVip\":\"2\",\"extInfo\":\"ext\",\"power\":\"5000\",\"time\":\"1700000000\"}";

    /**
     * Returns only the messages for one tag, in logging order, from everything ShadowLog recorded
     * during the current test.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Cuts the "UnitySendMessage " prefix from the newest UnityPlayer entry, leaving object,
     * method and payload. Throws when nothing was sent.
     */
    private static String lastSentToGame() {
        List<String> sent = logs("UnityPlayer");
        return sent.get(sent.size() - 1).substring("UnitySendMessage ".length());
    }

    /**
     * Returns the newest setGameRoleInfo entry, or null when there is none. Other QuickSDK entries
     * are skipped because a report need not be the last SDK log.
     */
    private static String lastRoleReport() {
        String last = null;
        for (String message : logs("QuickSDK")) {
            if (message.startsWith("User.setGameRoleInfo")) {
                last = message;
            }
        }
        return last;
    }

    /**
     * Returns a fully started activity, so SDK init has already answered before a test makes its
     * calls.
     */
    private static PlatformActivity start() {
        return Robolectric.buildActivity(PlatformActivity.class).setup().get();
    }

    @Test
    public void startInitsTheSdkAfterOnCreateAndForwardsTheLifecycle() {
        ActivityController<PlatformActivity> controller = Robolectric.buildActivity(PlatformActivity.class);
        // Drives every lifecycle step so that each one forwarded to Sdk shows up in the log, with
        // destroy last.
        controller.setup().pause().stop().restart();
        controller.get().onNewIntent(new Intent());
        controller.get().onActivityResult(1, 0, null);
        controller.destroy();
        List<String> sdk = logs("QuickSDK");
        // init must come after Sdk.onCreate and carry the product code and key that the activity
        // passes.
        assertTrue(sdk.indexOf("Sdk.onCreate") < sdk.indexOf("Sdk.init YOUR_PRODUCT_CODE YOUR_PRODUCT_KEY"));
        for (String call : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy"}) {
            assertTrue(call, sdk.contains("Sdk." + call));
        }
        // These two entries carry arguments after the name, so they are matched as substrings of
        // the joined list and not as whole entries.
        assertTrue(sdk.toString().contains("Sdk.onNewIntent"));
        assertTrue(sdk.toString().contains("Sdk.onActivityResult"));
    }

    @Test
    public void sdkAwakeAndSubPackageNameAnswerTheGame() {
        PlatformActivity activity = start();
        activity.MainHandleUnityCall("{\"methodName\":\"SDKAwake\"}");
        // SDKAwake is answered through SDKCallLua with InitSDKComplete and both package names,
        // while GetSubPackageName is answered through SDKCallCS.
        assertEquals("SDKHelper SDKCallLua {\"methodName\":\"InitSDKComplete\",\"packageName\":\"ANSZQXQD\","
                + "\"subApk\":\"ANSZQXDACHEN\"}", lastSentToGame());

        activity.MainHandleUnityCall("{\"methodName\":\"GetSubPackageName\"}");
        assertEquals("SDKHelper SDKCallCS {\"SubPackageName\":\"ANSZQXDACHEN\"}", lastSentToGame());
        // A channel type other than 0 is appended to the sub-package name, so 12 turns
        // ANSZQXDACHEN into ANSZQXDACHEN12. The finally block clears the property so later calls
        // see channel 0 again.
        System.setProperty("quicksdk.channelType", "12");
        try {
            activity.MainHandleUnityCall("{\"methodName\":\"GetSubPackageName\"}");
        } finally {
            System.clearProperty("quicksdk.channelType");
        }
        assertEquals("SDKHelper SDKCallCS {\"SubPackageName\":\"ANSZQXDACHEN12\"}", lastSentToGame());
    }

    @Test
    public void loginAskedBeforeInitIsReplayedWithTheRealNameQuery() {
        // Fixes the device id, which User.login uses as the UID, so the answer below can be
        // matched exactly.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4");
        ActivityController<PlatformActivity> controller = Robolectric.buildActivity(PlatformActivity.class);
        // The call comes before setup, so init has not answered: nothing reaches the game and the
        // login request must be held.
        controller.get().MainHandleUnityCall("{\"methodName\":\"HXLogin\"}");
        assertTrue(logs("UnityPlayer").isEmpty());
        // setup runs init, and its success replays the held login. The answer carries the device
        // id as platform_id and a token made of word characters and dashes.
        controller.setup();
        String login = lastSentToGame();
        assertTrue(login, login.matches("SDKHelper SDKCallLua \\{\"methodName\":\"LoginCallback\","
                + "\"platform_id\":\"a1b2c3d4\",\"token\":\"[-\\w]+\"\\}"));
        // The first json entry holds the real-name query result for that same user.
        assertTrue(logs("json").get(0).contains("\"uid\":\"a1b2c3d4\""));

        // A login after init is answered directly, one more message for two in all, so the held
        // request was not replayed a second time.
        controller.get().MainHandleUnityCall("{\"methodName\":\"HXLogin\"}");
        assertEquals(2, logs("UnityPlayer").size());
    }

    @Test
    public void roleReportsReachTheSdk() {
        PlatformActivity activity = start();
        activity.MainHandleUnityCall("{\"methodName\":\"OnGameLoginComplete\",\"roleID\":\"1001\",\"roleName\":\"李逍遥\","
                + "\"level\":\"30\",\"guild_name\":\"蜀山\",\"vipLevel\":\"2\",\"yuanbao\":\"88\",\"serverID\":\"1\","
                + "\"serverName\":\"一区\",\"power\":\"5000\",\"time\":\"1700000000\"}");
        // A login report maps level, guild_name, vipLevel and yuanbao onto the role fields, with
        // -1 for gender and the party ids, and isCreateRole=false.
        assertTrue(lastRoleReport().startsWith("User.setGameRoleInfo isCreateRole=false {serverID=1, serverName=一区, "
                + "gameRoleID=1001, gameRoleName=李逍遥, gameUserLevel=30, vipLevel=2, gameBalance=88, partyName=蜀山, "
                + "roleCreateTime=1700000000, gameRoleGender=-1, partyId=-1, partyRoleId=-1, gameRolePower=5000,"));

        activity.MainHandleUnityCall("{\"methodName\":\"OnGameRegistComplete\",\"roleID\":\"1002\",\"roleName\":\"赵灵儿\","
                + "\"serverID\":\"2\",\"serverName\":\"二区\",\"time\":\"1700000001\"}");
        // A registration sends isCreateRole=true and fills in the fields the call lacks: level 1,
        // vip 0, balance 0, party name 无 and power 0.
        assertTrue(lastRoleReport().startsWith("User.setGameRoleInfo isCreateRole=true {serverID=2, serverName=二区, "
                + "gameRoleID=1002, gameRoleName=赵灵儿, gameUserLevel=1, vipLevel=0, gameBalance=0, partyName=无, "
                + "roleCreateTime=1700000001, gameRoleGender=-1, partyId=-1, partyRoleId=-1, gameRolePower=0,"));
    }

    @Test
    public void switchAccountLogsOut() {
        start().MainHandleUnityCall("{\"methodName\":\"HXSwitchAccount\"}");
        // Switching account is carried out as a logout, and the logout answer reaches the game as
        // LogoutCallback.
        assertTrue(logs("QuickSDK").contains("User.logout"));
        assertEquals("SDKHelper SDKCallLua {\"methodName\":\"LogoutCallback\"}", lastSentToGame());
    }

    @Test
    public void payAnswersUnpaidUnlessTheStandInIsSetToPaid() {
        PlatformActivity activity = start();
        activity.MainHandleUnityCall(PAY);
        String pay = logs("QuickSDK").get(logs("QuickSDK").size() - 1);
        assertTrue(pay, pay.startsWith("Payment.pay {cpOrderID=o-1, goodsName=60元宝, goodsDesc=充值60元宝, count=6, "
                + "amount=6.0, goodsID=p60, extrasParams=ext} {serverID=1, serverName=一区, gameRoleID=1001, "
                + "gameRoleName=李逍遥, gameUserLevel=30, vipLevel=2, gameBalance=0, partyName=, "));
        // An unpaid order answers ret -1, a paid order ret 0.
        assertEquals("SDKHelper SDKCallLua {\"methodName\":\"PayCallback\",\"ret\":-1}", lastSentToGame());

        // The paid flag lives on the Payment singleton, so finally must reset it or later pay
        // calls in the same run would answer paid.
        Payment.getInstance().setPaid(true);
        try {
            activity.MainHandleUnityCall(PAY);
        } finally {
            Payment.getInstance().setPaid(false);
        }
        assertEquals("SDKHelper SDKCallLua {\"methodName\":\"PayCallback\",\"ret\":0}", lastSentToGame());
    }

    @Test
    public void backAsksBeforeExitingAndCancelStays() {
        PlatformActivity activity = start();
        // onKeyDown consumes back (returns true) and asks for confirmation instead of finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's dismissal is posted to the main looper, so the looper must be idled before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(logs("QuickSDK").contains("Sdk.exit"));
    }

    @Test
    public void badInputIsLoggedAndNothingIsSent() {
        PlatformActivity activity = start();
        activity.MainHandleUnityCall("not json");
        activity.MainHandleUnityCall("{\"methodName\":\"OnGameRegistComplete\",\"roleID\":\"1\"}");
        // Invalid JSON and a registration without its required fields each log one entry under
        // UnityCallAndroid.
        assertEquals(2, ShadowLog.getLogsForTag("UnityCallAndroid").size());
        activity.MainHandleUnityCall("{\"methodName\":\"Unknown\"}");
        // An unknown methodName is ignored without a log entry, and none of the three calls sends
        // anything to the game.
        assertEquals(2, ShadowLog.getLogsForTag("UnityCallAndroid").size());
        assertTrue(logs("UnityPlayer").isEmpty());
    }
}
