/*
 * Stand-in for the Unity engine: the activity that Unity's player runs in. The engine itself is
 * not here; this plain activity lets the plugin's lifecycle overrides run as on a device.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
