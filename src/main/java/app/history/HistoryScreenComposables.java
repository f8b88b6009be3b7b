/*
 * Holds eight static composable content lambdas, created once when the class loads, for the
 * comic-records history screen. One is a lazy-list item that renders a spacer. The others delegate
 * to the back icon, the delete sweep and close icons, the comic confirm and cancel buttons, and
 * the clear-comic-records title and message. Field names do not match content: for example,
 * errorLambda wraps the delete sweep icon.
 */
package app.history;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class HistoryScreenComposables {
    /**
     * This is the only lambda here that takes a LazyItemScope; it wraps the spacer item.
     */
    public static final ComposableLambda emptyHistoryLambda;
    public static final ComposableLambda clearDialogLambda;
    public static final ComposableLambda errorLambda;
    public static final ComposableLambda historyItemLambda;
    public static final ComposableLambda offlineNoticeLambda;
    public static final ComposableLambda toolbarLambda;
    public static final ComposableLambda loadingLambda;
    public static final ComposableLambda contentLambda;

    static {
        // The incoming changed mask is dropped and 0 is passed on, as in the other inline wrappers
        // below.
        emptyHistoryLambda = ComposableLambdaKt.composableLambdaInstance(2132493349, false, (Function3<LazyItemScope, Composer, Integer, Unit>) (s, c, n) -> { LazyItemSpacerLambda.Companion.getINSTANCE().invoke(s, c, 0); return Unit.INSTANCE; });
        clearDialogLambda = ComposableLambdaKt.composableLambdaInstance(1945397505, false, BackIconLambdaKt.getBackIconLambda());
        errorLambda = ComposableLambdaKt.composableLambdaInstance(1446333830, false, (Function2<Composer, Integer, Unit>) (c, n) -> { DeleteSweepIconLambda2Kt.DeleteSweepIconLambda2(c, 0); return Unit.INSTANCE; });
        historyItemLambda = ComposableLambdaKt.composableLambdaInstance(877296656, false, (Function2<Composer, Integer, Unit>) (c, n) -> { CloseIconLambda2Kt.CloseIconLambda2(c, 0); return Unit.INSTANCE; });
        // From here the fields wrap the comic confirm and cancel buttons, then the
        // clear-comic-records title and message.
        offlineNoticeLambda = ComposableLambdaKt.composableLambdaInstance(293488386, false, ComicConfirmButtonLambdaKt.getComicConfirmButtonLambda());
        toolbarLambda = ComposableLambdaKt.composableLambdaInstance(711377088, false, CancelButtonLambdaKt.getComicCancelButtonLambda());
        loadingLambda = ComposableLambdaKt.composableLambdaInstance(-1891535717, false, ClearComicRecordsTitleLambdaKt.getClearComicRecordsTitleLambda());
        contentLambda = ComposableLambdaKt.composableLambdaInstance(464892282, false, ClearConfirmMessageLambdaKt.getClearComicMessage());
    }
}
