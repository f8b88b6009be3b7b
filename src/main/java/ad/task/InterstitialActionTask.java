/*
 * Runs one deferred action on an AdWrapper's interstitial ad, chosen by actionType.
 */
package ad.task;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public final class InterstitialActionTask implements Runnable {
  public final int actionType;
  public final AdWrapper owner;

  public InterstitialActionTask(AdWrapper owner, int actionType) {
    this.actionType = actionType;
    this.owner = owner;
  }

  @Override
  public final void run() {
    int actionType = this.actionType;
    AdWrapper owner = this.owner;
    // 0 destroys the interstitial, anything else reports a bidding win
    switch (actionType) {
      case 0:
        {
          UnifiedInterstitialAD interstitialAd = owner.interstitialAd;
          if (interstitialAd != null) {
            interstitialAd.destroy();
            // Clearing the field makes a repeated destroy do nothing.
            owner.interstitialAd = null;
          }
          return;
        }
      default:
        // The win price is getCpm truncated to int.
        owner.interstitialAd.sendWinNotification((int) owner.getCpm());
        return;
    }
  }
}
