/*
 * Lets the user set the activity window's brightness from a SeekBar while automatic brightness is
 * off. Progress changes made by code are ignored, and so are touch start and stop.
 */
package app.reader;

import android.view.WindowManager;
import android.widget.SeekBar;

import com.elrovan.ui.reader.ComicReaderActivity;

public final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
   public final ComicReaderActivity activity;

   public BrightnessSeekListener(ComicReaderActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (fromUser) {
         ComicReaderActivity activity = this.activity;
         if (!activity.autoBrightness) {
            // Progress is divided by 100 and floored at 0.01, e.g. 45 gives 0.45 and 0 gives 0.01;
            // the edited attributes only apply once they are written back with setAttributes.
            float brightness = progress / 100.0F;
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.screenBrightness = brightness < 0.01F ? 0.01F : brightness;
            activity.getWindow().setAttributes(attributes);
         }
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
   }
}
