package ad.task;

import com.bytedance.msdk.adapter.gdt.base.config.MediationViewBinder;

import java.util.function.Function;

/** The mediation's arguments as the GDT native ads read them: loss reason and view binder. */
public final class NameCardContent {
    private NameCardContent() {}

    public static int parseLossReason(Object reason) {
        return LossReasonParser.parse(reason);
    }

    /** The host's view binder behind a mediation bridge (null when it hands none). */
    public static MediationViewBinder toBinder(Function function) {
        if (function == null) return null;
        Object binder = function.apply(new android.util.SparseArray<>());
        return binder instanceof MediationViewBinder ? (MediationViewBinder) binder : null;
    }

    public static MediationViewBinder fromFunction(Function function) {
        return toBinder(function);
    }
}
