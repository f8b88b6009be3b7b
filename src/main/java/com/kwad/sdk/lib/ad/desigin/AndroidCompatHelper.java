/*
 * Wraps single Android framework calls that need Android 8.0 (API 26) or later, for WebView
 * settings, audio focus, notifications and channels, vibration, bitmap decoding and media seeking.
 * Each static method passes its argument to one platform call with fixed values, so callers reach
 * these newer APIs through this one class.
 */
package com.kwad.sdk.lib.ad.desigin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.media.MediaPlayer;
import android.os.VibrationEffect;
import android.webkit.WebSettings;

public abstract class AndroidCompatHelper {
    public static void disableSafeBrowsing(WebSettings webSettings) {
        webSettings.setSafeBrowsingEnabled(false);
    }

    public static AudioFocusRequest.Builder disallowDelayedFocusGain(AudioFocusRequest.Builder builder) {
        return builder.setAcceptsDelayedFocusGain(false);
    }

    public static Notification.Builder createNotificationBuilder(Context context) {
        // The channel id matches the one created by createDownloaderChannel, so notifications
        // built here post to that channel.
        return new Notification.Builder(context, "sig_filedownloader_notification");
    }

    public static VibrationEffect createOneShotVibration(long milliseconds) {
        // -1 is VibrationEffect.DEFAULT_AMPLITUDE, so the device's default vibration strength is
        // used.
        return VibrationEffect.createOneShot(milliseconds, -1);
    }

    public static NotificationChannel createDownloaderChannel() {
        // Importance 1 is IMPORTANCE_MIN, the lowest visible level, so downloader notifications
        // stay quiet.
        return new NotificationChannel("sig_filedownloader_notification", "sig_filedownloader", 1);
    }

    public static void enableBypassDnd(NotificationChannel notificationChannel) {
        notificationChannel.setBypassDnd(true);
    }

    public static void enableShowBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(true);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void seekToClosest(MediaPlayer mediaPlayer, long positionMs) {
        // Mode 3 is SEEK_CLOSEST and may land between key frames; modes 2, 1 and 0 below are
        // SEEK_CLOSEST_SYNC, SEEK_NEXT_SYNC and SEEK_PREVIOUS_SYNC, which land on sync frames.
        mediaPlayer.seekTo(positionMs, 3);
    }

    public static void seekToClosestSync(MediaPlayer mediaPlayer, long positionMs) {
        mediaPlayer.seekTo(positionMs, 2);
    }

    public static void seekToNextSync(MediaPlayer mediaPlayer, long positionMs) {
        mediaPlayer.seekTo(positionMs, 1);
    }

    public static void seekToPreviousSync(MediaPlayer mediaPlayer, long positionMs) {
        mediaPlayer.seekTo(positionMs, 0);
    }

    public static NotificationChannel createInstallChannel(String str) {
        // Importance 4 is IMPORTANCE_HIGH, and the caller supplies the channel id, unlike the
        // fixed downloader channel.
        return new NotificationChannel(str, "csj_install", 4);
    }
}
