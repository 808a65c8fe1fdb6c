package net.solbeno.tortuga.gcm;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class AndroidGCM {
    /**
     * Request code given to the error dialog; its result comes back to the activity under this
     * code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9013;

    public static void registerForGCM(Activity activity) {
        // Make sure Google Play Services is available on the device.
        if (checkPlayServices(activity)) {
            // Start IntentService to register this application with GCM.
            Intent intent = new Intent(activity, RegistrationIntentService.class);
            activity.startService(intent);
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private static boolean checkPlayServices(Activity activity) {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(activity);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                // The user cannot resolve this error, so the activity is closed.
                activity.finish();
            }
            // Registration is skipped for any non-success code, even if the dialog later fixes it;
            // nothing here retries.
            return false;
        }
        return true;
    }
}
