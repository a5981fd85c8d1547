/*
 * Stand-in for the Unity engine's end of UnitySendMessage. There is no engine here: each message is
 * written to the log under the tag "Unity" as "<gameObject> <methodName> <message>".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + " " + methodName + " " + message);
    }
}
