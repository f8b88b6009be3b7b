/*
 * Creates four composable lambda instances once, at class initialization, and keeps them in static
 * fields so every use shares the same objects. Each has a fixed integer key and is created
 * untracked; two of them wrap the content and item members of NameCardContent.
 */
package app.task;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TaskSquareComposables {

    public static final ComposableLambda contentLambda;
    public static final ComposableLambda backIconLambda;
    public static final ComposableLambda aboutScreenUpdaterLambda;
    public static final ComposableLambda itemLambda;

    static {
        contentLambda = ComposableLambdaKt.composableLambdaInstance(-1517305158, false, NameCardContent.content);

        backIconLambda = ComposableLambdaKt.composableLambdaInstance(1015255577, false, BackIconComposable.instance);

        aboutScreenUpdaterLambda = ComposableLambdaKt.composableLambdaInstance(1071599367, false, AboutScreenUpdater.INSTANCE);

        itemLambda = ComposableLambdaKt.composableLambdaInstance(-284437600, false, NameCardContent.item);
    }
}
