/*
 * Holds sixteen static ComposableLambda instances for the home screen. Each is built once, when
 * the class initializes, by composableLambdaInstance from a fixed integer key, a tracked flag of
 * false and a block defined elsewhere. Because the fields are final, every use gets the same
 * lambda object instead of a new one on each composition. Three blocks (3, 5 and 13) are written
 * here as small adapters that call an INSTANCE's Content method. Entries 3 and 5 receive a
 * LazyItemScope, the receiver that lazy list item content gets.
 */
package ui.home;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class ComposableSingletons {
    /**
     * The integer is the key the Compose runtime uses to identify this lambda's group, so each
     * field keeps its own value. False is the tracked flag.
     */
    public static final ComposableLambda composableLambda1 = ComposableLambdaKt.composableLambdaInstance(-1425338910, false, HomeScreenLambdas.laterButtonText);
    public static final ComposableLambda composableLambda2 = ComposableLambdaKt.composableLambdaInstance(-589408037, false, SearchIconComposable.instance);
    /**
     * Passes scope, composer and changed straight to LoadingIndicatorItem.Content and returns
     * Unit, which the Function3 type requires.
     */
    public static final ComposableLambda composableLambda3 = ComposableLambdaKt.composableLambdaInstance(-1163041008, false, (Function3<LazyItemScope, Composer, Integer, Unit>) (scope, composer, changed) -> { LoadingIndicatorItem.INSTANCE.Content(scope, composer, changed); return Unit.INSTANCE; });
    public static final ComposableLambda composableLambda4 = ComposableLambdaKt.composableLambdaInstance(1516850745, false, HomeScreenLambdas.actionButtonText);
    public static final ComposableLambda composableLambda5 = ComposableLambdaKt.composableLambdaInstance(-1907294952, false, (Function3<LazyItemScope, Composer, Integer, Unit>) (scope, composer, changed) -> { EmptyStateItem.INSTANCE.Content(scope, composer, changed); return Unit.INSTANCE; });
    public static final ComposableLambda composableLambda6 = ComposableLambdaKt.composableLambdaInstance(549960848, false, HomeScreenLambdas.guessLikeSection);
    public static final ComposableLambda composableLambda7 = ComposableLambdaKt.composableLambdaInstance(-899131244, false, HomeScreenLambdas.importedGrid);
    public static final ComposableLambda composableLambda8 = ComposableLambdaKt.composableLambdaInstance(-554129944, false, LoadingItemContent.instance);
    public static final ComposableLambda composableLambda9 = ComposableLambdaKt.composableLambdaInstance(294472401, false, HomeScreenLambdas.filterResultSection);
    public static final ComposableLambda composableLambda10 = ComposableLambdaKt.composableLambdaInstance(1067514352, false, EmptyCategoryPlaceholder.INSTANCE);
    public static final ComposableLambda composableLambda11 = ComposableLambdaKt.composableLambdaInstance(84515688, false, HomeScreenLambdas.guessLikeTitle);
    public static final ComposableLambda composableLambda12 = ComposableLambdaKt.composableLambdaInstance(-1824500116, false, HomeScreenLambdas.importedListing);
    /**
     * A two-argument Function2 with no scope receiver, so this content does not rely on a lazy
     * item scope.
     */
    public static final ComposableLambda composableLambda13 = ComposableLambdaKt.composableLambdaInstance(608716457, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> { AdBadgeText.INSTANCE.Content(composer, changed); return Unit.INSTANCE; });
    public static final ComposableLambda composableLambda14 = ComposableLambdaKt.composableLambdaInstance(294951304, false, RecommendBannerContent.INSTANCE);
    /**
     * getContent() runs once, during class initialization, and the block it returns at that moment
     * is the one kept for good.
     */
    public static final ComposableLambda composableLambda15 = ComposableLambdaKt.composableLambdaInstance(-1446901860, false, CardContentLambda.INSTANCE.getContent());
    public static final ComposableLambda composableLambda16 = ComposableLambdaKt.composableLambdaInstance(-518678500, false, HomeScreenLambdas.rowTitleBar);
}
