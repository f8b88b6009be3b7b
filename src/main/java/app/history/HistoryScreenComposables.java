package app.history;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Composable lambdas created once in static init and reused across compositions. Integer keys must
 * stay unique and unchanged. Each field renders the block in its initializer, for example
 * clearDialogLambda wraps BackIconLambda.
 */
public abstract class HistoryScreenComposables {
    public static final ComposableLambda emptyHistoryLambda;
    public static final ComposableLambda clearDialogLambda;
    public static final ComposableLambda errorLambda;
    public static final ComposableLambda historyItemLambda;
    public static final ComposableLambda offlineNoticeLambda;
    public static final ComposableLambda toolbarLambda;
    public static final ComposableLambda loadingLambda;
    public static final ComposableLambda contentLambda;

    static {
        emptyHistoryLambda = ComposableLambdaKt.composableLambdaInstance(2132493349, false, LazyItemSpacerLambda.instance);
        clearDialogLambda = ComposableLambdaKt.composableLambdaInstance(1945397505, false, BackIconLambda.instance);
        errorLambda = ComposableLambdaKt.composableLambdaInstance(1446333830, false, DeleteSweepIconLambda2.INSTANCE);
        historyItemLambda = ComposableLambdaKt.composableLambdaInstance(877296656, false, CloseIconLambda2.INSTANCE);
        offlineNoticeLambda = ComposableLambdaKt.composableLambdaInstance(293488386, false, ComicConfirmButtonLambda.instance);
        toolbarLambda = ComposableLambdaKt.composableLambdaInstance(711377088, false, CancelButtonLambda.comicCancelButtonLambda);
        loadingLambda = ComposableLambdaKt.composableLambdaInstance(-1891535717, false, ClearComicRecordsTitleLambda.instance);
        contentLambda = ComposableLambdaKt.composableLambdaInstance(464892282, false, ClearConfirmMessageLambda.clearComicMessage);
    }
}
