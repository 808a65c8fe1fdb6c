/*
 * Checks what UnityActivity sends to Unity depending on how it is launched, reading the calls from
 * the "Unity" log. A plain launch must send nothing. A launch or a new intent that carries a
 * notification tap must send its content once to NotificationHandler.ReceivedRemoteNotification.
 */
package net.solbeno.tortuga.activity;

import static net.solbeno.tortuga.Hosts.deliver;
import static net.solbeno.tortuga.Hosts.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityActivityTest {

    @Test
    public void plainLaunchSendsNothingAndIsStartedOnlyBetweenStartAndStop() {
        ActivityController<UnityActivity> controller = Robolectric.buildActivity(UnityActivity.class).create().start();
        assertTrue(UnityActivity.isActivityStarted());
        // Running the full resume, pause and stop sequence checks that stop clears the flag,
        // rather than resume leaving it set.
        controller.resume().pause().stop();
        assertFalse(UnityActivity.isActivityStarted());
        assertEquals(Collections.emptyList(), unityMessages());
    }

    @Test
    public void notificationTapStartsActivityThatSendsContent() {
        Robolectric.buildActivity(UnityActivity.class, notificationTap("Ahoy")).setup();
        assertEquals(List.of("NotificationHandler.ReceivedRemoteNotification: Ahoy"), unityMessages());
    }

    @Test
    public void notificationTapOnRunningActivitySendsContentFromOnNewIntent() {
        ActivityController<UnityActivity> running = Robolectric.buildActivity(UnityActivity.class).setup();
        // The tap reaches the instance that is already running through onNewIntent, not onCreate.
        // Exactly one message is expected, so the delivery inside notificationTap must not itself
        // have reached Unity.
        running.newIntent(notificationTap("Ahoy"));
        assertEquals(List.of("NotificationHandler.ReceivedRemoteNotification: Ahoy"), unityMessages());
    }

    /** Stops the game, posts a message's notification and returns its tap's intent. */
    private static Intent notificationTap(String content) {
        // Stopping a fresh instance, even while another one is running, is what makes the delivery
        // post a notification instead of sending to Unity. get(0) then relies on this being the
        // only notification posted in the test.
        Robolectric.buildActivity(UnityActivity.class).setup().pause().stop();
        deliver("Tortuga", "A ship is in port", content);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
