/*
 * Immutable holder pairing a Drawable with a boolean flag, a coil DataSource and a String label,
 * each set once by the constructor.
 */
package image;

import android.graphics.drawable.Drawable;
import coil.decode.DataSource;

public final class DrawableHolder {
   public final Drawable drawable;

   public final boolean flagged;

   public final DataSource executor;

   public final String label;

   public DrawableHolder(final Drawable drawable, final boolean flag, final DataSource executor, final String label) {
      this.drawable = drawable;
      this.flagged = flag;
      this.executor = executor;
      this.label = label;
   }
}
