/*
 * Checks that FirebaseMessagingService turns each kind of incoming message into one notification
 * that reopens MainActivity. Each test calls onMessageReceived directly. posted() then fetches
 * notification 101 on the zoo360_notifications channel, and opened() takes the intent saved in its
 * content PendingIntent. The click action must arrive there as the "linkAction" extra that
 * MainActivity reads.
 */
package it.clion.zoo360.MessagingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import it.clion.zoo360.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the messaging host: hands the service messages built with the library's public API.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {
    /**
     * JUnit builds a new test object for each method, so every test gets a fresh service that has
     * been through onCreate.
     */
    private final FirebaseMessagingService service =
            Robolectric.buildService(FirebaseMessagingService.class).create().get();

    private Notification posted() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(101);
        assertEquals("zoo360_notifications", notification.getChannelId());
        return notification;
    }

    private Intent opened(Notification notification) {
        // The saved intent is the one the PendingIntent was created from, so its action and extras
        // can be checked without firing it.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void dataMessageOpensItsLink() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("it.clion.zoo360");
        // Fails unless a service in this package resolves for the messaging event action.
        assertNotNull(service.getPackageManager().resolveService(event, 0));
        // A data message: title, body and click_action come only as data entries, and customIcon
        // is supplied but no assertion depends on it.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Feeding time")
                .addData("body", "The lions eat at noon")
                .addData("click_action", "https://localhost/lions")
                .addData("customIcon", "http://localhost:1/icon.png")
                .build());
        Notification notification = posted();
        assertEquals("Feeding time", shadowOf(notification).getContentTitle());
        assertEquals("The lions eat at noon", shadowOf(notification).getContentText());
        Intent intent = opened(notification);
        // A link comes with ACTION_VIEW, while the last test expects no action when there is no
        // link.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://localhost/lions", intent.getStringExtra("linkAction"));
    }

    @Test
    public void notificationMessageOpensItsLink() {
        // The Builder only adds data entries, so a notification message is built from a raw Bundle
        // of gcm.n. keys.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "New cub");
        bundle.putString("gcm.n.body", "Meet her today");
        bundle.putString("gcm.n.click_action", "https://localhost/cub");
        service.onMessageReceived(new RemoteMessage(bundle));
        Notification notification = posted();
        assertEquals("New cub", shadowOf(notification).getContentTitle());
        assertEquals("Meet her today", shadowOf(notification).getContentText());
        assertEquals("https://localhost/cub", opened(notification).getStringExtra("linkAction"));
    }

    @Test
    public void notificationMessageWithoutClickActionIsShown() {
        // Only a title is given, so the missing body and click action must be handled as nulls.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Closed");
        service.onMessageReceived(new RemoteMessage(bundle));
        assertNull(opened(posted()).getStringExtra("linkAction"));
        // A device's Log rejects a null message with NullPointerException; ShadowLog records it.
        assertTrue(ShadowLog.getLogs().stream().allMatch(log -> log.msg != null));
    }

    @Test
    public void messageWithoutClickActionOpensMainScreenPlainly() {
        // A data message with no link must give an intent with neither an action nor a linkAction
        // extra, so MainActivity falls back to the site.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Closed")
                .build());
        Intent intent = opened(posted());
        assertNull(intent.getAction());
        assertNull(intent.getStringExtra("linkAction"));
    }

    @Test
    public void newTokenIsLogged() {
        service.onNewToken("token-123");
        // The tag includes the colon and spaces, so the lookup must use that exact string.
        assertTrue(ShadowLog.getLogsForTag("FireBase Token : ").stream()
                .anyMatch(log -> log.msg.equals("token-123")));
    }
}
