/*
 * Static helpers that each apply one Android setting: window cutout mode, minimum stream volume,
 * animated-image repeat count, and ImageDecoder memory policy and allocator. Most pass a fixed
 * platform constant straight to the matching setter.
 */
package app.media;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.media.AudioManager;
import android.view.WindowManager;

public abstract class MediaUtils
{
  // Only casts; fails with ClassCastException if the object is not an ImageDecoder.Source.
  public static void checkSource(Object source) {
    ImageDecoder.Source imgSrc = (ImageDecoder.Source)source;
  }
  
  public static void enableCutoutMode(WindowManager.LayoutParams params) {
    // Value 1 is the short-edges mode, so the window may extend into a cutout on the short screen
    // edges.
    params.layoutInDisplayCutoutMode = 1;
  }
  
  public static int getMinVolume(AudioManager audioManager) {
    // Stream 3 is the music stream.
    return audioManager.getStreamMinVolume(3);
  }
  
  public static void loopForever(AnimatedImageDrawable drawable) {
    // A count of -1 repeats without end, while playOnce's 0 plays the animation once.
    drawable.setRepeatCount(-1);
  }
  
  public static void playOnce(AnimatedImageDrawable drawable) {
    drawable.setRepeatCount(0);
  }
  
  public static void useLowRamMemoryPolicy(ImageDecoder decoder) {
    // Policy 0 asks the decoder to use less memory.
    decoder.setMemorySizePolicy(0);
  }
  
  public static void useHardwareAllocator(ImageDecoder decoder) {
    // Allocator 3 is hardware and allocator 1 is software.
    decoder.setAllocator(3);
  }
  
  public static void useSoftwareAllocator(ImageDecoder decoder) {
    decoder.setAllocator(1);
  }
}
