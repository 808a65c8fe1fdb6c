/*
 * Checks registration for push. On a device with Play services, registerForGCM starts
 * RegistrationIntentService, and running that service must send the token and the Android ID to
 * Unity as one comma-separated message. Without Play services, nothing is started and the Play
 * services error dialog is shown. The register helper drives the whole path and returns the token
 * for comparison.
 */
package net.solbeno.tortuga.gcm;

import static net.solbeno.tortuga.Hosts.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.iid.InstanceID;

import net.solbeno.tortuga.activity.UnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidGCMTest {

    @Test
    public void registrationSendsTokenAndAndroidIdToUnity() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals(List.of("NotificationHandler.ReceivedToken: " + register() + ",a1b2c3"), unityMessages());
    }

    @Test
    public void registrationWithoutAndroidIdSendsPlaceholder() throws Exception {
        // No Android ID is set in this test, so the expected message ends with the literal
        // ",AndroidID" after the token.
        assertEquals(List.of("NotificationHandler.ReceivedToken: " + register() + ",AndroidID"), unityMessages());
    }

    @Test
    public void withoutPlayServicesShowsErrorDialogAndStartsNothing() {
        UnityActivity activity = Robolectric.buildActivity(UnityActivity.class).setup().get();
        AndroidGCM.registerForGCM(activity);

        assertNull(shadowOf(activity).getNextStartedService());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's click is handled through a message on the main looper, so the looper is
        // idled before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The request code is the one the dialog was built with, since getErrorDialog passes it
        // straight to startActivityForResult.
        assertEquals(9013, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    /** Registers on a device with Play services, runs the started service, returns the token. */
    private static String register() throws Exception {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        UnityActivity activity = Robolectric.buildActivity(UnityActivity.class).setup().get();

        AndroidGCM.registerForGCM(activity);
        Intent started = shadowOf(activity).getNextStartedService();
        // A service started for any other component would fail here, before the run below could
        // give a misleading result.
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        // The token is recomputed here rather than captured. getToken derives a name-based UUID
        // from the package, the sender and the scope, so this value matches only if the service
        // used the same sender and scope.
        return InstanceID.getInstance(activity).getToken("YOUR_GCM_SENDER_ID", "GCM", null);
    }
}
