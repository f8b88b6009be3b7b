/*
 * Runnable that either shows or hides the reader's top or bottom bar, or passes a flag to an audio
 * event dispatcher, depending on variant. The audio constructor fixes variant 4, which falls to
 * the default branch. The activity constructor takes variant from the caller, so it must be 0 to 3
 * there, because every branch casts target to its own type. Each bar branch acts only when show
 * matches its direction; otherwise it returns with no effect.
 */
package app.reader;

import android.view.View;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.elrovan.ui.reader.ComicReaderActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BarVisibilityTask implements Runnable {
   public final int variant;
   public final Object target;
   public final boolean show;

   public BarVisibilityTask(AudioRendererEventListener.EventDispatcher target, boolean show) {
      this.variant = 4;
      this.target = target;
      this.show = show;
   }

   public BarVisibilityTask(boolean show, ComicReaderActivity target, int variant) {
      this.variant = variant;
      this.show = show;
      this.target = target;
   }

   @Override
   public final void run() {
      int variant = this.variant;
      boolean show = this.show;
      Object target = this.target;
      // 0/1：顶栏显示/隐藏；2/3：底栏显示/隐藏
      switch (variant) {
         case 0: {
            ComicReaderActivity activity = (ComicReaderActivity)target;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            if (show) {
               View topBar = activity.topBar;
               // topBar is a late-initialised field; if it is still unset this throws
               // UninitializedPropertyAccessException, and the throw null after it is never
               // reached.
               if (topBar == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("topBar");
                  throw null;
               }
               // 0 is View.VISIBLE; the hide branches use 8, View.GONE, so a hidden bar takes no
               // layout space.
               topBar.setVisibility(0);
            }
            return;
         }
         case 1: {
            ComicReaderActivity activity = (ComicReaderActivity)target;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            if (!show) {
               View topBar = activity.topBar;
               if (topBar == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("topBar");
                  throw null;
               }
               topBar.setVisibility(8);
            }
            return;
         }
         case 2: {
            ComicReaderActivity activity = (ComicReaderActivity)target;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            if (show) {
               View bottomBar = activity.bottomBar;
               if (bottomBar == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
                  throw null;
               }
               bottomBar.setVisibility(0);
            }
            return;
         }
         case 3: {
            ComicReaderActivity activity = (ComicReaderActivity)target;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            if (!show) {
               View bottomBar = activity.bottomBar;
               if (bottomBar == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("bottomBar");
                  throw null;
               }
               bottomBar.setVisibility(8);
            }
            return;
         }
         // Any variant outside 0 to 3 lands here and hands show to skipSilenceEnabledChanged.
         default:
            ((AudioRendererEventListener.EventDispatcher)target).skipSilenceEnabledChanged(show);
            return;
      }
   }
}
