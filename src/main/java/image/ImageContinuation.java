/*
 * Continuation for the static GdtSplashHelper.loadSplash, with public fields for a helper, decode
 * options, media and feedback handlers, an image result, an index and a value. invokeSuspend
 * stores the result, sets label's sign bit and calls loadSplash with owner, this continuation and
 * null for each other argument.
 */
package image;

import continuation.ContinuationImpl;
import app.model.Continuation;
import decode.DecodeOptions;
import decode.ImageResult;
import event.MediaEventHandler;
import feedback.AboutScreenUpdater;
import feedback.PolicyItemUpdater;

public final class ImageContinuation extends ContinuationImpl {
   public GdtSplashHelper helper;

   public DecodeOptions decodeOptions;

   public MediaEventHandler mediaHandler;

   public PolicyItemUpdater policyUpdater;

   public AboutScreenUpdater updater;

   public ImageResult imageResult;

   public int label;

   public int index;

   public Object result;

   public Object value;

   public final GdtSplashHelper owner;

   public ImageContinuation(final GdtSplashHelper owner, final Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return GdtSplashHelper.loadSplash(this.owner, null, null, null, null, null, null, this);
   }
}
