package app.ui.main;

import com.elrovan.ui.MainActivity;

import app.model.try__2;
import app.coroutine.for__2;

public final class SplashContinuation extends for__2 {
  public Object result;
  public int resultFlags;
  public MainActivity savedActivity;
  public final MainActivity activity;

  public SplashContinuation(MainActivity activity, try__2 continuation) {
    super(continuation);
    this.activity = activity;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Sets only the sign bit; the other bits of resultFlags keep their values.
    this.resultFlags |= Integer.MIN_VALUE;
    // Re-enters fetchFeatureConfig, passing this object as the continuation and null as the second
    // argument.
    return MainActivity.fetchFeatureConfig(this.activity, null, this);
  }
}
