/*
 * Handles the three outcomes of a market dialog tied to a delegate activity. The positive button
 * opens the ad's app through the market helper, the negative button reports a
 * market_openapp_cancel event for the ad, and every outcome ends by finishing the activity.
 */
package com.ss.android.downloadlib.activity;

import android.content.DialogInterface;

import com.adsdk.dialog.MarketDialog;
import com.adsdk.event.EventReporter;
import com.adsdk.market.MarketHelper;
import com.adsdk.model.AdModel;
import com.adsdk.util.ActivityHelper;

/**
 * Handles the buttons of the "open app in market" dialog and closes the
 * delegate activity afterwards.
 */
public final class MarketOpenDialogListener implements MarketDialog.Listener
{
    public final TTDelegateActivity activity;
    public final AdModel adModel;

    public MarketOpenDialogListener(TTDelegateActivity activity, AdModel adModel) {
        this.activity = activity;
        this.adModel = adModel;
    }

    @Override
    public final void onPositive(DialogInterface dialogInterface)
    {
        MarketHelper.openMarketApp(adModel);
        // The dialog is dismissed only while the activity is non-null and not finishing, but the
        // activity is finished either way.
        if (activity != null && !activity.isFinishing()) {
            dialogInterface.dismiss();
        }
        ActivityHelper.finishActivity(activity);
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface)
    {
        // Unlike the buttons, cancel neither dismisses the dialog nor reports an event; it only
        // finishes the activity.
        ActivityHelper.finishActivity(activity);
    }

    @Override
    public final void onNegative(DialogInterface dialogInterface)
    {
        EventReporter.getInstance().report("market_openapp_cancel", adModel);
        if (activity != null && !activity.isFinishing()) {
            dialogInterface.dismiss();
        }
        ActivityHelper.finishActivity(activity);
    }
}
