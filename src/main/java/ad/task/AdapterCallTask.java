/*
 * Runnable that forwards one view-binding call, chosen by an integer code, to an adapter function
 * object. Code 0 casts it to BannerAdapterFunction and calls registerViewForInteraction, code 1
 * casts it to GdtNativeMediationAd and calls bindToView, and any other code casts it to DrawHolder
 * and calls registerViewForInteraction. Every branch passes the stored activity, view group and
 * three lists in constructor order. It also passes the data object converted first by
 * AdnAdapterBridgeWrapper.covertToFunction and then by NameCardContent.fromFunction.
 */
package ad.task;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;

import java.util.List;

public final class AdapterCallTask implements Runnable {
    public final Activity activity;
    public final int action;
    public final Object data;
    public final AdnAdapterBaseFunction function;
    public final List list0;
    public final List list1;
    public final List list2;
    public final ViewGroup viewGroup;

    /**
     * The function's runtime type must match the action code, or the cast in run throws
     * ClassCastException.
     */
    public AdapterCallTask(AdnAdapterBaseFunction adnAdapterBaseFunction, Activity activity, ViewGroup viewGroup, List list, List list2, List list3, Object obj, int i) {
        this.action = i;
        this.function = adnAdapterBaseFunction;
        this.activity = activity;
        this.viewGroup = viewGroup;
        this.list0 = list;
        this.list1 = list2;
        this.list2 = list3;
        this.data = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        Object obj = this.data;
        AdnAdapterBaseFunction adnAdapterBaseFunction = this.function;
        // The cast happens at run time, so a mismatched pairing fails only when the task executes,
        // not when it is built.
        switch (i) {
            case 0:
                ((BannerAdapterFunction) adnAdapterBaseFunction).registerViewForInteraction(this.activity, this.viewGroup, this.list0, this.list1, this.list2, NameCardContent.fromFunction(AdnAdapterBridgeWrapper.covertToFunction(obj)));
                return;
            case 1:
                ((GdtNativeMediationAd) adnAdapterBaseFunction).bindToView(this.activity, this.viewGroup, this.list0, this.list1, this.list2, NameCardContent.fromFunction(AdnAdapterBridgeWrapper.covertToFunction(obj)));
                return;
            default:
                ((DrawHolder) adnAdapterBaseFunction).registerViewForInteraction(this.activity, this.viewGroup, this.list0, this.list1, this.list2, NameCardContent.fromFunction(AdnAdapterBridgeWrapper.covertToFunction(obj)));
                return;
        }
    }
}
