package com.dev.notes;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.TaskStackBuilder;

public class MyNotificationPublisher extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The millisecond clock is truncated to int, so ids wrap but stay distinct for
        // notifications posted at different moments; a repeat id replaces the earlier
        // notification.
        int _id= (int)System.currentTimeMillis();//current time used as a per-notification id

        // The "content" extra becomes the notification text; if absent the text is null.
        String content = intent.getStringExtra("content");
        Notification.Builder  mBuilder = new Notification.Builder(context)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setSmallIcon(R.mipmap.logo3)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentTitle("Notes")
                .setContentText(content);
        Intent resultIntent = new Intent(context, MainActivity.class);
        // Back navigation from the opened MainActivity follows AddNoteActivity's declared parent
        // chain.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(AddNoteActivity.class);

// Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT means all notifications share one PendingIntent,
        // each post updating its extras.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
// notificationID allows you to update the notification later on.
        mNotificationManager.notify(_id, mBuilder.build());
    }
}
