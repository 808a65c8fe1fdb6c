package net.solbeno.tortuga;

import android.content.Intent;
import android.os.Bundle;

import net.solbeno.tortuga.gcm.TortugaGcmListenerService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosts' part in the tests: GCM delivering a message, and what Unity received.
 */
public class Hosts {

    /** Delivers a push message to the plugin's listener service as GCM does. */
    public static void deliver(String title, String body, String content) {
        Bundle data = new Bundle();
        data.putString("gcm.notification.title", title);
        data.putString("gcm.notification.body", body);
        data.putString("content", content);
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(data);
        Robolectric.buildService(TortugaGcmListenerService.class, intent).create().startCommand(0, 1);
    }

    /** The messages that Unity received, as "object.method: message". */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
