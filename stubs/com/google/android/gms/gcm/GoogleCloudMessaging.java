/*
 * Stand-in for Google Play services and GCM: the scope of a GCM registration token.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
