/*
 * Receives Firebase Cloud Messaging pushes and, when the stored push preference is on, turns each
 * message's data map into a NotificationDataInfo and posts a system notification. sendNotification
 * downloads the large icon, falling back to the launcher icon. It builds the notification with or
 * without the default sound according to the push-sound flag. It then picks the tap target from
 * the type code: a big-picture style with an optional web link, MainActivity, DialogActivity
 * carrying the data, or an intent from GlobalApplication.MoveActivity. On token refresh the new
 * token goes to AccountRepository and to GlobalApplication.
 */
package kr.co.dranelin.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.BufferedInputStream;
import java.net.URL;
import java.net.URLConnection;

import kr.co.dranelin.DialogActivity;
import kr.co.dranelin.MainActivity;
import kr.co.dranelin.R;
import kr.co.dranelin.concrete.AccountRepository;
import kr.co.dranelin.model.NotificationDataInfo;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MsgService";

    /**
     * Instance state overwritten by each sendNotification call; these hold only the latest
     * message's bitmaps.
     */
    private Bitmap loadedImage = null;
    private Bitmap icon = null;
    /**
     * On Android O and later, every builder posts to this channel id, and setNotificationChannel
     * creates the channel from these two values.
     */
    private String channelId = "CHANNEL_ID";
    private String channelName = "알림";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Title: " + remoteMessage.getNotification().getTitle());
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // The payload checks above only log; whether a notification appears depends solely on the
        // stored push preference.
        boolean flagPush = GlobalApplication.getSharedPreferenceBoolean(SharedPreferenceType.push);
        if (flagPush) {
            sendNotification(remoteMessage);
        }
    }


    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Every message reuses notification id 0 and request code 0, so a new push replaces the one
     * before it, extras included.
     */
    private void sendNotification(RemoteMessage remoteMessage) {

        // 제목, 내용, 아이콘, 링크, 이미지경로, 타입, 푸시사운드
        final String 푸시제목 = "제목";
        final String 푸시내용 = "내용";
        final String 푸시아이콘 = "아이콘";
        final String 푸시링크 = "링크";
        final String 푸시이미지경로 = "이미지경로";
        final String 푸시타입 = "타입";
        final String 푸시메세지 = "팝업메세지";
        final String 푸시사운드 = "푸시사운드";

        // Each field is read from the data map under its Korean key, and a missing key yields
        // null. Boolean.parseBoolean gives false unless the sound value is "true" in any letter
        // case, so sound is off by default.
        NotificationDataInfo notificationDataInfo = new NotificationDataInfo();
        notificationDataInfo.set제목(remoteMessage.getData().get(푸시제목));
        notificationDataInfo.set내용(remoteMessage.getData().get(푸시내용));
        notificationDataInfo.set아이콘(remoteMessage.getData().get(푸시아이콘));
        notificationDataInfo.set링크(remoteMessage.getData().get(푸시링크));
        notificationDataInfo.set이미지경로(remoteMessage.getData().get(푸시이미지경로));
        // The type value must be a decimal integer: Integer.parseInt throws NumberFormatException
        // otherwise, ending sendNotification before anything is posted.
        notificationDataInfo.set타입(Integer.parseInt(remoteMessage.getData().get(푸시타입)));
        notificationDataInfo.set팝업메세지(remoteMessage.getData().get(푸시메세지));
        notificationDataInfo.set푸시사운드(Boolean.parseBoolean(remoteMessage.getData().get(푸시사운드)));

        // Any exception here, including a null or malformed URL or a network error, sets the
        // launcher icon instead. Either way the icon is reassigned, so it is never carried over
        // from an earlier message.
        try {
            URL url = new URL(notificationDataInfo.get아이콘());
            URLConnection conn = url.openConnection();
            conn.connect();
            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
            icon = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (Exception e) {
            icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            Log.d(TAG, "icon returned: " + e.getMessage());
        }


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = null;

        // The four builders differ only in whether a channel id is passed (O and later) and
        // whether setSound is applied. Vibration and lights are identical: lights on 500 ms, off
        // 2000 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 오레오버전
            if (notificationDataInfo.is푸시사운드()) {
                notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setLargeIcon(icon)
                        .setSmallIcon(R.drawable.ic_push)
                        .setContentTitle(notificationDataInfo.get제목())
                        .setContentText(notificationDataInfo.get내용())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                        .setLights(173, 500, 2000);
            } else {
                notificationBuilder = new NotificationCompat.Builder(this, channelId )
                        .setLargeIcon(icon)
                        .setSmallIcon(R.drawable.ic_push)
                        .setContentTitle(notificationDataInfo.get제목())
                        .setContentText(notificationDataInfo.get내용())
                        .setAutoCancel(true)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                        .setLights(173, 500, 2000);
            }
        } else {
            if (notificationDataInfo.is푸시사운드()) {
                notificationBuilder = new NotificationCompat.Builder(this)
                        .setLargeIcon(icon)
                        .setSmallIcon(R.drawable.ic_push)
                        .setContentTitle(notificationDataInfo.get제목())
                        .setContentText(notificationDataInfo.get내용())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                        .setLights(173, 500, 2000);
            } else {
                notificationBuilder = new NotificationCompat.Builder(this)
                        .setLargeIcon(icon)
                        .setSmallIcon(R.drawable.ic_push)
                        .setContentTitle(notificationDataInfo.get제목())
                        .setContentText(notificationDataInfo.get내용())
                        .setAutoCancel(true)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                        .setLights(173, 500, 2000);
            }
        }

        // 타입에 따라서 이동할 페이지를 설정
        Intent intent = new Intent(this, MainActivity.class);
        // Default tap target; the switch below may replace it, and a type code with no case keeps
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        switch (notificationDataInfo.get타입()) {
            case ConstNotificationType.큰이미지:
                // If the image download fails, the notification shows no image.
                loadedImage = null;
                try {
                    URL url = new URL(notificationDataInfo.get이미지경로());
                    URLConnection conn = url.openConnection();
                    conn.connect();
                    BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                    loadedImage = BitmapFactory.decodeStream(bis);
                    bis.close();
                } catch (Exception e) {
                    Log.d(TAG, "loadedImage returned: " + e.getMessage());
                }

                if(notificationDataInfo.get링크() != null) {
                    try {
                        if(notificationDataInfo.get링크().contains("http://") || notificationDataInfo.get링크().contains("https://")) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(notificationDataInfo.get링크()));
                        }
                    } catch (Exception ex) {
                        Log.d(TAG, "loadedImage returned: " + ex.getMessage());
                    }
                }

                // The expanded view repeats the title as its big title and the body as its summary
                // text.
                NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle(notificationBuilder);
                notiStyle.bigPicture(loadedImage);
                notiStyle.setBigContentTitle(notificationDataInfo.get제목());
                notiStyle.setSummaryText(notificationDataInfo.get내용());
                notificationBuilder.setStyle(notiStyle);
                break;

            case ConstNotificationType.일반:
                // 앱 미실행중인 경우
                if (!GlobalApplication.isAppRunning(this)) {
                    intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                break;

            case ConstNotificationType.팝업:
                // The whole NotificationDataInfo travels as the extra named notificationDataInfo
                // for DialogActivity to read. putExtra accepts it only as a Serializable or
                // Parcelable.
                intent = new Intent(this, DialogActivity.class);
                intent.putExtra("notificationDataInfo", notificationDataInfo);
                break;

            // If the app is not running, or MoveActivity throws, the default MainActivity intent
            // is kept.
            case ConstNotificationType.알림:
                try {
                    // 앱 실행중인경우
                    if (GlobalApplication.isAppRunning(this)) {
                        intent = GlobalApplication.MoveActivity(notificationDataInfo.get링크());
                    }
                } catch (Exception ex) {}
                break;
        }

        // FLAG_ONE_SHOT lets the pending intent fire only once; FLAG_UPDATE_CURRENT gives a pending
        // intent not yet fired this message's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // This runs on every message; re-creating a channel with an existing id updates only its
        // name and description, so the user's changes to its sound or importance are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(setNotificationChannel());
        }

        // The content intent must be attached before build(), since the built Notification is what
        // notify posts.
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Reports the refreshed token to the server through AccountRepository.RegidUpdate, then caches
     * it via GlobalApplication.setToken.
     */
    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token: " + s);

        AccountRepository accountRepository = new AccountRepository();
        accountRepository.RegidUpdate(s);
        GlobalApplication.setToken(s);
    }

    /**
     * Returns null below O; sendNotification calls it only on O and later. There the channel gets
     * default importance, green lights, a 100/200 ms vibration pattern and private lock-screen
     * visibility.
     */
    public NotificationChannel setNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

            channel.setDescription("받는쪽지");
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[] {100, 200, 100, 200});
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            return channel;
        }
        return null;
    }
}
