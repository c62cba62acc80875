/*
 * Stand-in for Google Cloud Messaging of Google Play services (no registry here serves it): only
 * the members this app calls. register() makes the registration id on the device from the app's
 * package and the sender ids instead of asking Google's servers. See README.md, "Stand-ins".
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * Blocking, as the real call is. Fails with IOException when no sender id is given.
     */
    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0 || senderIds[0].isEmpty()) {
            throw new IOException("No sender id given");
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(context.getPackageName().getBytes(StandardCharsets.UTF_8));
            for (String senderId : senderIds) {
                digest.update((":" + senderId).getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder id = new StringBuilder("gcm-");
            for (byte b : digest.digest()) {
                id.append(String.format("%02x", b));
            }
            return id.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
