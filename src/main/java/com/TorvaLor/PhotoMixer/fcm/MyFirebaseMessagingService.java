/*
 * Turns incoming Firebase Cloud Messaging callbacks into a system notification. onMessageReceived
 * logs the sender and passes the notification title and body to showNotification. showNotification
 * builds a notification that opens MainActivity when tapped and, on Android O and later, registers
 * the channel the builder names before posting it. Token refreshes are logged and handed to
 * sendTokenToServer.
 */
package com.TorvaLor.PhotoMixer.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives FCM callbacks. Every message with a non-null getNotification() is shown as one
 * notification that opens MainActivity.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        // Only the fact of a refresh is logged. The token value itself goes to sendTokenToServer.
        Log.d("MyFirebaseMsgService", "Refreshed token received");

        sendTokenToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // When getNotification() is null, only the "From:" line is logged and no notification is
        // shown.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification: " + remoteMessage.getNotification().getTitle() + "\n" +
                    remoteMessage.getNotification().getBody() + "\n" +
                    remoteMessage.getNotification().getIcon());
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    private void showNotification(String title, String message) {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are cleared, so the tap
        // returns to that instance instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire once, and FLAG_IMMUTABLE keeps the receiver
        // from altering the wrapped intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // The collapsed notification shows setContentText's single line. This style lets the full
        // body show when the notification is expanded.
        bigTextStyle.bigText(message);
        // The builder and the channel created below both use this id, so they must stay equal or
        // the notification has no channel on O and later.
        String channelId = getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.notification)
                        .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(bigTextStyle)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationManager.IMPORTANCE_DEFAULT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not replace it, so running this for
            // each message leaves the first registration in place.
            NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // Each message is posted with id 0, so a new one replaces the notification still shown
        // instead of adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void sendTokenToServer(String refreshedToken) {

    }
}
