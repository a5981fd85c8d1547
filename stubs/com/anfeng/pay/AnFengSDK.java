/*
 * Stand-in for the AnFeng sign-in and payment SDK. No service is reached and no form is shown:
 * Login signs in a local account with a fresh openId and token, and pay is billing that answers
 * unpaid. The calls that only hand data to the SDK are written to the log under the tag
 * "AnFengSDK" as "method(argument, ...)".
 */
package com.anfeng.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.AnFengSDKListener;

import java.util.UUID;

public class AnFengSDK {

    private static AnFengSDKListener listener;
    private static String openId;
    private static boolean paid = false;

    public static void sdkInit(Activity activity, AnFengSDKListener sdkListener) {
        listener = sdkListener;
        listener.onInitSuccess();
    }

    public static void Login(Activity activity) {
        openId = UUID.randomUUID().toString();
        listener.onLoginSuccess(openId, UUID.randomUUID().toString());
    }

    public static void Logout(Activity activity) {
        openId = null;
        listener.onLogout();
    }

    public static void changeAccount(Activity activity) {
        openId = null;
        listener.onChangeUser();
    }

    public static String getOpenId() {
        return openId;
    }

    public static boolean isLogin() {
        return openId != null;
    }

    public static String getSDKVersion() {
        return "stub-1.0";
    }

    public static String getChannelID() {
        return "stub";
    }

    public static void realNameRegister(Activity activity) {
        listener.onRealNameRegister("unregistered");
    }

    public static void viewUserInfo(Activity activity) {
        record("viewUserInfo");
    }

    public static void setRoleData(Activity activity, String roleId, String roleName, int roleLevel,
            String zoneId, String zoneName) {
        record("setRoleData", roleId, roleName, roleLevel, zoneId, zoneName);
    }

    public static void roleUpgrade(Activity activity, int newLevel, String newLevelStr) {
        record("roleUpgrade", newLevel, newLevelStr);
    }

    public static void createRole(String areaId, String roleId) {
        record("createRole", areaId, roleId);
    }

    public static void keyAction(String action, int actValue) {
        record("keyAction", action, actValue);
    }

    public static void customEvent(String action, int actValue) {
        record("customEvent", action, actValue);
    }

    public static void consumeVirtualCurrency(int amount) {
        record("consumeVirtualCurrency", amount);
    }

    public static void pay(Activity activity, OrderInfo order, String notifyUrl) {
        record("pay", order.orderId, order.payAmount, order.goodName, order.goodDesc, notifyUrl);
        String sdkOrderId = "AF-" + UUID.randomUUID();
        if (paid) {
            listener.onPaySuccess(sdkOrderId);
        } else {
            listener.onPayFailure(sdkOrderId);
        }
    }

    private static void record(String method, Object... args) {
        Log.i("AnFengSDK", method + "(" + TextUtils.join(", ", args) + ")");
    }
}
