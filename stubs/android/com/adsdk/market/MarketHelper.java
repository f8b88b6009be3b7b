// Stand-in for the CSJ download library's MarketHelper: opens the app's page in an app market.
package com.adsdk.market;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.adsdk.model.AdModel;

public final class MarketHelper {
    private MarketHelper() {}

    public static boolean openMarketApp(AdModel model) {
        if (model == null || model.context == null || model.packageName == null) return false;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + model.packageName));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            model.context.startActivity(i);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
