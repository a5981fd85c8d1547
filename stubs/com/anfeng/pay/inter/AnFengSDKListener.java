/*
 * Stand-in for the AnFeng SDK's listener: the callbacks through which the SDK reports its events.
 */
package com.anfeng.pay.inter;

public interface AnFengSDKListener {

    void onInitSuccess();

    void onInitFailure(String errorMsg);

    void onLoginSuccess(String openId, String token);

    void onLoginFailure(String errorMsg);

    void onLoginCancel();

    void onLogout();

    void onChangeUser();

    void onRealNameRegister(String result);

    void onPreventWallowQuery(String result);

    void onPaySuccess(String sdkOrderId);

    void onPayFailure(String sdkOrderId);

    void onPayCancel();

    void onPayUnderway(String result);
}
