package app.ui.main

import com.elrovan.ad.SplashAdHelper
import com.elrovan.ui.SplashActivity

/** Splash ad callback of SplashActivity: a loaded ad is shown in its container; failure or dismissal goes on to main. */
class AdLoadProgressState(private val activity: SplashActivity, private val helper: SplashAdHelper) : SplashAdHelper.SplashAdCallback {
    override fun onAdLoaded() = helper.showAd(activity, activity.adContainer, this)
    override fun onAdLoadFailed(code: Int, message: String) = activity.navigateToMain()
    override fun onAdShow() {}
    override fun onAdClick() {}
    override fun onAdDismiss() = activity.navigateToMain()
}
