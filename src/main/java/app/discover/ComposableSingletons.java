/*
 * Five composable lambdas are built once as static constants, each wrapping a content object under
 * a fixed integer key and created with the second argument set to false.
 */
package app.discover;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda lambda986963235 = ComposableLambdaKt.composableLambdaInstance(986963235, false, DiscoverContent.headerContent);
    /**
     * The key passed here is the negative of the number in the field name, and the same holds for
     * the next two fields.
     */
    public static final ComposableLambda lambda1995094040 = ComposableLambdaKt.composableLambdaInstance(-1995094040, false, LoadingItemContent.INSTANCE);
    public static final ComposableLambda lambda1541373637 = ComposableLambdaKt.composableLambdaInstance(-1541373637, false, DiscoverContent.footerContent);
    public static final ComposableLambda lambda1271582103 = ComposableLambdaKt.composableLambdaInstance(-1271582103, false, EmptyContent.INSTANCE);
    public static final ComposableLambda lambda946010429 = ComposableLambdaKt.composableLambdaInstance(946010429, false, PlayIconContent.INSTANCE);
}
