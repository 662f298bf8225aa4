/*
 * Cancels every notification this app has posted, using a NotificationManagerCompat taken from the
 * given activity.
 */
package saxx.videocall.player.Utils;

import android.app.Activity;

import androidx.core.app.NotificationManagerCompat;

public class NotificationRemove {

    public static void NotiRemove(Activity activity){
        NotificationManagerCompat nm = NotificationManagerCompat.from(activity);
        nm.cancelAll();
    }
}
