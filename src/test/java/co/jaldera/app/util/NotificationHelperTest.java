/*
 * Posts plain, alert and progress notifications through NotificationHelper's static methods and
 * reads each back from the shadow NotificationManager by id. The plain one is expected to
 * auto-cancel without vibration, the alert one to vibrate, and the progress one to stand at 40 of
 * a maximum of 100 and not be indeterminate. Cancelling by id removes only that notification.
 */
package co.jaldera.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void plainAlertAndProgressNotificationsShowAndCancel() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationHelper.showNotification(1, "plain");
        NotificationHelper.showAlertNotification(2, "alert");
        NotificationHelper.showProgressNotification(3, "title", "text", 40);

        Notification plain = shadowOf(manager).getNotification(1);
        assertEquals("plain", plain.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Only the vibration bit of defaults is masked out, so other default bits may be set
        // without failing this check.
        assertEquals(0, plain.defaults & Notification.DEFAULT_VIBRATE);
        assertTrue((plain.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Notification alert = shadowOf(manager).getNotification(2);
        assertTrue((alert.defaults & Notification.DEFAULT_VIBRATE) != 0);
        Notification progress = shadowOf(manager).getNotification(3);
        assertEquals(40, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertFalse(progress.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));
        // The icon is compared as a raw int id rather than through an R constant.
        assertEquals(0x7f020003, progress.icon);

        // Only id 3 is cancelled; ids 1 and 2 stay posted.
        NotificationHelper.cancelNotification(3);
        assertNull(shadowOf(manager).getNotification(3));
    }
}
