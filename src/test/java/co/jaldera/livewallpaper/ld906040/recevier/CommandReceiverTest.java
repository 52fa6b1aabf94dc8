/*
 * Sends broadcasts to the application and checks what the receiver does with the clock service and
 * its notification 100. broadcast idles the main looper so that receivers have run before anything
 * is asserted. startClock takes the service request the start broadcast produced and builds the
 * service from that intent itself, then runs startCommand so the notification gets posted.
 */
package co.jaldera.livewallpaper.ld906040.recevier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import co.jaldera.livewallpaper.ld906040.service.ClockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommandReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startClock() {
        broadcast(new Intent("co.jaldera.livewallpaper.ld906040.action.start"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ClockService.class.getName(), started.getComponent().getClassName());
        // The recorded intent is passed on, so the service receives exactly what the receiver
        // sent.
        Robolectric.buildService(ClockService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void startStartsTheClockServiceWhichShowsNotification100() {
        startClock();

        assertNotNull(shadowOf(notifications).getNotification(100));
    }

    @Test
    public void closeFromAnotherPackageCancelsAndStopsButNotFromThisOne() {
        startClock();

        // A close naming this app's own package is ignored: the notification stays and no stop is
        // recorded. One naming another package cancels notification 100 and stops ClockService.
        broadcast(new Intent("co.action.close.service").putExtra("pkg", app.getPackageName()));
        assertNotNull(shadowOf(notifications).getNotification(100));
        assertNull(shadowOf(app).getNextStoppedService());

        broadcast(new Intent("co.action.close.service").putExtra("pkg", "co.jaldera.other"));
        assertNull(shadowOf(notifications).getNotification(100));
        assertEquals(ClockService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
