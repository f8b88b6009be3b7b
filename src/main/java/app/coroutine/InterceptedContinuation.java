package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public abstract class InterceptedContinuation extends BaseContinuation {
  private final CoroutineContext _context;
  
  private transient Continuation<Object> intercepted;
  
  public InterceptedContinuation(CoroutineContext paramCoroutineContext, Continuation<Object> paramContinuation) {
    super(paramContinuation);
    this._context = paramCoroutineContext;
  }
  
  public InterceptedContinuation(Continuation<Object> paramContinuation) {
    // Borrows the completion's context; a null completion leaves the context null, and getContext
    // then throws.
    this(paramContinuation != null ? paramContinuation.getContext() : null, paramContinuation);
  }
  
  @Override
  public CoroutineContext getContext() {
    CoroutineContext coroutineContext = this._context;
    Intrinsics.checkNotNull(coroutineContext);
    return coroutineContext;
  }
  
  /**
   * Asks the interceptor only once and caches the answer; with no interceptor, or a null answer,
   * this continuation serves as its own intercepted form.
   */
  public final Continuation<Object> intercepted() {
    Continuation<Object> continuation = this.intercepted;
    if (continuation == null) {
      ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) getContext().get(ContinuationInterceptor.Key);
      if (continuationInterceptor != null) {
        continuation = continuationInterceptor.interceptContinuation(this);
        if (continuation == null)
          continuation = this;
      } else {
        continuation = this;
      } 
      this.intercepted = continuation;
    } 
    return continuation;
  }
  
  @Override
  public void releaseIntercepted() {
    Continuation<Object> continuation = this.intercepted;
    // Only a continuation an interceptor supplied is handed back, and the context must still hold
    // that interceptor or the check throws.
    if (continuation != null && continuation != this) {
      CoroutineContext coroutineContext = getContext();
      CoroutineContext.Element ref = coroutineContext.get(ContinuationInterceptor.Key);
      Intrinsics.checkNotNull(ref);
      ((ContinuationInterceptor)ref).releaseInterceptedContinuation(continuation);
    } 
    // A non-null sentinel replaces null, so a later intercepted() call returns it instead of
    // asking the interceptor again.
    this.intercepted = UnifiedAdListener.sentinel;
  }
}
