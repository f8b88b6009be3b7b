package adapter.bridge;

import android.util.SparseArray;

import com.qq.e.ads.interstitial2.ADRewardListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;

import java.util.Map;

import event.AdEventSender;

/** Video-complete and reward events of an interstitial, forwarded to its bridge function. */
public final class InterstitialListener implements UnifiedInterstitialMediaListener, ADRewardListener {
    public final InterstitialAdFunction function;

    public InterstitialListener(InterstitialAdFunction function) {
        this.function = function;
    }

    @Override
    public void onVideoComplete() {
        function.notifyLoaded();
    }

    /** Like the reward video's reward: event 60007 with the SDK's reward map in slot 50010. */
    @Override
    public void onReward(Map<String, Object> info) {
        if (function.resultCallback == null) return;
        SparseArray<Object> args = new SparseArray<>();
        AdEventSender.send(60007, args, -99999987, -99999985, Void.class);
        args.put(50010, info);
        function.resultCallback.apply(args);
    }
}
