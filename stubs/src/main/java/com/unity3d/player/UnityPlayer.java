/* Stand-in for Unity's com.unity3d.player.UnityPlayer (Unity's classes.jar): only the game's current activity. */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
