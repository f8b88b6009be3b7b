package app.ui.main

suspend fun splashDelayCoroutine(activity: com.elrovan.ui.MainActivity) {
    // The result of the readiness check is not used; the account sync runs either way.
    app.model.FeatureFlags.waitForDelay(1500, MainActivityAdCoroutine(activity))
    // The account sync starts only after waitForDelay returns.
    activity.checkAndSyncAccount()
}
