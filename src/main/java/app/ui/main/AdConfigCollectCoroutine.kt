/*
 * Suspend block that collects CSJAdManager.adConfig into a ConfigFlowCollector bound to the
 * activity. Its Nothing return type means the collection never completes normally.
 */
package app.ui.main

import com.elrovan.ad.CSJAdManager
import com.elrovan.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

class AdConfigCollectCoroutine(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        val flow = CSJAdManager.adConfig
        val collector = ConfigFlowCollector(activity, 0)
        flow.collect(collector)
    }
}
