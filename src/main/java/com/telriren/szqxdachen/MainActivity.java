/*
 * Declares the Unity activity base whose subclasses must accept each game call as one JSON string.
 */
package com.telriren.szqxdachen;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity. The game hands each of its calls, as JSON, to MainHandleUnityCall.
 */
public abstract class MainActivity extends UnityPlayerActivity {

    public abstract void MainHandleUnityCall(String jsonString);
}
