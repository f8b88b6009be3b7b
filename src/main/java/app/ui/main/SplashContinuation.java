/*
 * Continuation state for MainActivity.fetchFeatureConfig: on resumption it stores the incoming
 * result, sets the top bit of resultFlags, and calls fetchFeatureConfig again with itself as the
 * continuation and null as the second argument.
 */
package app.ui.main;

import com.elrovan.ui.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SplashContinuation extends ContinuationImpl {
  public Object result;
  public int resultFlags;
  public MainActivity savedActivity;
  public final MainActivity activity;

  public SplashContinuation(MainActivity activity, Continuation continuation) {
    super(continuation);
    this.activity = activity;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.resultFlags |= Integer.MIN_VALUE;
    return MainActivity.fetchFeatureConfig(this.activity, null, this);
  }
}
