/*
 * Closes one layer per back press, checking chapter list, then settings panel, then bars. With
 * none open, it saves progress, skips the next eligible interstitial ad and finishes the activity.
 */
package com.elrovan.ui.reader

import androidx.activity.OnBackPressedCallback
import com.elrovan.ad.InterstitialAdManager

/**
 * 返回键回调：优先收起面板/工具栏，否则保存进度后关闭，并跳过下一次符合条件的插屏广告。
 */
internal class BackPressCallback(private val activity: ComicReaderActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val a = activity
        when {
            a.chapterListShowing -> a.hideChapterList()
            a.settingsShowing -> a.hideSettingsPanel()
            a.barsVisible -> a.toggleBars()
            else -> {
                a.saveProgressNow()
                InterstitialAdManager.skipNextEligibleShow()
                a.finish()
            }
        }
    }
}
