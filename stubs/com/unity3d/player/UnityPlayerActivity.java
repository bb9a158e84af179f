/*
 * Shows an empty dark gray view; no engine starts.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the Unity engine's player activity, which cannot be had here: it shows a plain view
 * where the engine would draw the game.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(Color.DKGRAY);
        setContentView(view);
    }
}
