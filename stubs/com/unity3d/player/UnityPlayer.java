// Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt): it holds the
// current activity and writes each message meant for the game to the Android log.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String arg) {
		Log.i("UnityPlayer", gameObject + "." + method + " " + arg);
	}
}
