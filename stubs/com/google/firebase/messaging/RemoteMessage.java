package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Stand-in for firebase-messaging's RemoteMessage (not served here), read from the extras of the
 * intent that FirebaseMessagingService receives (the keys are listed there).
 */
public class RemoteMessage {

    /**
     * The real RemoteMessage also has getData, getMessageId and more; this stub keeps only the
     * sender and the notification part.
     */
    private final String from;
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        Bundle data = extras != null ? extras : new Bundle();
        from = data.getString(FirebaseMessagingService.EXTRA_FROM);
        String title = data.getString(FirebaseMessagingService.EXTRA_TITLE);
        String body = data.getString(FirebaseMessagingService.EXTRA_BODY);
        String icon = data.getString(FirebaseMessagingService.EXTRA_ICON);
        notification = title != null || body != null || icon != null
                ? new Notification(title, body, icon) : null;
    }

    /** The sender. */
    public String getFrom() {
        return from;
    }

    /** The notification part, or null when the message carries none. */
    public Notification getNotification() {
        return notification;
    }

    /** The part of a message that is meant to be shown. */
    public static class Notification {

        private final String title;
        private final String body;
        private final String icon;

        Notification(String title, String body, String icon) {
            this.title = title;
            this.body = body;
            this.icon = icon;
        }

        /** The title. */
        public String getTitle() {
            return title;
        }

        /** The body text. */
        public String getBody() {
            return body;
        }

        /** The icon name. */
        public String getIcon() {
            return icon;
        }
    }
}
