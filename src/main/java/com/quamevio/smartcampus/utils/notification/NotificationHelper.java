/*
 * Builds and posts chat notifications that open ChattingActivity for a one-to-one or group
 * conversation. On Android O and later the constructor registers the sound_vibrate channel, and
 * getNotification attaches its builder to that channel ID. Because of this, creating the helper is
 * what makes the channel exist before notify posts to it. The NotificationManager is fetched on
 * first use and cached. The static checkNotifySetting sends the user to system settings when
 * notifications for the app are turned off.
 */
package com.quamevio.smartcampus.utils.notification;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Html;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.imchat.ChattingActivity;

public class NotificationHelper extends ContextWrapper {
    /**
     * Shared id for callers; posting again with the same id replaces the shown notification
     * instead of adding another.
     */
    public static final int ID_NOTIFY = 686;
    public static final String CHANNEL_SOUND_VIBRATE = "sound_vibrate";

    private NotificationManager manager;

    public NotificationHelper(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // Only the first entry of notification_channel_name is used as the visible channel name,
        // so the array needs at least one entry.
        String[] channelName = getResources().getStringArray(R.array.notification_channel_name);
        // High importance with lights and vibration. VISIBILITY_PRIVATE hides the message content
        // on a secure lock screen. Once the system has created the channel, these settings stay as
        // they are even if the same ID is registered again.
        NotificationChannel soundVibrateChannel = new NotificationChannel(CHANNEL_SOUND_VIBRATE,
                channelName[0], NotificationManager.IMPORTANCE_HIGH);
        soundVibrateChannel.setLightColor(Color.BLUE);
        soundVibrateChannel.enableLights(true);
        soundVibrateChannel.enableVibration(true);
        soundVibrateChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        getManager().createNotificationChannel(soundVibrateChannel);
    }

    public Notification getNotification(boolean isGroupChat, String targetId,
                                        String targetName, String targetAvatar, String text) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(getApplicationContext(),
                    CHANNEL_SOUND_VIBRATE);
        } else {
            // Before O the builder takes no channel, and sound, vibration and lights come from
            // setDefaults below.
            builder = new Notification.Builder(getApplicationContext());
        }
        // The message passes through Html.fromHtml, so markup renders as styled text and entities
        // are decoded.
        builder.setSmallIcon(R.mipmap.logo).setTicker(getResources().getString(R.string.app_name))
                .setContentTitle(targetName).setContentText(Html.fromHtml(text));

        // A group chat puts only groupId into the intent, while a private chat puts the receiver
        // id, name and avatar.
        if (isGroupChat) {
            builder.setContentIntent(createPendingGroupIntent(targetId));
        } else {
            builder.setContentIntent(createPendingIntent(targetId, targetName,
                    targetAvatar));
        }
        builder.setDefaults(Notification.DEFAULT_ALL);
        // Tapping the notification removes it from the shade.
        builder.setAutoCancel(true);
        return builder.build();
    }

    private PendingIntent createPendingIntent(String targetId, String targetName,
                                              String targetAvatar) {
        Intent intent = new Intent(getApplicationContext(), ChattingActivity.class);
        intent.putExtra("reciverId", targetId);
        intent.putExtra("receiverName", targetName);
        intent.putExtra("receiverAvatar",targetAvatar);
        // Both kinds use request code 0 and FLAG_CANCEL_CURRENT, so each call cancels the
        // PendingIntent created before and replaces it with one carrying the newest extras.
        return PendingIntent.getActivity(getApplicationContext(),0,intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private PendingIntent createPendingGroupIntent(String targetId) {
        Intent intent = new Intent(getApplicationContext(), ChattingActivity.class);
        intent.putExtra("groupId", targetId);
        return PendingIntent.getActivity(getApplicationContext(),0,intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public void notify(int id,Notification notification) {
        getManager().notify(id, notification);
    }

    private NotificationManager getManager() {
        if (manager == null)
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        return manager;
    }

    /**
     * 未开启通知权限时提示开启权限
     */
    public static void checkNotifySetting(Activity activity) {
        final NotificationManagerCompat manager = NotificationManagerCompat.from(activity);
        final boolean isNotifyEnable = manager.areNotificationsEnabled();
        if (!isNotifyEnable){
            Intent intent;
            try {
                intent = new Intent();
                // Opens the app's notification settings, passing the package and uid under both
                // newer and older extra keys. If startActivity throws, for example when a device
                // has no such screen, the catch opens the app details page instead.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                intent.putExtra("android.intent.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        }
    }

    private int getSmallIcon() {
        return android.R.drawable.stat_notify_chat;
    }
}
