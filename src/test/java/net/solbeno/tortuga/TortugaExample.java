/*
 * Walks the plugin through one session from start to end, printing a numbered heading before each
 * step so that the log lines after it can be read against that step. Play services and an Android
 * ID are set up first because registration at step 3 uses both. The activity is launched before
 * registration because registerForGCM takes it. Messages then arrive once with the game in front
 * and once after it stops, and the tap on the resulting notification relaunches UnityActivity.
 */
package net.solbeno.tortuga;

import static net.solbeno.tortuga.Hosts.deliver;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import net.solbeno.tortuga.activity.UnityActivity;
import net.solbeno.tortuga.gcm.AndroidGCM;
import net.solbeno.tortuga.gcm.RegistrationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the hosts' part (Android, the game's Unity script, GCM) and prints the log, where
 * what Unity receives shows under the tag "Unity". Run with: mvn -B test -Dtest=TortugaExample
 */
@RunWith(RobolectricTestRunner.class)
public class TortugaExample {

    @Test
    public void run() {
        // Echoes every log line, including those under the tag "Unity", to the console so the run
        // can be followed as it happens.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();

        System.out.println("1. The device has Play services and an Android ID.");
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // With this package installed, GooglePlayServicesUtil.isGooglePlayServicesAvailable finds
        // it and returns SUCCESS; without it, registration would show the error dialog instead.
        shadowOf(app.getPackageManager()).installPackage(playServices);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        System.out.println("2. Android launches UnityActivity.");
        ActivityController<UnityActivity> game = Robolectric.buildActivity(UnityActivity.class).setup();

        System.out.println("3. The game registers for push; the registration service runs.");
        AndroidGCM.registerForGCM(game.get());
        Intent registration = shadowOf(app).getNextStartedService();
        // Robolectric only records the started service and does not run it, so the service is
        // built here and its intent handled by hand.
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent();

        System.out.println("4. A message arrives while the game is in front.");
        deliver("Tortuga", "A ship is in port", "{\"ship\":\"Black Pearl\"}");

        System.out.println("5. The game stops, and a message arrives.");
        game.pause().stop();
        deliver("Tortuga", "Gold on the beach", "{\"gold\":250}");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Index 0 is taken as this message's notification, since the message at step 4 came while
        // the game was in front.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE)
                + " / " + notification.extras.getString(Notification.EXTRA_TEXT)
                + ", icon " + app.getResources().getResourceEntryName(notification.getSmallIcon().getResId()));
        System.out.println("   The player taps it.");
        Robolectric.buildActivity(UnityActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
    }
}
