/*
 * Function object that re-resolves the OSS domain through DomainManager and discards the result.
 */
package app.config

import app.domain.DomainManager

internal object ConfigReloadAction : () -> Unit {
    override fun invoke() {
        DomainManager.resolveOssDomain()
    }
}
