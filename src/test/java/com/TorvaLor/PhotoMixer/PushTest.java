/*
 * Feeds push intents to the app's messaging service and checks what it posts. deliver starts the
 * service with an intent, and the intent has been handled by the time startCommand returns. It
 * then hands back the notification manager's shadow for inspection. message builds the base
 * messaging event, and each test adds extras to it.
 */
package com.TorvaLor.PhotoMixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.TorvaLor.PhotoMixer.fcm.MyFirebaseMessagingService;
import com.TorvaLor.PhotoMixer.ui.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push messages delivered as the host starts the messaging service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    static ShadowNotificationManager deliver(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        intent.setClass(app, MyFirebaseMessagingService.class);
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand, which reads the
        // intent and calls onNewToken or onMessageReceived before returning.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    static Intent message() {
        // With only the sender set, the message has no notification part; a title, body or icon
        // adds one.
        return new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra(FirebaseMessagingService.EXTRA_FROM, "sender");
    }

    @Test
    public void messageWithNotificationIsShownAndOpensMain() {
        ShadowNotificationManager manager = deliver(message()
                .putExtra(FirebaseMessagingService.EXTRA_TITLE, "New frames")
                .putExtra(FirebaseMessagingService.EXTRA_BODY, "Ten new frames are in."));

        assertEquals(1, manager.size());
        Notification n = manager.getAllNotifications().get(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.default_notification_channel_id),
                n.getChannelId());
        assertEquals("New frames", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten new frames are in.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The body appears both as the collapsed text and as the expanded big text.
        assertEquals("Ten new frames are in.", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.colorAccent), n.color);
        // The saved intent is what the PendingIntent will start, so a tap on the notification
        // opens MainActivity.
        Intent opened = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric does not throw as API 31+ does when neither mutability flag is given.
        assertTrue((shadowOf(n.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
    }

    @Test
    public void messageWithoutNotificationShowsNothingAndTokenIsLogged() {
        // There is no title, body or icon, so the service posts nothing.
        assertEquals(0, deliver(message()).size());

        // This intent has no action; the token extra alone routes it to onNewToken, whose handling
        // is checked through the log tag and message.
        deliver(new Intent().putExtra(FirebaseMessagingService.EXTRA_TOKEN, "t0k3n"));
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseMsgService").stream()
                .anyMatch(l -> l.msg.equals("Refreshed token received")));
    }
}
