/*
 * Wraps single Android framework calls in static helpers: building a transient audio-focus
 * request, creating and silencing a download notification channel, nulling color-space and config
 * fields on BitmapFactory.Options, and flagging a view for autofill. The builder helpers return
 * the builder they are given, so callers can chain them before build().
 */
package platform;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.view.View;

/**
 * Static utility facade over Android API calls. It isolates SDK-sensitive calls and keeps
 * caller sites cleaner.
 */
public abstract class NameCardContent {
  /**
   * The system identifies the channel by this ID, so changing it creates a separate channel.
   */
  static final String CHANNEL_ID = "111111";
  static final String CHANNEL_NAME = "channel_appdownloader";

  public static AudioFocusRequest.Builder createAudioFocusBuilder() {
    return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
  }

  public static AudioFocusRequest.Builder setPauseWhenDucked(AudioFocusRequest.Builder builder) {
    return builder.setWillPauseWhenDucked(true);
  }

  public static AudioFocusRequest.Builder setAcceptDelayedFocusGain(AudioFocusRequest.Builder builder) {
    // Delayed gain also needs a focus-change listener on the builder, or build() throws.
    return builder.setAcceptsDelayedFocusGain(true);
  }

  public static NotificationChannel createDownloadChannel() {
    return new NotificationChannel(
        NameCardContent.CHANNEL_ID,
        NameCardContent.CHANNEL_NAME,
        NotificationManager.IMPORTANCE_DEFAULT);
  }

  public static void disableChannelBadge(NotificationChannel channel) {
    channel.setShowBadge(false);
  }

  public static void clearChannelSound(NotificationChannel channel) {
    // Null sound and attributes make the channel post without any sound.
    channel.setSound(null, null);
  }

  public static void clearPreferredColorSpace(BitmapFactory.Options options) {
    options.inPreferredColorSpace = null;
  }

  public static void clearOutColorSpace(BitmapFactory.Options options) {
    options.outColorSpace = null;
  }

  public static void clearOutConfig(BitmapFactory.Options options) {
    options.outConfig = null;
  }

  public static void markViewImportantForAutofill(View view) {
    view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
  }
}
