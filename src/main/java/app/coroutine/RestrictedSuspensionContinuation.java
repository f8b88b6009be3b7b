/*
 * Restricted-suspension frames get a fixed context: the constructor rejects a completion whose
 * context is anything other than EmptyCoroutineContext, and getContext always returns that empty
 * context.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class RestrictedSuspensionContinuation extends kotlin.coroutines.jvm.internal.RestrictedContinuationImpl {
  public RestrictedSuspensionContinuation(Continuation<Object> paramContinuation) {
    super(paramContinuation);
    // A null completion skips the check and is accepted.
    if (paramContinuation != null) {
      if (paramContinuation.getContext() == EmptyCoroutineContext.INSTANCE)
        return; 
      throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
    } 
  }
  
  @Override
  public CoroutineContext getContext() {
    return EmptyCoroutineContext.INSTANCE;
  }
}
