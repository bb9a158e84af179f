/*
 * Messages go only to logcat, tagged UnityPlayer.
 */
package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer, which cannot be had here. UnitySendMessage would hand
 * the message to a method of a game object; this one only logs the three values.
 */
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", "UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
