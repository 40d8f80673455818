package free.apps.cutepuppy.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import free.apps.cutepuppy.GlobalVariables;

/**
 * Target of the reminder alarm that MainActivity schedules. Posts the notification that
 * GlobalVariables builds for the main activity it recorded, on the channel that builder set up.
 */
public class DateTimeReceiver extends BroadcastReceiver {
    private static final int NOTIFICATION_REMINDER = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        GlobalVariables globalVariables = GlobalVariables.getInstance();
        NotificationManagerCompat.from(context).notify(NOTIFICATION_REMINDER,
                globalVariables.setNotificationAction(globalVariables.getMainActivity()).build());
    }
}
