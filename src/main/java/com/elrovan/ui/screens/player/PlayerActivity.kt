/*
 * Opens a portrait-locked, edge-to-edge player screen that keeps the display awake. It reads the
 * drama, episode, start progress and landscape flag from the launching intent, logs a player_open
 * event with them, and passes them and the activity itself to PlayerActivityContent.
 */
package com.elrovan.ui.screens.player

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.player.PlayerActivityContent
import app.telemetry.EventTracker
import dagger.hilt.android.AndroidEntryPoint

/**
 * 播放器Activity — 竖屏短剧沉浸式播放
 * 使用Compose UI，传递进度和横竖屏状态
 */
@AndroidEntryPoint
class PlayerActivity : Hilt_PlayerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 锁定竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // 沉浸式全屏
        enableEdgeToEdge()
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Missing extras fall back to drama id 0, episode 1, progress 0 and landscape false, so a
        // bare intent still opens episode 1 at the start.
        val dramaId = intent.getLongExtra("drama_id", 0)
        val episodeNum = intent.getIntExtra("episode_num", 1)
        val progress = intent.getIntExtra("progress", 0)
        val isGrid4Landscape = intent.getBooleanExtra("landscape", false)

        EventTracker.trackEvent("player_open", mapOf("drama_id" to dramaId, "episode_num" to episodeNum, "landscape" to isGrid4Landscape))

        setContent {
            PlayerActivityContent(
                dramaId = dramaId,
                startEpisodeNum = episodeNum,
                progress = progress,
                isGrid4Landscape = isGrid4Landscape,
                activity = this
            )
        }
    }
}
