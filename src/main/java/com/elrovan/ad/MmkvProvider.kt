/*
 * Returns the MMKV instance stored under the comic_ad ID on each call.
 */
package com.elrovan.ad

import com.tencent.mmkv.MMKV

private object MmkvProvider : () -> MMKV {
    override fun invoke(): MMKV = MMKV.mmkvWithID("comic_ad")
}
