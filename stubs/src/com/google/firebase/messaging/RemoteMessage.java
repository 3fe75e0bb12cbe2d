// Stand-in for Firebase Cloud Messaging's message (com.google.firebase:firebase-messaging), which no registry serves for the support library.
package com.google.firebase.messaging;

import android.os.Bundle;

/** A delivered message. Its notification part comes from the gcm.notification.* extras, as FCM delivers it. */
public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    /** Null for a data-only message, which carries no gcm.notification.* extra. */
    public Notification getNotification() {
        for (String key : extras.keySet()) {
            if (key.startsWith("gcm.notification.")) return new Notification(extras);
        }
        return null;
    }

    public static class Notification {
        private final Bundle extras;

        Notification(Bundle extras) {
            this.extras = extras;
        }

        public String getTitle() {
            return extras.getString("gcm.notification.title");
        }

        public String getBody() {
            return extras.getString("gcm.notification.body");
        }
    }
}
