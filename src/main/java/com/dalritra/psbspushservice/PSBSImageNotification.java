/*
 * Finishes and posts an image push. PSBSFirebaseMessagingService hands over the manager and the
 * builder it filled, then calls execute(title, body, image source). The picture is loaded off the
 * main thread; back on it, the builder gets a big-picture style with the title and body and is
 * posted as notification 0, replacing the previous push as a text push does. A picture that can't
 * be loaded leaves the notification as the service filled it.
 */
package com.dalritra.psbspushservice;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.InputStream;
import java.net.URL;

public class PSBSImageNotification extends AsyncTask<String, Void, Bitmap> {
    private String PUSH_TAG = "PSBSPushSystem";
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private String title = "";
    private String body = "";

    public PSBSImageNotification(Context pContext, NotificationManager pNotificationManager, NotificationCompat.Builder pBuilder) {
        notificationManager = pNotificationManager;
        builder = pBuilder;
    }

    //이미지 다운로드 (백그라운드 스레드)
    @Override
    protected Bitmap doInBackground(String... pParams) {
        title = pParams[0];
        body = pParams[1];
        try (InputStream input = new URL(pParams[2]).openStream()) {
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            Log.e(PUSH_TAG, "Push image could not be loaded: " + pParams[2], e);
            return null;
        }
    }

    //빅이미지 스타일 적용 후 푸시 (메인 스레드)
    @Override
    protected void onPostExecute(Bitmap pPicture) {
        if (pPicture != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(pPicture);
            bigPictureStyle.setBigContentTitle(title);
            bigPictureStyle.setSummaryText(body);
            builder.setStyle(bigPictureStyle);
        }
        notificationManager.notify(0, builder.build());
    }
}
