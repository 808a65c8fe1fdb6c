/*
 * Checks how TortugaGcmListenerService routes a delivered push message depending on whether
 * UnityActivity is in front. When it is in front, the content goes straight to Unity unless it is
 * empty. After the activity stops, a notification is posted instead, and Unity receives nothing
 * until it is tapped. Each test first sets the activity's state and then delivers the message
 * through Hosts.deliver.
 */
package net.solbeno.tortuga.gcm;

import static net.solbeno.tortuga.Hosts.deliver;
import static net.solbeno.tortuga.Hosts.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import net.solbeno.tortuga.activity.UnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TortugaGcmListenerServiceTest {

    @Test
    public void messageInFrontSendsContentToUnity() {
        Robolectric.buildActivity(UnityActivity.class).setup();
        // deliver sets no "from" extra, so onMessageReceived gets a null sender.
        deliver("Tortuga", "A ship is in port", "Ahoy");
        assertEquals(List.of("NotificationHandler.ReceivedRemoteNotification: Ahoy"), unityMessages());
    }

    @Test
    public void messageInFrontWithEmptyContentSendsNothing() {
        Robolectric.buildActivity(UnityActivity.class).setup();
        deliver("Tortuga", "A ship is in port", "");
        assertEquals(Collections.emptyList(), unityMessages());
    }

    @Test
    public void messageInBackgroundPostsNotificationThatOpensUnityActivity() {
        Robolectric.buildActivity(UnityActivity.class).setup().pause().stop();
        deliver("Tortuga", "A ship is in port", "Ahoy");

        Context context = RuntimeEnvironment.getApplication();
        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Tortuga", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A ship is in port", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("ic_launcher", context.getResources().getResourceEntryName(notification.getSmallIcon().getResId()));
        // Masking with the flag checks only that auto-cancel is set, whatever other flags the
        // notification carries.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        // The saved intent is what the notification would start when tapped, and the content
        // travels with it as the "content" extra.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UnityActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Ahoy", tap.getStringExtra("content"));
        // Posting the notification must not reach Unity by itself; the content is expected only
        // once the tap launches the activity.
        assertEquals(Collections.emptyList(), unityMessages());
    }
}
