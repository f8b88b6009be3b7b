/*
 * Continuation for GdtSplashHelper.loadAd: invokeSuspend records the result, sets the sign bit of
 * label and calls loadAd with a null first argument and itself as the continuation.
 */
package image;

import continuation.ContinuationImpl;
import app.model.Continuation;

public final class HeaderContinuation extends ContinuationImpl {
   public NativeAdCallable callable;

   public int label;

   public GdtSplashHelper splashHelper;

   public Object result;

   public final GdtSplashHelper helper;

   public HeaderContinuation(final GdtSplashHelper helper, final Continuation completion) {
      super(completion);
      this.helper = helper;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.helper.loadAd(null, this);
   }
}
