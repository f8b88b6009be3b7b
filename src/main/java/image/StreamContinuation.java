/*
 * Continuation for NativeAdCallable.load that also holds a callable and a Marker; invokeSuspend
 * saves the result, sets label's sign bit and calls load on owner with null and itself.
 */
package image;

import continuation.ContinuationImpl;
import app.model.Continuation;

public final class StreamContinuation extends ContinuationImpl {
   public NativeAdCallable callable;

   public int label;

   public Object result;

   public final NativeAdCallable owner;

   public Marker marker;

   public StreamContinuation(final NativeAdCallable owner, final Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.load(null, this);
   }
}
