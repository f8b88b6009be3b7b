package app.account;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Network availability: trueFlow is the writable value (true while online), sharedFlow its read-only view. */
public final class UiStateHolder {
    public static final UiStateHolder INSTANCE = new UiStateHolder();
    public static final MutableStateFlow trueFlow = StateFlowKt.MutableStateFlow(Boolean.TRUE);
    public static final StateFlow sharedFlow;
    /** The bookshelf's name for the same flag (true while online); it shows its offline banner on !isOffline. */
    public static final StateFlow<Boolean> isOffline;

    static {
        // Static fields initialize in textual order, so trueFlow already exists when it is
        // wrapped.
        StateFlow signalFlowWrapper = FlowKt.asStateFlow(trueFlow);
        sharedFlow = signalFlowWrapper;
        isOffline = signalFlowWrapper;
    }

    private UiStateHolder() {
    }

    public final void setNetworkState(boolean available) {
        trueFlow.setValue(available);
    }
}
