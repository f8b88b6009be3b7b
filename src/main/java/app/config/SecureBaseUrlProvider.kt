/*
 * Turns the resolved OSS domain into a base URL, or null unless it parses as HTTPS with no
 * credentials, query or fragment and a path of exactly "/".
 */
package app.config

import app.domain.DomainManager
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal object SecureBaseUrlProvider : () -> HttpUrl? {
    override fun invoke(): HttpUrl? {
        val url = DomainManager.resolveOssDomain()?.toHttpUrlOrNull() ?: return null
        if (!url.isHttps || url.encodedUsername.isNotEmpty() || url.encodedPassword.isNotEmpty()) return null
        if (url.encodedPath != "/" || url.encodedQuery != null || url.encodedFragment != null) return null
        return url
    }
}
