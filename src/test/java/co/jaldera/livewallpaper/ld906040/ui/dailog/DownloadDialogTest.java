/*
 * Runs the download dialog and the download manager against a local HTTP server. The server's
 * handlers serve one fixed random body: whole, from a Range offset, with any Range ignored,
 * stalled halfway until a latch opens, or as a 404. Each test drives downloads and collects the
 * listener's terminal events in a queue. It polls notifications and started activities while
 * idling the main looper, and reads the stored records straight from the manager's SQLite file.
 * Opening the latch in tearDown lets stalled handlers finish before the server stops.
 */
package co.jaldera.livewallpaper.ld906040.ui.dailog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import cn.zendezo.DownloadListener;
import cn.zendezo.core.DownloadController;
import cn.zendezo.core.DownloadInfo;
import cn.zendezo.core.DownloadManager;
import cn.zendezo.core.DownloadStatus;
import cn.zendezo.task.DownloadDispatcher;
import co.jaldera.livewallpaper.ld906040.R;
import co.jaldera.livewallpaper.ld906040.model.AppItem;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Downloads served by a local HttpServer on 127.0.0.1; the download singletons are made anew for
 * each test, on this test's application.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {

    /**
     * Type key given to every DownloadInfo made here, and used by every manager call and record
     * query.
     */
    private static final int TYPE = 9;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in setUp from a fixed seed, so each run serves the same bytes; a stalled response
     * pauses after 150000 of them.
     */
    private final byte[] body = new byte[300000];
    /**
     * One entry per /full.apk request, "null" when no Range header came; server threads add while
     * the test thread reads.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<String>();
    /**
     * One latch for every stalled response; either a test or tearDown opens it, and it stays open
     * for the rest of the test.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Listener callbacks may arrive on other threads; the queue lets nextEvent wait for them.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
    private HttpServer server;
    private DownloadController manager;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(body);
        // Port 0 takes a free port; url() reads the real one back from the server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool keeps a handler blocked on the latch from holding up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/full.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // "bytes=100000-299999" and "bytes=100000-" both give from = 100000; with no header
            // the whole body is sent with 200, otherwise the rest with 206.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            send(exchange, range == null ? 200 : 206, from, body.length, false);
        });
        // Ignores any Range and always answers 200 with the whole body.
        server.createContext("/norange.apk", exchange -> send(exchange, 200, 0, body.length, false));
        server.createContext("/stall.apk", exchange -> send(exchange, 200, 0, body.length, true));
        server.createContext("/missing.apk", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();

        // Clearing the static instance fields makes the next getInstance calls build new objects.
        for (Class<?> singleton : new Class<?>[] { DownloadManager.class, DownloadDispatcher.class }) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        manager = DownloadManager.getInstance(app);
        // Waits for the new manager's startup work on the dispatcher before any test reads or
        // writes records.
        awaitDatabase();
    }

    @After
    public void tearDown() {
        // Lets stalled handlers write their second half and close; stop(0) does not wait for them.
        release.countDown();
        server.stop(0);
    }

    /**
     * Sends bytes from..to with a Content-Length of to - from. A stalled send writes up to the
     * body's midpoint, waits for the latch, then writes the rest. Stalls are only requested with
     * from = 0: 0..150000, wait, 150000..300000.
     */
    private void send(HttpExchange exchange, int code, int from, int to, boolean stall)
            throws IOException {
        exchange.sendResponseHeaders(code, to - from);
        OutputStream out = exchange.getResponseBody();
        int half = stall ? body.length / 2 : to;
        out.write(body, from, half - from);
        out.flush();
        try {
            if (stall) {
                // After 20 seconds without the latch the handler writes the rest anyway.
                release.await(20, TimeUnit.SECONDS);
            }
        } catch (InterruptedException ignore) {
        }
        out.write(body, half, to - half);
        exchange.close();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Blocks up to 10 seconds on an empty task submitted to the dispatcher's executor; the tests
     * call it so database work queued ahead of it has run.
     */
    private static void awaitDatabase() throws Exception {
        DownloadDispatcher.getInstance(RuntimeEnvironment.getApplication()).executor
                .submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    /**
     * Re-checks the condition every 20 ms for up to 15 seconds and fails with "timed out" after
     * that. Each round idles the main looper, so callbacks posted there, such as notifications and
     * activity starts, can run. One last idle follows success.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextEvent() throws InterruptedException {
        // Fails the test if no terminal event arrives within 15 seconds.
        String event = events.poll(15, TimeUnit.SECONDS);
        assertNotNull("no download event", event);
        return event;
    }

    /**
     * Only terminal callbacks are queued, so each finished, failed, paused or cancelled download
     * adds exactly one entry.
     */
    private void listen() {
        manager.addListener(new DownloadListener() {
            public void onStart(DownloadInfo info) { }
            public void onProgress(DownloadInfo info) { }
            public void onComplete(DownloadInfo info) { events.add("complete"); }
            public void onError(DownloadInfo info) { events.add("error"); }
            public void onPause(DownloadInfo info) { events.add("pause"); }
            public void onCancel(DownloadInfo info) { events.add("cancel"); }
        });
    }

    /** The stored state code, size and loaded size of a record, or null without one. */
    private long[] record(long id) throws Exception {
        // Lets pending writes on the dispatcher finish before the file is read.
        awaitDatabase();
        // Opens the manager's "download" database file separately and read-only, closing it after
        // each read.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("download").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(
                "select state, size, size_loaded from download_file where id=? and type=?",
                new String[] { String.valueOf(id), String.valueOf(TYPE) })) {
            return cursor.moveToFirst()
                    ? new long[] { cursor.getLong(0), cursor.getLong(1), cursor.getLong(2) } : null;
        } finally {
            db.close();
        }
    }

    private DownloadInfo info(long id, String path) {
        // Each id gets its own save path, <filesDir>/<id>.apk; the manager adds ".tmp" for the
        // partial file.
        return new DownloadInfo(id, "app" + id, new File(app.getFilesDir(), id + ".apk").getPath(),
                url(path), null, TYPE, null, null, null);
    }

    private static AppItem item(String packageName, String url) {
        AppItem item = new AppItem();
        // Gives each package its own display name, for example "co.jaldera.test.one" has 19
        // characters and gives "应用19".
        item.name = "应用" + packageName.length();
        item.packageName = packageName;
        item.url = url;
        return item;
    }

    @Test
    public void yesDownloadsWithProgressThenInstallsADownloadedItemInstallsAtOnceAndAGoneFileDownloadsAgain()
            throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppItem item = item("co.jaldera.test.one", url("/stall.apk"));
        // The dialog's notifications are looked up under the package name's hash code.
        int nid = item.packageName.hashCode();
        NotificationManager notifications =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        new DownloadDialog(activity, item).show();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        // The stalled response has sent half the body, so progress above 0 shows up before
        // completion.
        await(() -> {
            Notification n = shadowOf(notifications).getNotification(nid);
            return n != null && n.extras.getInt(Notification.EXTRA_PROGRESS) > 0;
        });
        Notification progress = shadowOf(notifications).getNotification(nid);
        // Progress is reported on a 0..100 scale and is determinate.
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertFalse(progress.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));

        release.countDown();
        // The install activity starts only after the download finishes, so its appearance marks
        // completion.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        File apk = new File(activity.getExternalFilesDir(null), item.packageName + ".apk");
        assertArrayEquals(body, Files.readAllBytes(apk.toPath()));
        // The partial file is renamed or removed once the download completes, and the progress
        // notification is cancelled.
        assertFalse(new File(apk + ".tmp").exists());
        assertNull(shadowOf(notifications).getNotification(nid));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Clears the last dialog, so a null below proves no new dialog was shown.
        ShadowAlertDialog.reset();
        new DownloadDialog(activity, item).show();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With the file already present, the install starts at once without asking.
        assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());

        assertTrue(apk.delete());
        // The latch is already open, so this second request to /stall.apk does not pause.
        new DownloadDialog(activity, item).show();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertArrayEquals(body, Files.readAllBytes(apk.toPath()));
        assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void aServerErrorEndsAsAnErrorWithNoFilesAndAnErrorNotification() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppItem item = item("co.jaldera.test.missing", url("/missing.apk"));
        NotificationManager notifications =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        listen();

        new DownloadDialog(activity, item).show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's work posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("error", nextEvent());
        File apk = new File(activity.getExternalFilesDir(null), item.packageName + ".apk");
        assertFalse(apk.exists());
        assertFalse(new File(apk + ".tmp").exists());
        String failed = activity.getString(R.string.download_failed, item.name);
        // The failure notification may be posted after the error event, hence the wait.
        await(() -> failed.equals(shadowOf(notifications).getNotification(item.packageName.hashCode())
                .extras.getCharSequence(Notification.EXTRA_TITLE).toString()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void recordsFollowTheDownloadAndANewManagerLoadsThemBack() throws Exception {
        listen();
        DownloadInfo done = info(1, "/full.apk");
        manager.addDownload(done);
        manager.resume(1, TYPE);
        assertEquals("complete", nextEvent());
        // The complete download's record holds state 3, with size and loaded size both equal to
        // the body length.
        await(() -> record(1)[0] == 3);
        assertArrayEquals(new long[] { 3, body.length, body.length }, record(1));

        DownloadInfo running = info(2, "/stall.apk");
        manager.addDownload(running);
        manager.resume(2, TYPE);
        // The size is stored once the response length is known; the body is still stalled halfway
        // at that point.
        await(() -> {
            long[] stored = record(2);
            return stored != null && stored[1] == body.length;
        });
        // A running download's record holds state 2, which the new manager below loads as Pause.
        assertEquals(2, record(2)[0]);

        // Only the manager is rebuilt; the dispatcher stays, and awaitDatabase lets the new
        // manager finish loading the records.
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DownloadController reloaded = DownloadManager.getInstance(app);
        awaitDatabase();
        assertEquals(DownloadStatus.Complete, reloaded.getDownload(1, TYPE).state);
        assertEquals(DownloadStatus.Pause, reloaded.getDownload(2, TYPE).state);
        assertEquals(done.savePath, reloaded.getDownload(1, TYPE).savePath);
    }

    @Test
    public void aPausedDownloadResumesWithARangeAndA200DiscardsThePartialFile() throws Exception {
        listen();
        int loaded = 100000;
        DownloadInfo paused = info(3, "/full.apk");
        DownloadInfo ignored = info(4, "/norange.apk");
        // Both records start as paused with 100000 of 300000 bytes already in their .tmp files.
        for (DownloadInfo info : Arrays.asList(paused, ignored)) {
            Files.write(new File(info.savePath + ".tmp").toPath(),
                    Arrays.copyOf(body, loaded));
            info.state = DownloadStatus.Pause;
            info.size = body.length;
            info.sizeLoaded = loaded;
            manager.addDownload(info);
        }

        manager.resume(3, TYPE);
        assertEquals("complete", nextEvent());
        // The resume asked only for the missing bytes: from the loaded size to length - 1 =
        // 299999.
        assertEquals(Arrays.asList("bytes=100000-299999"), ranges);
        assertArrayEquals(body, Files.readAllBytes(new File(paused.savePath).toPath()));

        manager.resume(4, TYPE);
        // A 200 to a ranged resume fails the download and deletes the partial file.
        assertEquals("error", nextEvent());
        assertFalse(new File(ignored.savePath + ".tmp").exists());
        assertFalse(new File(ignored.savePath).exists());

        // The failed task leaves the running list just after its listeners hear of the error.
        await(() -> {
            // Resumes are repeated because one made before the failed task has left the running
            // list may be ignored.
            manager.resume(4, TYPE);
            return events.peek() != null;
        });
        assertEquals("complete", nextEvent());
        // With no partial file left, the retry downloads the whole body.
        assertArrayEquals(body, Files.readAllBytes(new File(ignored.savePath).toPath()));
    }

    @Test
    public void deleteCancelsARunningDownloadAndRemovesItsRecordAndFiles() throws Exception {
        listen();
        DownloadInfo running = info(5, "/stall.apk");
        manager.addDownload(running);
        manager.resume(5, TYPE);
        // Waits until the download is stored and has written some bytes, so the delete hits a
        // running task.
        await(() -> record(5) != null && new File(running.savePath + ".tmp").length() > 0);

        manager.delete(5, TYPE);
        assertEquals("cancel", nextEvent());
        release.countDown();
        // A second cancel is expected once the latch opens and the stalled response resumes.
        assertEquals("cancel", nextEvent());

        assertNull(manager.getDownload(5, TYPE));
        assertNull(record(5));
        assertFalse(new File(running.savePath).exists());
        assertFalse(new File(running.savePath + ".tmp").exists());
    }
}
