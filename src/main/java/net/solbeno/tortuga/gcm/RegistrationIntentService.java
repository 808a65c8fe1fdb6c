package net.solbeno.tortuga.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.unity3d.player.UnityPlayer;

/**
 * This is an IntentService started from an Activity to register this client for
 * GCM notifications. This pulls current device information and passes to Unity
 * as a GCM token.
 *
 * The unity function called is ReceivedToken on the NotificationHandler object.
 */
public class RegistrationIntentService extends IntentService {
    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String androidID = getAndroidId();
            InstanceID instanceID = InstanceID.getInstance(this);
            // Blocking network call, acceptable because onHandleIntent runs on a worker thread.
            // Any failure is logged below and nothing reaches Unity.
            String token = instanceID.getToken(GCM_SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            // Token "abc" and ID "123" give "abc,123". A null token throws here and is caught
            // below.
            String deviceInfoString = token.concat(",").concat(androidID);
            sendRegistrationToServer(deviceInfoString);
        } catch (Exception e) {
            handleException(e);
        }
    }

    private String getAndroidId() {
        String androidId;
        try {
            androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.d("Tortuga: Android plugin", "Android ID = ".concat(androidId));
        } catch (Exception e) {
            handleException(e);
            // Fallback keeps two comma-separated fields. A null ID also ends up here, because the
            // log concat above throws on null.
            androidId = "AndroidID";
        }
        return androidId;
    }

    /**
     * Passes the device token and Android ID to Unity.
     *
     * @param deviceTokenAndId The token and Android ID, comma separated.
     */
    private void sendRegistrationToServer(String deviceTokenAndId) {
        if (!TextUtils.isEmpty(deviceTokenAndId)) {
            Log.d("Tortuga: Android plugin", "Device Info string=".concat(deviceTokenAndId));
            UnityPlayer.UnitySendMessage("NotificationHandler", "ReceivedToken", deviceTokenAndId);
        }
    }

    private void handleException(Exception e) {
        // Uses the second frame of the exception's trace as a tag; a trace with fewer than two
        // frames throws here.
        String tag = e.getStackTrace()[1].getMethodName();
        // getMessage may be null; String.valueOf turns it into "null" so concat does not throw.
        Log.e("Tortuga: Android plugin", "Exception in ".concat(tag).concat(": ").concat(String.valueOf(e.getMessage())));
    }
}
