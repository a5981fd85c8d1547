/*
 * Robolectric tests that drive MainActivity through its public String methods, as Unity would, and
 * check two outputs read back from ShadowLog. The first is the JSON messages logged under the tag
 * "Unity" as "GameApp OnExternCall {...}". The second is the calls logged under "AnFengSDK" as
 * "method(argument, ...)". Each test gets a fresh activity from launch, so the init result is
 * already in the Unity log before any test body runs. Some tests reach AnFengSDK's private static
 * fields by reflection, to force a paid answer or to fire listener callbacks directly.
 */
package com.belretro.af;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.anfeng.pay.AnFengSDK;
import com.anfeng.pay.inter.AnFengSDKListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void launch() {
        // setup() runs the activity through its start-up lifecycle, and startSendsInitSuccess
        // depends on init having answered by the time this returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The JSON messages that reached GameApp / OnExternCall, oldest first. */
    private static List<JSONObject> unity() throws Exception {
        List<JSONObject> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Any other text under the "Unity" tag fails the test and shows that text, so a
            // changed target object or method name is caught here.
            assertTrue(item.msg, item.msg.startsWith("GameApp OnExternCall {"));
            // Parsing starts at the opening brace, so "GameApp OnExternCall {\"code\":0}" yields
            // the object {"code":0}.
            messages.add(new JSONObject(item.msg.substring("GameApp OnExternCall ".length())));
        }
        return messages;
    }

    private static JSONObject last() throws Exception {
        List<JSONObject> messages = unity();
        // An empty log would make get(-1) throw; every caller runs after launch, which has already
        // logged the init result.
        return messages.get(messages.size() - 1);
    }

    /** The calls that reached the SDK, as "method(argument, ...)". */
    private static List<String> sdk() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnFengSDK")) {
            // Entries keep log order, so a whole-list comparison checks both which calls reached
            // the SDK and their order.
            calls.add(item.msg);
        }
        return calls;
    }

    private static Field sdkField(String name) throws Exception {
        // getDeclaredField reaches private members; the fields read here are static, so get and
        // set take null in place of an instance.
        Field field = AnFengSDK.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void startSendsInitSuccess() throws Exception {
        // The init result is the last message because launch is the only call made on the activity
        // before this point.
        JSONObject init = last();
        assertEquals("OnInitResult", init.getString("funName"));
        assertEquals(0, init.getInt("code"));
    }

    @Test
    public void signInAndOut() throws Exception {
        activity.login("");
        JSONObject login = last();
        assertEquals("OnVerifySucResult", login.getString("funName"));
        // The openId is kept so the later query can be checked to report the same signed-in
        // account.
        String openId = login.getString("openId");
        assertFalse(login.getString("token").isEmpty());

        activity.getUserOpenId("");
        assertEquals(openId, last().getString("openId"));
        activity.getUserIsLogin("");
        // Comparing with Boolean.TRUE requires a JSON boolean; the string "true" would fail.
        assertEquals(Boolean.TRUE, last().get("isLogin"));

        activity.loginOut("");
        assertEquals("OnLogOutResult", last().getString("funName"));
        activity.getUserOpenId("");
        // Once signed out, the openId is reported as "unknown" rather than being left out.
        assertEquals("unknown", last().getString("openId"));
        activity.getUserIsLogin("");
        assertEquals(Boolean.FALSE, last().get("isLogin"));
    }

    @Test
    public void accountCalls() throws Exception {
        activity.changeAccount("");
        assertEquals("OnChangeAccountResult", last().getString("funName"));
        activity.realNameRegister("");
        assertEquals("OnRealNameRegisterResult", last().getString("funName"));
        assertEquals("unregistered", last().getString("result"));
        activity.showAccountCenter("");
        // The list holds only viewUserInfo because the two calls before it answer through Unity
        // messages and are not logged under "AnFengSDK".
        assertEquals(List.of("viewUserInfo()"), sdk());
    }

    @Test
    public void reportsReachTheSdk() {
        activity.submitUserExtraData("{\"roleId\":\"r1\",\"roleName\":\"a\",\"roleLevel\":5,\"zoneId\":\"1\",\"zoneName\":\"s1\"}");
        activity.submitUserUpGrade("{\"newLevel\":7,\"newLevelStr\":\"seven\"}");
        // A level sent as the string "7" must give the same call as the number 7.
        activity.submitUserUpGrade("{\"newLevel\":\"7\",\"newLevelStr\":\"7\"}");
        activity.submitKeyAction("{\"action\":\"k\",\"actValue\":1}");
        activity.submitCustomKeyAction("{\"action\":\"c\",\"actValue\":2}");
        activity.createRole("{\"areaId\":\"z1\",\"roleId\":\"r9\"}");
        activity.consumeVirCurrency("12");
        assertEquals(List.of("setRoleData(r1, a, 5, 1, s1)", "roleUpgrade(7, seven)", "roleUpgrade(7, 7)",
                "keyAction(k, 1)", "customEvent(c, 2)", "createRole(z1, r9)", "consumeVirtualCurrency(12)"), sdk());
    }

    @Test
    public void badArgumentsReachNothing() throws Exception {
        // The count is taken first because the init message is already in the log.
        int messages = unity().size();
        // Each bad input must be turned away before the SDK is called: zoneName is missing here,
        // actValue is not a number next, "12a" is not an integer, and the order has no notifyUrl.
        activity.submitUserExtraData("{\"roleId\":\"r1\",\"roleName\":\"a\",\"roleLevel\":5,\"zoneId\":\"1\"}");
        activity.submitKeyAction("{\"action\":\"k\",\"actValue\":\"x\"}");
        activity.consumeVirCurrency("12a");
        activity.pay("{\"orderId\":\"o1\",\"payAmount\":6,\"goodName\":\"g\",\"goodDesc\":\"d\"}");
        assertEquals(List.of(), sdk());
        assertEquals(messages, unity().size());
    }

    @Test
    public void payAnswersUnpaidThenPaid() throws Exception {
        String order = "{\"orderId\":\"o1\",\"payAmount\":6,\"goodName\":\"g\",\"goodDesc\":\"d\",\"notifyUrl\":\"http://localhost/n\"}";
        activity.pay(order);
        assertEquals(List.of("pay(o1, 6, g, d, http://localhost/n)"), sdk());
        JSONObject failed = last();
        assertEquals("OnPayFailResult", failed.getString("funName"));
        assertEquals(-1, failed.getInt("code"));
        // The reported order is the id returned by pay, which begins with "AF-", not the game's
        // "o1".
        assertTrue(failed.getString("order").startsWith("AF-"));

        // paid is static, so it is reset in finally even if pay throws; that way later tests in
        // the same class still get the unpaid answer.
        sdkField("paid").set(null, true);
        try {
            activity.pay(order);
        } finally {
            sdkField("paid").set(null, false);
        }
        JSONObject paid = last();
        assertEquals("OnPaySucResult", paid.getString("funName"));
        assertTrue(paid.getString("order").startsWith("AF-"));
        // A success message carries no code field, unlike the failure, which carries -1.
        assertFalse(paid.has("code"));
    }

    @Test
    public void queriesSendTheSdkValues() throws Exception {
        activity.getSDKVersion("");
        assertEquals("GetSdkVersionResult", last().getString("funName"));
        // The expected values come from the SDK getters themselves, so the test does not fix
        // particular version or channel strings.
        assertEquals(AnFengSDK.getSDKVersion(), last().getString("sdkVersion"));
        activity.getChannelId("");
        assertEquals("GetChannelIdResult", last().getString("funName"));
        assertEquals(AnFengSDK.getChannelID(), last().getString("channelId"));
    }

    @Test
    public void logsOnlyWhenSwitchedOn() {
        activity.login("");
        // No "Android" log appears until logging is switched on, even though login has already run
        // once.
        assertTrue(ShadowLog.getLogsForTag("Android").isEmpty());
        activity.setShowLogState("TRUE");
        activity.login("");
        assertEquals("login begin...", ShadowLog.getLogsForTag("Android").get(0).msg);
    }

    @Test
    public void callbacksTheStandInDoesNotFire() throws Exception {
        // These callbacks are taken from the listener that init registered, since no call made on
        // the activity leads to them.
        AnFengSDKListener listener = (AnFengSDKListener) sdkField("listener").get(null);
        listener.onInitFailure("e1");
        // Comparing whole strings makes key order part of the check along with the values.
        assertEquals("{\"code\":-1,\"errorMsg\":\"e1\",\"funName\":\"OnInitResult\"}", brief(last()));
        listener.onLoginFailure("e2");
        assertEquals("{\"code\":-1,\"errorMsg\":\"e2\",\"funName\":\"OnLoginInFailResult\"}", brief(last()));
        listener.onLoginCancel();
        // A cancel reports code -2 and no errorMsg, while a failure reports -1 with the error
        // text.
        assertEquals("{\"code\":-2,\"funName\":\"OnLoginInFailResult\"}", brief(last()));
        listener.onPayCancel();
        assertEquals("{\"code\":-2,\"funName\":\"OnPayFailResult\"}", brief(last()));
        listener.onPayUnderway("r1");
        assertEquals("{\"result\":\"r1\",\"funName\":\"OnPayUnderwayResult\"}", brief(last()));
        listener.onPreventWallowQuery("r2");
        assertEquals("{\"result\":\"r2\",\"funName\":\"OnPrevWallowQueryResult\"}", brief(last()));
    }

    /** The message without its desc text, so the fields that Unity reads can be compared whole. */
    private static String brief(JSONObject message) {
        // remove changes the object passed in, which is harmless here because each one is freshly
        // parsed by last().
        message.remove("desc");
        return message.toString();
    }
}
