/*
 * Turns incoming Firebase data messages into a status-bar notification that opens the app's
 * launcher activity when tapped. onMessageReceived passes each message with a data payload to
 * sendNotification, which reads title, body and image source through PSBSPushInfo and fills a
 * builder on the "WBS" channel. Messages without an image are posted at once with expanded text.
 * Messages with an http image source are handed, along with the manager and the unbuilt builder,
 * to PSBSImageNotification to finish and post.
 */
package com.dalritra.psbspushservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PSBSFirebaseMessagingService extends FirebaseMessagingService {
    private String PUSH_TAG = "PSBSPushSystem";

    //푸시인텐트 설정메소드
    private static PendingIntent CreatePendingIntent(Context context){
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setAction(Intent.ACTION_MAIN);
        String appActName = launchIntent.getComponent().getClassName();
        if(!TextUtils.isEmpty("")) {
            appActName = "";
        }

        // 실행 액티비티 클래스를 찾지 못한 경우에만 플래그를 설정
        try {
            new Intent(context, Class.forName(appActName));
        } catch(ClassNotFoundException e) {
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return PendingIntent.getActivity(context, 0, launchIntent, 0);
    }

    //파이어베이스 메세지 수신부분
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) return;
        // Messages that carry only a notification payload and no data map are ignored here.
        if (remoteMessage.getData().size() > 0) {
            Log.d("ABC", remoteMessage.getData().toString());
            sendNotification(remoteMessage);
        }
    }


    private void sendNotification(RemoteMessage pPushNotification) {
        Map<String, String> data = pPushNotification.getData();
        if(data == null)
        {
            return;
        }
        PSBSPushInfo fftPushInfo = new PSBSPushInfo(data);

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // 오레오버전일때
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not reset settings the user changed,
            // so running this on every message is harmless.
            final NotificationChannel mChannel = new NotificationChannel("WBS", "WBS", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("WBS Push Notification");
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 100, 200});
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(mChannel);

        } // 메세지 노티피케이션 옵션 정의
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "WBS");
        builder.setSmallIcon(R.drawable.pushicon);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.pushlargeicon));
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setWhen(System.currentTimeMillis());
        // The builder keeps the last value set, so these mipmap icons are the ones shown, not the
        // drawable ones set above.
        builder.setSmallIcon(R.mipmap.pushicon);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.pushlargeicon));
        builder.setContentTitle(fftPushInfo.GetPushMessageTitle());
        builder.setContentText(fftPushInfo.GetPushMessageBody());
        builder.setContentIntent(CreatePendingIntent(getApplicationContext()));

        // Before Android O there are no channels, so vibration has to be set on the notification
        // itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setContentTitle(fftPushInfo.GetPushMessageTitle());
            builder.setVibrate(new long[]{500, 500});
        }
        //빅이미지 푸시가 올경우 빅이미지 푸시로 뿌려줌
        if ( TextUtils.isEmpty(fftPushInfo.GetImageSrc()) == true) {
            // Passing the builder to the style constructor attaches the style to it, so build()
            // produces the expanded-text layout; ID 0 means each new message replaces the previous
            // one.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(builder);
            bigTextStyle.setBigContentTitle(fftPushInfo.GetPushMessageTitle());
            bigTextStyle.bigText(fftPushInfo.GetPushMessageBody());
            notificationManager.notify(0, builder.build());
        } else {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
                // Image sources that do not start with "http" produce no notification at all.
                if(fftPushInfo.GetImageSrc().startsWith("http")) {
                    notificationBigStyle(notificationManager, builder, fftPushInfo.GetImageSrc(), fftPushInfo.GetPushMessageTitle(), fftPushInfo.GetPushMessageBody() );
                }
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

    }

    //빅이미지 스타일로 받아올 시 실제 푸시 빅인텐트 던져주는 함수
    private void notificationBigStyle(NotificationManager pNotificationManager, NotificationCompat.Builder pBuilder, String pImageSource, String pTitle, String pBody )
    {
        PSBSImageNotification imageNotification = new PSBSImageNotification( getApplicationContext(), pNotificationManager, pBuilder );
        // Arguments are passed in the order title, body, image source.
        imageNotification.execute( pTitle, pBody, pImageSource );
    }
}
