/*
 * Holds six ComposableLambda instances that are created once, when the class loads, each with a
 * fixed key and tracking turned off. The first three forward to ReadEndTitleLambda,
 * ReadEndBackIconLambda and BannerAdItemContent, always passing 0 as the changed flags instead of
 * the value they receive. The last three wrap the lambdas returned by the ReadEndComposables2Kt
 * getters directly.
 */
package app.reader;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Cached composable lambda instances.
 */
public abstract class ReaderComposables {
    public static final ComposableLambda overlayLambda = ComposableLambdaKt.composableLambdaInstance(-59659149, false, (Function2<Composer, Integer, Unit>) (c, changed) -> {
        ReadEndTitleLambda.INSTANCE.invoke(c, 0);
        return Unit.INSTANCE;
    });
    public static final ComposableLambda progressLambda = ComposableLambdaKt.composableLambdaInstance(-602592204, false, (Function2<Composer, Integer, Unit>) (c, changed) -> {
        ReadEndBackIconLambda.INSTANCE.invoke(c, 0);
        return Unit.INSTANCE;
    });
    public static final ComposableLambda pageLambda = ComposableLambdaKt.composableLambdaInstance(380964910, false, (Function3<LazyItemScope, Composer, Integer, Unit>) (scope, c, changed) -> {
        BannerAdItemContent.INSTANCE.invoke(scope, c, 0);
        return Unit.INSTANCE;
    });
    /**
     * These pass the getter's lambda through unchanged, so it receives its changed flags as
     * Compose supplies them.
     */
    public static final ComposableLambda endLambda = ComposableLambdaKt.composableLambdaInstance(-1403276298, false, ReadEndComposables2Kt.getFeedAdItem());
    public static final ComposableLambda settingsLambda = ComposableLambdaKt.composableLambdaInstance(1182134081, false, ReadEndComposables2Kt.getRefreshButton());
    public static final ComposableLambda errorLambda = ComposableLambdaKt.composableLambdaInstance(-1635051544, false, ReadEndComposables2Kt.getBackToDetailButton());
}
