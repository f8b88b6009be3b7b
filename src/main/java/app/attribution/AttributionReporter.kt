/*
 * Sends device identifiers to service.reportAttributionIds. reportContext wraps reportIds in a
 * deduplication check kept in prefs.prefs: a signature string plus the time of the last successful
 * report. Only a report whose response code is 0 updates that record, so a failed attempt is
 * retried on the next call.
 */
package app.attribution

import android.os.Build
import app.download.AppPreferences
import com.elrovan.data.api.ApiService

/**
 * 归因信息上报器。上报 OAID/OAID_MD5/ANDROID_ID_MD5/设备信息。
 * 去重：机型 + 系统版本 + 应用版本 + ANDROID_ID_MD5 + OAID_MD5 签名一致且 24 小时内已上报则跳过。
 */
object AttributionReporter {

    @Volatile var attributionReported = false

    suspend fun reportContext(prefs: AppPreferences, service: ApiService?) {
        if (service == null) return
        // 设备信息去重
        val signature = listOf(
            Build.MODEL,
            Build.VERSION.RELEASE,
            "1.0.0",
            prefs.getAndroidIdHash(),
            prefs.getAttributionOaidMd5().orEmpty(),
        ).joinToString("|")

        val sp = prefs.prefs
        val lastSig = sp.getString("attribution_context_signature", null)
        val lastAt = sp.getLong("attribution_context_reported_at", 0L)

        // 86_400_000 ms is 24 hours. With an unchanged signature, a report sent 23 hours ago is
        // skipped and one sent 25 hours ago is repeated. Any change in a signature part, such as a
        // newly cached OAID MD5, reports at once.
        if (signature == lastSig && System.currentTimeMillis() - lastAt < 86_400_000) return

        val ok = reportIds(prefs, service)
        if (ok) {
            sp.edit()
                .putString("attribution_context_signature", signature)
                .putLong("attribution_context_reported_at", System.currentTimeMillis())
                .apply()
        }
    }

    suspend fun reportIds(prefs: AppPreferences, service: ApiService?): Boolean {
        if (service == null) return false
        val body = mutableMapOf<String, Any>(
            "device_id" to prefs.getOrCreateDeviceId(),
            "platform" to 1,
            "android_id_md5" to prefs.getAndroidIdHash(),
            "device_model" to Build.MODEL,
            "os_version" to Build.VERSION.RELEASE,
            "app_version" to "1.0.0",
        )
        // The OAID keys are added only when stored, so a device without one sends only the base
        // fields.
        prefs.getAttributionOaid()?.let { body["oaid"] = it }
        prefs.getAttributionOaidMd5()?.let { body["oaid_md5"] = it }

        val result = runCatching {
            service.reportAttributionIds(body)
        }
        result.exceptionOrNull()?.message
        val resp = result.getOrNull()
        // A thrown call leaves resp null, so the result is false, the same as for a non-zero code.
        return resp?.code == 0
    }
}
