/*
 * Builds and posts app notifications on two channels, chat and updates. The constructor registers
 * both channels on Android O and later. The builder methods return builders that the caller can
 * adjust and then pass to notify. The chat builder opens UpdatesActivity on tap. The updates
 * builder uses the caller's PendingIntent and a custom single-line layout whose avatar is cropped
 * to a circle.
 */
package com.soldedor.free.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.soldedor.free.R;
import com.soldedor.free.ui.activity.UpdatesActivity;

public class NotificationHelper extends ContextWrapper {

    public static final String CHAT_CHANNEL = "gto.chat";
    public static final String UPDATES_CHANNEL = "gto.updates";
    /**
     * Following Android vibration patterns, this waits 200 ms and then vibrates for 400 ms.
     */
    private static final long[] vibrationPattern = {200, 400};

    private NotificationManager notificationManager;

    public NotificationHelper(Context base) {
        super(base);

        // Channels do not exist before Android O, so older versions skip this step, and the
        // channel IDs given to the builders have no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chatChannel = new NotificationChannel(CHAT_CHANNEL,
                    "Chats", NotificationManager.IMPORTANCE_DEFAULT);
            chatChannel.setLightColor(Color.GREEN);
            chatChannel.setVibrationPattern(vibrationPattern);
            // Creating a channel again with an existing ID keeps any settings the user changed, so
            // constructing this helper more than once leaves those settings in place.
            getNotificationManager().createNotificationChannel(chatChannel);

            NotificationChannel updatesChannel = new NotificationChannel(UPDATES_CHANNEL,
                    "Updates", NotificationManager.IMPORTANCE_DEFAULT);
            updatesChannel.setLightColor(Color.GREEN);
            updatesChannel.setVibrationPattern(vibrationPattern);
            getNotificationManager().createNotificationChannel(updatesChannel);
        }
    }

    public NotificationCompat.Builder getNotificationChatBuilder(String title, String body) {
        // The launcher icon is decoded again on every call to serve as the large icon.
        Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher);
        return new NotificationCompat.Builder(getApplicationContext(), CHAT_CHANNEL)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setVibrate(vibrationPattern)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_color))
                .setContentIntent(createUpdatesPendingIntent())
                .setAutoCancel(true);
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means every intent built here shares one
     * PendingIntent. The back stack is rebuilt from the manifest parent of UpdatesActivity, so
     * pressing Back leads to that parent.
     */
    private PendingIntent createUpdatesPendingIntent() {
        Intent updatesIntent = new Intent(this, UpdatesActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(UpdatesActivity.class);
        stackBuilder.addNextIntent(updatesIntent);
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public NotificationCompat.Builder getNotificationUpdates(String title, String body, PendingIntent pendingIntent, Bitmap avatarIcon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), UPDATES_CHANNEL)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setTicker(body)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setVibrate(vibrationPattern)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_color));

        RemoteViews remoteView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification_single_line);
        // A null avatar, or any failure while cropping it, falls back to the launcher icon, so the
        // layout always shows an image.
        if (avatarIcon != null) try {
            remoteView.setImageViewBitmap(R.id.iv_notify_single_line, getCircleBitmap(avatarIcon));
        } catch (Exception e) {
            remoteView.setImageViewResource(R.id.iv_notify_single_line, R.mipmap.ic_launcher);
        }
        else remoteView.setImageViewResource(R.id.iv_notify_single_line, R.mipmap.ic_launcher);
        remoteView.setTextViewText(R.id.tv_notify_single_line, body);
        // No content title is set here; the body reaches the user through the custom layout's text
        // view.
        builder.setContent(remoteView);
        return builder;
    }

    /**
     * Returns a copy of the bitmap clipped to the oval that fits its bounds, which is a circle for
     * square input and an ellipse otherwise. The input is recycled, so callers must not use it
     * afterwards.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xffff0000;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The oval is drawn opaque to act as a mask, and its red colour never shows, because
        // SRC_IN then keeps bitmap pixels only where the mask has alpha.
        canvas.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        bitmap.recycle();
        return output;
    }

    public void notify(int id, NotificationCompat.Builder notification) {
        getNotificationManager().notify(id, notification.build());
    }

    /**
     * The manager is looked up once and cached; the constructor already calls this before any
     * other use.
     */
    public NotificationManager getNotificationManager() {
        if (notificationManager == null)
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager;
    }

}
