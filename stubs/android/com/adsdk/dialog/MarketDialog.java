// Stand-in for the CSJ download library's MarketDialog (only its button listener is used).
package com.adsdk.dialog;

import android.content.DialogInterface;

public final class MarketDialog {
    private MarketDialog() {}

    public interface Listener {
        void onPositive(DialogInterface dialog);
        void onNegative(DialogInterface dialog);
        void onCancel(DialogInterface dialog);
    }
}
