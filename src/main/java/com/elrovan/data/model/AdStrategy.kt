/*
 * Holds ad-related settings as one immutable value, read from JSON by Gson. Each property is bound
 * to a snake_case key through Gson's SerializedName annotation, imported under the alias
 * JsonFieldName and applied to the backing field. Because every property has a default, a value
 * can also be built in code with no arguments and then adjusted with copy().
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor on
 * the JVM. Gson uses that constructor when it exists, so a key missing from the JSON keeps the
 * default shown here, for example enableBannerAd stays false and freeEpisodes stays 10. A key sent
 * as JSON null can still set a property to null, since Gson writes fields by reflection and skips
 * Kotlin's null checks.
 */
data class AdStrategy(
    @field:JsonFieldName("ad_global_switch")        val adGlobalSwitch: Boolean = true,
    @field:JsonFieldName("enable_splash_ad")        val enableSplashAd: Boolean = true,
    @field:JsonFieldName("enable_reward_ad")        val enableRewardAd: Boolean = true,
    @field:JsonFieldName("enable_interstitial_ad")  val enableInterstitialAd: Boolean = true,
    /** 全局 Banner 开关（默认关闭） */
    @field:JsonFieldName("enable_banner_ad")        val enableBannerAd: Boolean = false,
    /** 全局信息流开关（默认关闭） */
    @field:JsonFieldName("enable_feed_ad")          val enableFeedAd: Boolean = false,
    @field:JsonFieldName("free_episodes")           val freeEpisodes: Int = 10,
    @field:JsonFieldName("episode_ad_interval")     val episodeAdInterval: Int = 1,   // 每N集看广
    @field:JsonFieldName("daily_ad_free_count")     val dailyAdFreeCount: Int = 3,
    @field:JsonFieldName("pure_mode_ad_count")      val pureModeAdCount: Int = 1,
    @field:JsonFieldName("ad_cooldown_mins")        val adCooldownMins: Int = 30,
    @field:JsonFieldName("daily_ad_limit")          val dailyAdLimit: Int = 0,        // 每日看广次数上限
    @field:JsonFieldName("comic_cache_daily_ad_limit") val comicCacheDailyAdLimit: Int = 5,
    @field:JsonFieldName("comic_cache_ad_cooldown_secs") val comicCacheAdCooldownSecs: Int = 120,
    @field:JsonFieldName("csj_app_id")              val csjAppId: String = "",
    @field:JsonFieldName("read_page_number")        val readPageNumber: Int = 5,
    @field:JsonFieldName("background_tail_time")    val backgroundTailTime: Int = 300,
    @field:JsonFieldName("new_user_day")            val newUserDay: Int = 0,           // 新用户保护期(天)
    @field:JsonFieldName("new_user_ad_free")        val newUserAdFree: Boolean = false,
    @field:JsonFieldName("read_page_time")          val readPageTime: Int = 30,
    @field:JsonFieldName("home_page_interstitial_time") val homePageInterstitialTime: Int = 15,
    @field:JsonFieldName("quest")                   val quest: Int = 1,
    @field:JsonFieldName("daily_ad_free_cooldown")  val dailyAdFreeCooldown: Int = 60,
    @field:JsonFieldName("no_distraction_cooldown") val noDistractionCooldown: Int = 30,
    @field:JsonFieldName("drama_ad_mode") val dramaAdMode: Int = 0,
    @field:JsonFieldName("drama_player_ad_time") val dramaPlayerAdTime: Int = 0,
    /** 是否启用 Draw 广告 */
    @field:JsonFieldName("enable_draw_ad")        val enableDrawAd: Boolean = false,
    /** 短剧 Draw 页滑动等待秒数 */
    @field:JsonFieldName("drama_draw_swipe_wait_secs") val dramaDrawSwipeWaitSecs: Int = 5,
)
