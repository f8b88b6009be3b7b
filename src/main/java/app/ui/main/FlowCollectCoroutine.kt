/*
 * Collects snapshotStore values into a ConfigFlowCollector built with kind 1.
 */
package app.ui.main

import com.elrovan.ui.MainActivity

suspend fun flowCollectCoroutine(activity: MainActivity) {
    app.download.AdEntitlementManager.snapshotStore.collect(ConfigFlowCollector(activity, 1))
}
