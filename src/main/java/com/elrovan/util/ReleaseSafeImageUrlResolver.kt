package com.elrovan.util

import app.cdn.StaticUrlResolver

/** Maps an image / static URL to the one to fetch: static hosts move to the OSS origin; "" when none is usable. */
object ReleaseSafeImageUrlResolver {
    @JvmStatic
    fun resolveForNetwork(url: String?): String = StaticUrlResolver.resolveStaticUrl(url)
}
