/*
 * Holds nine composable content lambdas as static singletons created once when the class loads, so
 * each composition reuses the same instances. Eight take only a Composer and a changed mask. They
 * delegate to the back arrow, delete sweep, play arrow and close icons, the history confirm and
 * cancel buttons, and the clear-history title and message. The ninth takes a LazyItemScope for use
 * as a lazy-list item and renders a spacer.
 */
package app.history;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class HistoryComposables {
    /**
     * This is the only lambda here that takes a LazyItemScope, so it can be passed as a lazy-list
     * item body.
     */
    public static final ComposableLambda emptyHistoryLambda;
    /**
     * Holds the back arrow icon content.
     */
    public static final ComposableLambda clearDialogLambda;
    /**
     * Holds the delete sweep icon content.
     */
    public static final ComposableLambda errorLambda;
    /**
     * Holds the play arrow icon content.
     */
    public static final ComposableLambda historyItemLambda;
    /**
     * Holds the close icon content.
     */
    public static final ComposableLambda offlineNoticeLambda;
    public static final ComposableLambda toolbarLambda;
    public static final ComposableLambda loadingLambda;
    public static final ComposableLambda contentLambda;
    public static final ComposableLambda footerLambda;

    static {
        // Every wrapper ignores the incoming changed mask and passes 0 to the delegate, so the
        // delegate's own change checks start from nothing.
        emptyHistoryLambda = ComposableLambdaKt.composableLambdaInstance(1318565253, false, (Function3<LazyItemScope, Composer, Integer, Unit>) (s, c, n) -> { SpacerItemLambdaKt.SpacerItemLambda(s, c, 0); return Unit.INSTANCE; });
        clearDialogLambda = ComposableLambdaKt.composableLambdaInstance(-946764933, false, (Function2<Composer, Integer, Unit>) (c, n) -> { BackArrowIconLambdaKt.BackArrowIconLambda(c, 0); return Unit.INSTANCE; });
        errorLambda = ComposableLambdaKt.composableLambdaInstance(-605529536, false, (Function2<Composer, Integer, Unit>) (c, n) -> { DeleteSweepIconLambda.Companion.getInstance().invoke(c, 0); return Unit.INSTANCE; });
        historyItemLambda = ComposableLambdaKt.composableLambdaInstance(-1513964753, false, (Function2<Composer, Integer, Unit>) (c, n) -> { PlayArrowIconLambda.Companion.getINSTANCE().invoke(c, 0); return Unit.INSTANCE; });
        offlineNoticeLambda = ComposableLambdaKt.composableLambdaInstance(1045598309, false, (Function2<Composer, Integer, Unit>) (c, n) -> { CloseIconLambda.Companion.getINSTANCE().invoke(c, 0); return Unit.INSTANCE; });
        // The last four wrap lambdas that already exist instead of writing a new body here.
        toolbarLambda = ComposableLambdaKt.composableLambdaInstance(1884901792, false, HistoryConfirmButtonLambdaKt.getHistoryConfirmButtonLambda());
        loadingLambda = ComposableLambdaKt.composableLambdaInstance(1455243486, false, CancelButtonLambdaKt.getHistoryCancelButtonLambda());
        contentLambda = ComposableLambdaKt.composableLambdaInstance(1580399225, false, ClearHistoryTitleLambdaKt.getClearHistoryTitleLambda());
        footerLambda = ComposableLambdaKt.composableLambdaInstance(1365570072, false, ClearConfirmMessageLambdaKt.getClearHistoryMessage());
    }
    
}
