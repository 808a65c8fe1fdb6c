/*
 * Stand-in for Google Play services and GCM: the app instance's identity. No GCM server is
 * reached; the token is derived from the app's package, the sender and the scope.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class InstanceID {
    private final Context context;

    private InstanceID(Context context) {
        this.context = context;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /**
     * Stands in for the registration token that GCM's server issues to this app for the sender.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String key = context.getPackageName() + "/" + authorizedEntity + "/" + scope;
        return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
