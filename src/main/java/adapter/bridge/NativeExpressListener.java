/*
 * Receives the ad SDK's native express callbacks and forwards them to the mediation side through
 * the owning NativeExpressLoader. On a successful load, each returned view is wrapped in a
 * NativeExpressViewFunction and registered in the loader's viewCallbacks map, keyed by the view,
 * and the list of wrappers goes to the loader's callback. Later per-view events (exposure, click,
 * close, render result) look the wrapper up in that map and fire that wrapper's own callback with
 * an event code. Load failures go to NativeExpressLoader.notifyError. An event for a view that is
 * not in the map, or whose wrapper has no callback yet, is dropped, so the receiver must register
 * through the wrapper's code 40009 before events arrive.
 */
package adapter.bridge;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import eventhub.AdEventSender;
import reporter.IntrinsicsReporter;

public final class NativeExpressListener implements NativeExpressAD.NativeExpressADListener {
    /**
     * Every wrapper created on load points at this same loader, and each event reads its callback
     * and viewCallbacks fields at the moment the event fires.
     */
    public final NativeExpressLoader loader;

    public NativeExpressListener(NativeExpressLoader nativeExpressLoader) {
        this.loader = nativeExpressLoader;
    }

    @Override
    public final void onADLoaded(List<NativeExpressADView> list) {
        Objects.toString(list);
        if (list != null) {
            list.size();
        }
        IntrinsicsReporter.report();
        final NativeExpressLoader nativeExpressLoader = this.loader;
        // Nothing is delivered when no load callback was stored by code 40002 or 40037, or when
        // the SDK passes null; an empty list still produces a result whose wrapper list is empty.
        if (nativeExpressLoader.callback != null && list != null) {
            SparseArray sparseArray = new SparseArray();
            ArrayList arrayList = new ArrayList(list.size());
            // Created lazily on the first successful load; every other reader of this map checks
            // it for null first.
            if (nativeExpressLoader.viewCallbacks == null) {
                nativeExpressLoader.viewCallbacks = new ConcurrentHashMap<>();
            }
            // Wrap every loaded view and remember it for the view callbacks
            for (NativeExpressADView nativeExpressADView : list) {
                // The destroyed flag starts false and is set only by the wrapper's destroy code
                // 40011.
                NativeExpressViewFunction nativeExpressViewFunction = new NativeExpressViewFunction();
                nativeExpressViewFunction.destroyed = false;
                nativeExpressViewFunction.loader = nativeExpressLoader;
                nativeExpressViewFunction.adView = nativeExpressADView;
                arrayList.add(nativeExpressViewFunction);
                // Keyed by the view object itself, so later callbacks, which pass the same view,
                // find this wrapper; if the same view arrives again, its earlier wrapper is
                // replaced.
                nativeExpressLoader.viewCallbacks.put(nativeExpressADView, nativeExpressViewFunction);
            }
            // Same layout as notifyError: here the wrapper list goes under 50015 and the code
            // 60000 goes under -99999987, where notifyError puts the wrapped error under 50006 and
            // 60001 under -99999987.
            sparseArray.put(50015, arrayList);
            sparseArray.put(-99999987, 60000);
            sparseArray.put(-99999985, null);
            nativeExpressLoader.callback.apply(sparseArray);
        }
    }

    @Override
    public final void onNoAD(AdError adError) {
        Objects.toString(adError);
        IntrinsicsReporter.report();
        // notifyError only delivers when a load callback is set; otherwise the failure is dropped.
        NativeExpressLoader.notifyError(this.loader, adError);
    }

    @Override
    public final void onADExposure(NativeExpressADView nativeExpressADView) {
        Objects.toString(nativeExpressADView);
        IntrinsicsReporter.report();
        final NativeExpressLoader nativeExpressLoader = this.loader;
        ConcurrentHashMap<Object, NativeExpressViewFunction> concurrentHashMap = nativeExpressLoader.viewCallbacks;
        if (concurrentHashMap != null) {
            NativeExpressViewFunction nativeExpressViewFunction = concurrentHashMap.get(nativeExpressADView);
            if (nativeExpressViewFunction != null && nativeExpressViewFunction.callback != null) {
                SparseArray sparseArray = new SparseArray();
                // AdEventSender.sendEvent is given exposure code 60009, the fresh array and the
                // same two keys used by the load result, before the array is handed to the
                // wrapper's callback.
                AdEventSender.sendEvent(60009, sparseArray, -99999987, -99999985, Void.class);
                nativeExpressViewFunction.callback.apply(sparseArray);
            }
        }
    }

    @Override
    public final void onADClicked(NativeExpressADView nativeExpressADView) {
        Objects.toString(nativeExpressADView);
        IntrinsicsReporter.report();
        final NativeExpressLoader nativeExpressLoader = this.loader;
        ConcurrentHashMap<Object, NativeExpressViewFunction> concurrentHashMap = nativeExpressLoader.viewCallbacks;
        if (concurrentHashMap != null) {
            NativeExpressViewFunction nativeExpressViewFunction = concurrentHashMap.get(nativeExpressADView);
            if (nativeExpressViewFunction != null && nativeExpressViewFunction.callback != null) {
                SparseArray sparseArray = new SparseArray();
                // Same path as exposure, with code 60004.
                AdEventSender.sendEvent(60004, sparseArray, -99999987, -99999985, Void.class);
                nativeExpressViewFunction.callback.apply(sparseArray);
            }
        }
    }

    /**
     * Leaving the application is not forwarded to the mediation side.
     */
    @Override
    public final void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onADClosed(NativeExpressADView nativeExpressADView) {
        Objects.toString(nativeExpressADView);
        IntrinsicsReporter.report();
        NativeExpressLoader nativeExpressLoader = this.loader;
        ConcurrentHashMap<Object, NativeExpressViewFunction> concurrentHashMap = nativeExpressLoader.viewCallbacks;
        if (concurrentHashMap != null) {
            NativeExpressViewFunction nativeExpressViewFunction = concurrentHashMap.get(nativeExpressADView);
            if (nativeExpressViewFunction != null && nativeExpressViewFunction.callback != null) {
                SparseArray sparseArray = new SparseArray();
                // Same path as exposure, with code 60006, and it runs before the entry is removed
                // below.
                AdEventSender.sendEvent(60006, sparseArray, -99999987, -99999985, Void.class);
                nativeExpressViewFunction.callback.apply(sparseArray);
            }
            // Removed even when no callback was registered, so this listener finds nothing for the
            // view afterwards and forwards no further events for it.
            nativeExpressLoader.viewCallbacks.remove(nativeExpressADView);
        }
        if (nativeExpressADView != null) {
            // The SDK view is destroyed after the close event is delivered; the wrapper's
            // destroyed flag is left unchanged here, so its code 40012 still returns false.
            nativeExpressADView.destroy();
        }
    }

    @Override
    public final void onRenderFail(NativeExpressADView nativeExpressADView) {
        Objects.toString(nativeExpressADView);
        IntrinsicsReporter.report();
        final NativeExpressLoader nativeExpressLoader = this.loader;
        ConcurrentHashMap<Object, NativeExpressViewFunction> concurrentHashMap = nativeExpressLoader.viewCallbacks;
        if (concurrentHashMap != null) {
            NativeExpressViewFunction nativeExpressViewFunction = concurrentHashMap.get(nativeExpressADView);
            if (nativeExpressViewFunction != null && nativeExpressViewFunction.callback != null) {
                SparseArray sparseArray = new SparseArray();
                // Same path as exposure, with code 60016; the view stays in the map, so a later
                // close can still be forwarded.
                AdEventSender.sendEvent(60016, sparseArray, -99999987, -99999985, Void.class);
                nativeExpressViewFunction.callback.apply(sparseArray);
            }
        }
    }

    @Override
    public final void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Objects.toString(nativeExpressADView);
        IntrinsicsReporter.report();
        NativeExpressLoader nativeExpressLoader = this.loader;
        ConcurrentHashMap<Object, NativeExpressViewFunction> concurrentHashMap = nativeExpressLoader.viewCallbacks;
        if (concurrentHashMap != null) {
            NativeExpressViewFunction nativeExpressViewFunction = concurrentHashMap.get(nativeExpressADView);
            if (nativeExpressViewFunction != null && nativeExpressViewFunction.callback != null) {
                SparseArray sparseArray = new SparseArray();
                AdEventSender.sendEvent(60017, sparseArray, -99999987, -99999985, Void.class);
                // Only render success also calls sendEventArgs, with -1, 50014, -2 and 50016, on
                // the same array before it reaches the callback.
                AdEventSender.sendEventArgs(-1, sparseArray, 50014, -2, 50016);
                nativeExpressViewFunction.callback.apply(sparseArray);
            }
        }
    }
}
