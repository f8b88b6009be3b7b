package app.history;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Composable lambdas created once in static init, so every composition reuses the same instances.
 * Each integer key passed to composableLambdaInstance must stay unique and unchanged. The false
 * argument marks the lambda as untracked. Each field renders the block passed in its initializer,
 * not what the field name says.
 */
public abstract class HistoryComposables {
    public static final ComposableLambda emptyHistoryLambda;
    public static final ComposableLambda clearDialogLambda;
    public static final ComposableLambda errorLambda;
    public static final ComposableLambda historyItemLambda;
    public static final ComposableLambda offlineNoticeLambda;
    public static final ComposableLambda toolbarLambda;
    public static final ComposableLambda loadingLambda;
    public static final ComposableLambda contentLambda;
    public static final ComposableLambda footerLambda;

    static {
        emptyHistoryLambda = ComposableLambdaKt.composableLambdaInstance(1318565253, false, SpacerItemLambda.INSTANCE);
        clearDialogLambda = ComposableLambdaKt.composableLambdaInstance(-946764933, false, BackArrowIconLambda.INSTANCE);
        errorLambda = ComposableLambdaKt.composableLambdaInstance(-605529536, false, DeleteSweepIconLambda.instance);
        historyItemLambda = ComposableLambdaKt.composableLambdaInstance(-1513964753, false, PlayArrowIconLambda.instance);
        offlineNoticeLambda = ComposableLambdaKt.composableLambdaInstance(1045598309, false, CloseIconLambda.instance);
        toolbarLambda = ComposableLambdaKt.composableLambdaInstance(1884901792, false, HistoryConfirmButtonLambda.instance);
        loadingLambda = ComposableLambdaKt.composableLambdaInstance(1455243486, false, CancelButtonLambda.historyCancelButtonLambda);
        contentLambda = ComposableLambdaKt.composableLambdaInstance(1580399225, false, ClearHistoryTitleLambda.instance);
        footerLambda = ComposableLambdaKt.composableLambdaInstance(1365570072, false, ClearConfirmMessageLambda.clearHistoryMessage);
    }
    
}
