package app.account;

import p5.MutableStateFlow;
import p5.SignalFlowWrapper;
import p5.StateFlowFactory;

public abstract class UiStateHolder {
    public static final MutableStateFlow trueFlow = StateFlowFactory.create(Boolean.TRUE);
    public static final SignalFlowWrapper sharedFlow;

    static {
        // Static fields initialize in textual order, so trueFlow already exists when it is
        // wrapped.
        SignalFlowWrapper signalFlowWrapper = new SignalFlowWrapper(trueFlow);
        sharedFlow = signalFlowWrapper;
    }
}
