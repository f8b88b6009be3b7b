package app.account;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Network availability: onlineFlow is the writable value (true while online), sharedFlow its read-only view. */
public final class UiStateHolder {
    public static final UiStateHolder INSTANCE = new UiStateHolder();
    public static final MutableStateFlow onlineFlow = StateFlowKt.MutableStateFlow(Boolean.TRUE);
    public static final StateFlow sharedFlow;
    /** The bookshelf's name for the same flag (true while online); it shows its offline banner on !isOnline. */
    public static final StateFlow<Boolean> isOnline;

    static {
        // Static fields initialize in textual order, so onlineFlow already exists when it is
        // wrapped.
        StateFlow signalFlowWrapper = FlowKt.asStateFlow(onlineFlow);
        sharedFlow = signalFlowWrapper;
        isOnline = signalFlowWrapper;
    }

    private UiStateHolder() {
    }

    public final void setNetworkState(boolean available) {
        onlineFlow.setValue(available);
    }
}
