/*
 * Fetches the OAID through UnifiedAdListener. When one is present, it caches the OAID via
 * store.setAttributionOaid and at once calls AttributionReporter.reportIds; otherwise it only
 * logs. runCatching swallows any exception, so callers never see a failure.
 */
package app.attribution

import android.content.Context
import android.util.Log
import app.device.vendor.UnifiedAdListener
import app.download.AppPreferences
import com.elrovan.data.api.ApiService

/**
 * 归因用 OAID 拉取。
 * 拿到 OAID 则缓存 + 上报，否则打日志。
 */
object AttributionIdFetcher {

    suspend fun fetch(context: Context, store: AppPreferences, service: ApiService?) {
        runCatching {
            // A null result and a whitespace-only result both become an empty string, so both take
            // the unavailable branch.
            val oaid = UnifiedAdListener.getOaid(context)?.trim().orEmpty()
            val message = when {
                oaid.isNotEmpty() -> {
                    store.setAttributionOaid(oaid)
                    AttributionReporter.reportIds(store, service)
                    "OAID cached for attribution"
                }
                else -> "OAID unavailable"
            }
            Log.i("AttributionIdManager", message)
        }.onFailure { it.message }
    }
}
