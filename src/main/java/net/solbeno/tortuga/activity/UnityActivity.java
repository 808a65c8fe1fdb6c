package net.solbeno.tortuga.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import net.solbeno.tortuga.gcm.TortugaGcmListenerService;

/**
 * This is our UnityActivity. We need it to check current state of an activity and send
 * remote notification to Unity.
 * <p/>
 * This activity must be used as a main activity in all cases.
 */
public class UnityActivity extends UnityPlayerActivity {

    /**
     * Static so the GCM listener service can read it without an activity instance. It is true only
     * between onStart and onStop.
     */
    protected static boolean mIsActivityStarted = false;

    /**
     * Called when the activity is starting.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Android plugin", "onCreate");

        // When the app is killed from the recently apps then onStop and onDestroy methods are called.
        // So, send unity notification when app is launched again.
        sendUnityNotification(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("Tortuga: Android plugin", "onStart");
        // While this is true, incoming messages go straight to Unity instead of becoming a system
        // notification.
        mIsActivityStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("Tortuga: Android plugin", "onStop");
        mIsActivityStarted = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("Tortuga: Android plugin", "onNewIntent");
        // Intents delivered to an already existing instance arrive here, so a notification tap
        // still reaches Unity.
        sendUnityNotification(intent);
    }

    /**
     * When this activity starts as a result of tapping on a notification then extract gcm content string from
     * intent and send it to Unity.
     *
     * @param intent
     */
    protected void sendUnityNotification(Intent intent) {
        Log.d("Tortuga: Android plugin", "sendUnityNotification");
        Bundle extras = intent.getExtras();
        // Extras are null on a plain launch with no notification data, and then nothing is sent.
        if (extras != null) {
            TortugaGcmListenerService.sendUnityNotification(extras);
            Log.d("Tortuga: Android plugin", "unityNotificationSent");
            Log.d("Tortuga: Android plugin", "content " + extras.getString("content"));
        }
    }

    public static boolean isActivityStarted() {
        return mIsActivityStarted;
    }
}
