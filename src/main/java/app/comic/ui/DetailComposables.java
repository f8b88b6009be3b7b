/*
 * Keeps three singleton ComposableLambda instances, built once at class initialization with
 * tracking off. They wrap the INSTANCE objects of LogoutContinuation, RegisterContinuation and
 * FetchProfileContinuation.
 */
package app.comic.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DetailComposables {
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(1869078249, false, LogoutContinuation.INSTANCE);
    public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(-1192937076, false, RegisterContinuation.INSTANCE);
    public static final ComposableLambda topBarLambda = ComposableLambdaKt.composableLambdaInstance(-1780754222, false, FetchProfileContinuation.INSTANCE);
}
