package app.reader;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Cached composable lambda instances.
 */
public abstract class ReaderComposables {
    /**
     * Each field wraps its lambda once, when the class loads, so recomposition reuses one
     * instance. The integer is the key Compose uses for that group and must differ across these
     * fields.
     */
    public static final ComposableLambda overlayLambda = ComposableLambdaKt.composableLambdaInstance(-59659149, false, ReadEndTitleLambda.INSTANCE);
    public static final ComposableLambda progressLambda = ComposableLambdaKt.composableLambdaInstance(-602592204, false, ReadEndBackIconLambda.INSTANCE);
    public static final ComposableLambda pageLambda = ComposableLambdaKt.composableLambdaInstance(380964910, false, BannerAdItemContent.INSTANCE);
    public static final ComposableLambda endLambda = ComposableLambdaKt.composableLambdaInstance(-1403276298, false, ReadEndComposables2.feedAdItem);
    public static final ComposableLambda settingsLambda = ComposableLambdaKt.composableLambdaInstance(1182134081, false, ReadEndComposables2.refreshButton);
    public static final ComposableLambda errorLambda = ComposableLambdaKt.composableLambdaInstance(-1635051544, false, ReadEndComposables2.backToDetailButton);
}
