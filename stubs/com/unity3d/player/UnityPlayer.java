/*
 * Stand-in for the Unity engine: instead of calling a method on a game object, it logs the call
 * under the tag "Unity", so that what the game receives can be read.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * Stands in for the engine calling methodName on the game object gameObject with message.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + ": " + message);
    }
}
