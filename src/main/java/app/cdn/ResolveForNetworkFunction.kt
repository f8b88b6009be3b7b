/*
 * Exposes ReleaseSafeImageUrlResolver.resolveForNetwork as a plain String-to-String function
 * value.
 */
package app.cdn

import com.elrovan.util.ReleaseSafeImageUrlResolver

object ResolveForNetworkFunction {
    val resolveForNetworkRef: (String) -> String = ReleaseSafeImageUrlResolver::resolveForNetwork
}
