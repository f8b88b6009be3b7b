/*
 * Receives a BannerAdFunction's express-ad callbacks. A load wraps every view in an AdEntry, keeps
 * the first as the current entry and sends the whole list to the function's callback. Later view
 * events reach the mediation only through that first entry, via its own callback, and only when
 * the event's view is the entry's view.
 */
package adapter.bridge;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/** Listener of a BannerAdFunction's express ad: loaded views go to the mediation as AdEntry wrappers. */
public final class AboutScreenUpdater implements NativeExpressAD.NativeExpressADListener {
    public final BannerAdFunction function;

    public AboutScreenUpdater(BannerAdFunction function) {
        this.function = function;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        // With no callback set, the loaded views are dropped without any success or failure
        // notice.
        if (function.callback == null || views == null) return;
        List<AdEntry> entries = new ArrayList<>(views.size());
        for (NativeExpressADView view : views) entries.add(new AdEntry(view));
        // Only the first entry is tracked, so send forwards no events from the other views in the
        // list.
        if (!entries.isEmpty()) function.adEntry = entries.get(0);
        SparseArray<Object> args = new SparseArray<>();
        args.put(-99999987, 60000);
        args.put(-99999985, null);
        args.put(50015, entries);
        function.callback.apply(args);
    }

    @Override
    public void onNoAD(AdError error) {
        BannerAdFunction.notifyError(function, error);
    }

    private void send(NativeExpressADView view, int code) {
        AdEntry entry = function.adEntry;
        if (entry != null && entry.view == view) entry.send(code);
    }

    @Override public void onRenderFail(NativeExpressADView view) { send(view, 60016); }
    @Override public void onRenderSuccess(NativeExpressADView view) { send(view, 60017); }
    @Override public void onADExposure(NativeExpressADView view) { send(view, 60009); }
    @Override public void onADClicked(NativeExpressADView view) { send(view, 60004); }
    @Override public void onADLeftApplication(NativeExpressADView view) {}

    @Override
    public void onADClosed(NativeExpressADView view) {
        send(view, 60006);
        // The close notice goes out before the view is destroyed.
        if (view != null) view.destroy();
    }
}
