/*
 * Exposes one config read as a no-argument function: kind 0 gives the API domain, 1 the static app
 * id, 2 review mode, any other the static version.
 */
package app.config

import app.domain.DomainManager
import app.download.AppPreferences

internal class ConfigPropertyRef(private val receiver: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> DomainManager.apiDomain
        1 -> (receiver as AppPreferences).getStaticAppId()
        2 -> (receiver as AppPreferences).isReviewMode()
        else -> (receiver as AppPreferences).getStaticVersion()
    }
}
