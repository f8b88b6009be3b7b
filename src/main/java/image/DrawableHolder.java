package image;

import android.graphics.drawable.Drawable;
import concurrent.FeedbackScreenLambdas;

/**
 * Immutable holder of a drawable with a flag, an executor and a label.
 */
public final class DrawableHolder {
   public final Drawable drawable;

   public final boolean flagged;

   public final FeedbackScreenLambdas executor;

   public final String label;

   public DrawableHolder(final Drawable drawable, final boolean flag, final FeedbackScreenLambdas executor, final String label) {
      this.drawable = drawable;
      this.flagged = flag;
      this.executor = executor;
      this.label = label;
   }
}
