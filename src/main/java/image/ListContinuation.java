/*
 * Continuation for GdtSplashHelper.fetchList, keeping a helper, decode options, two feedback
 * updaters, an image result, an index and a value in public fields. invokeSuspend saves the
 * result, sets the sign bit of label and calls fetchList on owner with five nulls and itself.
 */
package image;

import continuation.ContinuationImpl;
import app.model.Continuation;
import decode.DecodeOptions;
import decode.ImageResult;
import feedback.AboutScreenUpdater;
import feedback.PolicyItemUpdater;

public final class ListContinuation extends ContinuationImpl {
   public GdtSplashHelper helper;

   public DecodeOptions decodeOptions;

   public PolicyItemUpdater policyUpdater;

   public AboutScreenUpdater updater;

   public ImageResult imageResult;

   public int label;

   public int index;

   public Object value;

   public Object result;

   public final GdtSplashHelper owner;

   public ListContinuation(final GdtSplashHelper owner, final Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchList(null, null, null, null, null, this);
   }
}
