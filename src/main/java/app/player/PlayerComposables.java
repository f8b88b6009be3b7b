/*
 * Holds fifteen composable lambdas that are built once when the class is first loaded and then
 * shared by every caller. Each entry wraps a function body with
 * ComposableLambdaKt.composableLambdaInstance, giving it a fixed integer key with the library's
 * tracked flag set to false. Most bodies are the INSTANCE of a matching PlayerComposables$lambda
 * class. Three come from static fields of PlayerComposableBodies.
 */
package app.player;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PlayerComposables {
    /**
     * Because each field is static final, its instance is created once per class load, and every
     * read returns the same object rather than a new lambda.
     */
    public static final ComposableLambda lambda$216867235$app_release = ComposableLambdaKt.composableLambdaInstance(216867235, false, PlayerComposables$lambda$216867235$1.INSTANCE);
    public static final ComposableLambda lambda$1979569924$app_release = ComposableLambdaKt.composableLambdaInstance(1979569924, false, PlayerComposables$lambda$1979569924$1.INSTANCE);
    public static final ComposableLambda lambda$1012777229$app_release = ComposableLambdaKt.composableLambdaInstance(1012777229, false, PlayerComposables$lambda$1012777229$1.INSTANCE);
    public static final ComposableLambda lambda$664149612$app_release = ComposableLambdaKt.composableLambdaInstance(664149612, false, PlayerComposables$lambda$664149612$1.INSTANCE);
    public static final ComposableLambda lambda$1465555004$app_release = ComposableLambdaKt.composableLambdaInstance(1465555004, false, PlayerComposables$lambda$1465555004$1.INSTANCE);
    public static final ComposableLambda lambda$1242004468$app_release = ComposableLambdaKt.composableLambdaInstance(1242004468, false, PlayerComposables$lambda$1242004468$1.INSTANCE);
    public static final ComposableLambda lambda$1635167595$app_release = ComposableLambdaKt.composableLambdaInstance(1635167595, false, PlayerComposables$lambda$1635167595$1.INSTANCE);
    public static final ComposableLambda lambda$242691995$app_release = ComposableLambdaKt.composableLambdaInstance(242691995, false, PlayerComposables$lambda$242691995$1.INSTANCE);
    public static final ComposableLambda lambda$695775927$app_release = ComposableLambdaKt.composableLambdaInstance(-695775927, false, PlayerComposables$lambda$695775927$1.INSTANCE);
    /**
     * The body is read from PlayerComposableBodies at this point, so the lambda keeps whatever
     * that field holds when this class loads.
     */
    public static final ComposableLambda lambda$76245135$app_release = ComposableLambdaKt.composableLambdaInstance(76245135, false, PlayerComposableBodies.lambda$76245135);
    public static final ComposableLambda lambda$2098132935$app_release = ComposableLambdaKt.composableLambdaInstance(-2098132935, false, PlayerComposableBodies.lambda$2098132935);
    public static final ComposableLambda lambda$958537324$app_release = ComposableLambdaKt.composableLambdaInstance(-958537324, false, PlayerComposables$lambda$958537324$1.INSTANCE);
    public static final ComposableLambda lambda$1377763726$app_release = ComposableLambdaKt.composableLambdaInstance(1377763726, false, PlayerComposables$lambda$1377763726$1.INSTANCE);
    public static final ComposableLambda lambda$1349738398$app_release = ComposableLambdaKt.composableLambdaInstance(1349738398, false, PlayerComposableBodies.lambda$1349738398);
    public static final ComposableLambda lambda$1814749772$app_release = ComposableLambdaKt.composableLambdaInstance(1814749772, false, PlayerComposables$lambda$1814749772$1.INSTANCE);

    /**
     * Only this first lambda has an accessor; the rest are read through their public fields.
     */
    public static ComposableLambda getLambda$216867235$app_release() {
        return lambda$216867235$app_release;
    }
}
