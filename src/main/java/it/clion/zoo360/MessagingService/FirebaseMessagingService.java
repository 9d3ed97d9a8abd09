/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications that open MainActivity
 * when tapped. A message with any data entries goes through handleData, which reads the "title",
 * "body", "click_action" and "customIcon" keys; any other message goes through handleNotification,
 * which reads the same fields from the notification payload. Both paths build the same tap intent,
 * carrying the click action as the "linkAction" extra when there is one. Both then ensure the
 * channel exists on Android O and later and post under the fixed id 101, so a new push replaces
 * the one still shown. getBitmapFromUrl fetches an image over HTTP and yields null when the fetch
 * fails.
 */
package it.clion.zoo360.MessagingService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import it.clion.zoo360.MainActivity;
import it.clion.zoo360.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The data payload takes precedence, so a message carrying both data and a notification
        // block is shown only from its data entries.
        if (message.getData().size() > 0) {
            Map<String, String> data = message.getData();
            handleData(data);
            Log.i("FireBase PHP Data : ", data.toString());
        } else {
            handleNotification(message.getNotification());
        }
        super.onMessageReceived(message);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.i("FireBase Token : ", token);
    }

    private void handleNotification(RemoteMessage.Notification message) {
        String title = message.getTitle();
        String messageBody = message.getBody();
        String action = message.getClickAction();
        Log.i("FireBase PHP Action : ", String.valueOf(action));
        PendingIntent resultPendingIntent;
        Notification notification = new Notification();
        notification.setTitle(title);
        notification.setMessage(messageBody);
        notification.setAction(action);
        // With no click action the tap simply launches MainActivity with no extras and no intent
        // action.
        if (action != null) {
            Intent resultIntent = new Intent(this, MainActivity.class);
            // NEW_TASK plus CLEAR_TASK drops any existing task, so MainActivity starts fresh and
            // reads linkAction from the new intent.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Bundle b = new Bundle();
            b.putString("linkAction", action);
            resultIntent.putExtras(b);
            resultIntent.setAction(Intent.ACTION_VIEW);
            // Both branches use request code 101, so only one such PendingIntent is kept.
            // FLAG_UPDATE_CURRENT overwrites the extras of a matching existing one, so a tap
            // delivers the latest linkAction rather than an older one.
            resultPendingIntent = PendingIntent.getActivity(this, 101, resultIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent resultIntent = new Intent(this, MainActivity.class);
            resultPendingIntent = PendingIntent.getActivity(this, 101, resultIntent, PendingIntent.FLAG_IMMUTABLE);
        }
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_launcher_round)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(resultPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // The constant id 101 means each notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(101, notificationBuilder.build());
    }

    /**
     * Keys missing from the map come back as null, so the title, body or click action may be null.
     * A null action takes the plain-launch branch.
     */
    private void handleData(Map<String, String> data) {
        String messageTitle = data.get("title");
        String messageBody = data.get("body");
        String action = data.get("click_action");
        String icon = data.get("customIcon");
        // The icon is fetched synchronously on the calling thread, so a slow host delays the
        // notification.
        if (icon != null) {
            getBitmapFromUrl(icon);
        }
        Notification notification = new Notification();
        notification.setTitle(messageTitle);
        notification.setMessage(messageBody);
        notification.setAction(action);
        PendingIntent resultPendingIntent;
        if (action != null) {
            Intent resultIntent = new Intent(this, MainActivity.class);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Bundle b = new Bundle();
            b.putString("linkAction", action);
            resultIntent.putExtras(b);
            resultIntent.setAction(Intent.ACTION_VIEW);
            resultPendingIntent = PendingIntent.getActivity(this, 101, resultIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent resultIntent = new Intent(this, MainActivity.class);
            resultPendingIntent = PendingIntent.getActivity(this, 101, resultIntent, PendingIntent.FLAG_IMMUTABLE);
        }
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_launcher_round)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(resultPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(101, notificationBuilder.build());
    }

    /**
     * A malformed URL raises MalformedURLException, which is an IOException, so it also returns
     * null. BitmapFactory.decodeStream returns null when the bytes are not a decodable image.
     */
    private Bitmap getBitmapFromUrl(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                // Disconnect runs after try-with-resources has closed the stream, whether decoding
                // succeeded or threw.
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
