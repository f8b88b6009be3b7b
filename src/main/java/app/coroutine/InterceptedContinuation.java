/*
 * Keeps the coroutine context both in ContinuationImpl and in its own field, and getContext
 * returns that field only after confirming it is non-null.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Intrinsics;

/** A suspend function's frame; interception and its release come from ContinuationImpl. */
public abstract class InterceptedContinuation extends ContinuationImpl {
  private final CoroutineContext _context;
  
  public InterceptedContinuation(CoroutineContext paramCoroutineContext, Continuation<Object> paramContinuation) {
    super(paramContinuation, paramCoroutineContext);
    this._context = paramCoroutineContext;
  }
  
  public InterceptedContinuation(Continuation<Object> paramContinuation) {
    // With a null completion the context becomes null, so any later getContext call fails the
    // non-null check instead of returning null.
    this(paramContinuation != null ? paramContinuation.getContext() : null, paramContinuation);
  }
  
  @Override
  public CoroutineContext getContext() {
    CoroutineContext coroutineContext = this._context;
    Intrinsics.checkNotNull(coroutineContext);
    return coroutineContext;
  }
}
