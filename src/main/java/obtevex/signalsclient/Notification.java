/*
 * Builds one notification from the "pairname" list in the start intent, posts it, and stops
 * itself. On Android O and later it first makes sure the channel exists. The service keeps no
 * state between starts.
 */
package obtevex.signalsclient;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

/**
 * Started by MainActivity on each snapshot with the enabled pair names in the extra "pairname". It
 * posts one notification naming them; each start replaces the last one.
 */
public class Notification extends Service {

    /**
     * Every notify uses this fixed ID, so the manager holds at most one of these notifications at
     * a time.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "signals";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel that already exists does not change
        // it, so doing this on every start is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(TextUtils.join(", ", intent.getStringArrayListExtra("pairname")))
                .build());
        // Passing startId stops the service only if no newer start has arrived since this one.
        stopSelf(startId);
        // Not sticky, so after being killed the system does not restart it with a null intent,
        // which the extra lookup above could not handle.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
