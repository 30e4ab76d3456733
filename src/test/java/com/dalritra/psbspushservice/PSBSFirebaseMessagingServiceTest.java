/*
 * Starts PSBSFirebaseMessagingService as Firebase would and inspects what it posts to the
 * notification manager. Text pushes are checked right after delivery. Image pushes are awaited,
 * because the picture loads on a background thread and the posting happens back on the main
 * looper. A loopback HTTP server serves a generated PNG.
 */
package com.dalritra.psbspushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PSBSFirebaseMessagingServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    // Delivers a data message as Firebase does: it starts the service that the manifest registers
    // for MESSAGING_EVENT, with the data as extras.
    private void deliver(String... pKeysAndValues) throws Exception {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // Uses the first service registered for the action; get(0) throws if there is none.
        String service = context.getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo.name;
        // Arguments alternate key and value; an odd count makes pKeysAndValues[i + 1] throw.
        for (int i = 0; i < pKeysAndValues.length; i += 2) {
            intent.putExtra(pKeysAndValues[i], pKeysAndValues[i + 1]);
        }
        // startCommand calls onStartCommand, where FirebaseMessagingService turns the extras into
        // the data passed to onMessageReceived.
        Robolectric.buildService(Class.forName(service).asSubclass(Service.class), intent).create().startCommand(0, 1);
    }

    // Lets the main looper run until the image task has posted.
    private Notification awaitNotification() throws InterruptedException {
        // Polls up to 500 times with 10 ms pauses, about five seconds, and stops once a
        // notification exists; after that the lookup runs anyway and the assertions fail.
        for (int i = 0; i < 500 && notifications.size() == 0; i++) {
            Thread.sleep(10);
            // onPostExecute is queued on the main looper, so idling it is what lets the posting
            // happen.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return notifications.getNotification(0);
    }

    @Test
    public void textPushPostsExpandedTextThatOpensTheLauncher() throws Exception {
        deliver("fttbar", "Title", "alert", "Body", "fttstyle", "bc:#FF0000,tc:notacolour");
        // Read without waiting: a text push is expected to be posted during delivery itself.
        Notification notification = notifications.getNotification(0);
        assertEquals("WBS", notification.getChannelId());
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("com.unity3d.player.UnityPlayerActivity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void imagePushPostsBigPictureFromTheImageSource() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 2 image, so a width of 3 at the check below shows that this picture was decoded.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/push.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            deliver("fttbar", "Title", "message", "Body",
                    "fttimagesrc", "http://127.0.0.1:" + server.getAddress().getPort() + "/push.png");
            Notification notification = awaitNotification();
            assertEquals(3, ((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
            // setBigContentTitle and setSummaryText store the title and body under these
            // big-picture keys.
            assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE_BIG));
            assertEquals("Body", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void imageThatCannotBeLoadedIsPostedWithoutPicture() throws Exception {
        // Nothing listens on port 1 of the loopback address, so loading fails and the notification
        // keeps the service's plain text.
        deliver("fttbar", "Title", "message", "Body", "fttimagesrc", "http://127.0.0.1:1/push.png");
        Notification notification = awaitNotification();
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("Body", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void noDataOrAnImageSourceOtherThanHttpPostsNothing() throws Exception {
        deliver();
        // An image source without the http scheme; neither this nor the empty delivery may post
        // anything.
        deliver("fttbar", "Title", "message", "Body", "fttimagesrc", "push.png");
        assertEquals(0, notifications.size());
    }
}
