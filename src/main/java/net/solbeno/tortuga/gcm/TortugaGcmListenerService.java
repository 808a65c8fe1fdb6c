package net.solbeno.tortuga.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.gcm.GcmListenerService;
import com.unity3d.player.UnityPlayer;

import net.solbeno.tortuga.activity.UnityActivity;
import net.solbeno.tortuga.R;

public class TortugaGcmListenerService extends GcmListenerService {

    protected static final String KEY_NOTIFICATION_TITLE = "gcm.notification.title";
    protected static final String KEY_NOTIFICATION_MESSAGE = "gcm.notification.body";
    protected static final String KEY_NOTIFICATION_CONTENT = "content";
    /**
     * Fixed ID, so each new native notification replaces the previous one instead of stacking.
     */
    protected static final int NOTIFICATION_ID = 9089876;

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // While the activity is started, the payload goes straight to Unity. Otherwise a system
        // notification holds it until tapped, and UnityActivity forwards it then.
        if (UnityActivity.isActivityStarted()) {
            sendUnityNotification(data);
        } else {
            sendNativeNotification(data);
        }
    }

    /**
     * Method displays a native notification. This is used when the activity is
     * not started; tapping the notification opens it.
     *
     * @param data
     */
    protected void sendNativeNotification(Bundle data) {
        // Notification's content/title.
        String title = data.getString(KEY_NOTIFICATION_TITLE);
        String message = data.getString(KEY_NOTIFICATION_MESSAGE);

        // Intent that starts activity when notification tapped.
        Intent intent = new Intent(this, UnityActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Required to start an activity from a service context, which has no task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Attach notification's data as extras so it can be sent to Unity.
        intent.putExtras(data);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
        // overwritten by the latest message's data.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto-cancel removes the notification once it is tapped.
        Notification.Builder notificationBuilder = new Notification.Builder(this).setContentTitle(title)
                .setContentText(message).setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND).setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.getNotification());
    }

    /**
     * Sends notification to Unity.
     *
     * @param data Data bundle containing notification data as key/value pairs.
     */
    public static void sendUnityNotification(Bundle data) {
        String content = data.getString(KEY_NOTIFICATION_CONTENT);
        // Missing or empty content sends nothing to Unity.
        if (!TextUtils.isEmpty(content)) {
            UnityPlayer.UnitySendMessage("NotificationHandler", "ReceivedRemoteNotification", content);
        }
    }
}
