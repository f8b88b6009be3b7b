/*
 * Defines every navigation destination as a singleton subclass of one sealed class, each holding a
 * route pattern, a display title and, for the main sections, filled and outlined icons. The
 * navigation graph matches the patterns that contain brace placeholders, and the matching
 * createRoute fills the same shape with concrete values. Those builders always emit every query
 * parameter, using 0 or empty strings when no value is given. The free-text values of Feedback and
 * FindContent pass through android.net.Uri.encode, so characters such as & or spaces cannot split
 * the query.
 */
package com.elrovan.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.MenuBook
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.PlayCircle
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * App routes. [bottomNavItems] is lazy-initialized.
 */
sealed class Screen(
    val route: String,
    val title: String,
    val icon: ImageVector? = null,
    val iconOutlined: ImageVector? = null
) {
    // --- Bottom nav ---
    object Home : Screen("home", "首页", Icons.Filled.Home, Icons.Outlined.Home)
    /**
     * Following pairs the filled Favorite icon with the outlined FavoriteBorder as its
     * iconOutlined.
     */
    object Following : Screen("following", "追更", Icons.Filled.Favorite, Icons.Outlined.FavoriteBorder)
    object Discover : Screen("discover", "发现", Icons.Filled.Explore, Icons.Outlined.Explore)
    object Mine : Screen("mine", "我的", Icons.Filled.Person, Icons.Outlined.Person)

    // --- Non-bottom-nav pages ---
    object Theater : Screen("theater", "剧场", Icons.Filled.PlayCircle, Icons.Outlined.PlayCircle)
    object Comic : Screen("comic", "书架", Icons.Filled.MenuBook, Icons.Outlined.MenuBook)

    // --- Subscriptions ---
    object Subscriptions : Screen("subscriptions", "我的追剧")

    // --- History ---
    object History : Screen("history", "漫剧历史")
    /**
     * Title-only objects such as this one leave both icon fields null.
     */
    object ComicHistory : Screen("comic_history", "漫画阅读记录")

    // --- Onboarding ---
    object GenderSelect : Screen("gender_select", "选择性别")

    // --- Other pages ---
    object Settings : Screen("settings", "设置")
    /** A drama's error report: the drama as URL-encoded JSON in [data]. */
    object NetworkErrorFeedback : Screen("network_error_feedback/{data}", "纠错") {
        /**
         * data is inserted as given, without encoding, so the caller must pass it already encoded;
         * a raw slash would add a path segment, and the pattern would no longer match.
         */
        fun createRoute(data: String) = "network_error_feedback/$data"
    }
    object TaskSquare : Screen("task_square", "任务广场")
    object MessageCenter : Screen("message_center", "消息中心")
    object HotRank : Screen("hot_rank", "热播榜")
    object NewRelease : Screen("new_release", "新上架")
    object Promote : Screen("promote", "推广")
    object Downloads : Screen("downloads", "我的缓存")
    object Ranking : Screen("ranking", "排行榜")
    object About : Screen("about", "关于")
    object Feedback : Screen("feedback?cartoonId={cartoonId}&cartoonName={cartoonName}&prefill={prefill}&mode={mode}", "意见反馈") {
        const val baseRoute = "feedback"
        /**
         * Example: createRoute(12, "A&B") gives
         * feedback?cartoonId=12&cartoonName=A%26B&prefill=&mode=, with the ampersand encoded so it
         * is not read as the start of a new parameter.
         */
        fun createRoute(cartoonId: Long = 0, cartoonName: String = "", prefill: String = "", mode: String = "") =
            "feedback?cartoonId=$cartoonId&cartoonName=${android.net.Uri.encode(cartoonName)}&prefill=${android.net.Uri.encode(prefill)}&mode=${android.net.Uri.encode(mode)}"
    }
    object FeedbackHistory : Screen("feedback_history?threadId={threadId}", "我的反馈") {
        const val baseRoute = "feedback_history"
        /**
         * Example: createRoute(7) gives feedback_history?threadId=7, and createRoute() passes
         * threadId=0.
         */
        fun createRoute(threadId: Long = 0) = "feedback_history?threadId=$threadId"
    }
    object Search : Screen("search", "搜索")
    object Category : Screen("category/{categoryId}", "分类") {
        fun createRoute(categoryId: Long) = "category/$categoryId"
    }
    object DramaDetail : Screen("drama/{dramaId}", "剧集详情") {
        fun createRoute(dramaId: Long) = "drama/$dramaId"
    }
    object ComicDetail : Screen("comic_detail/{comicId}", "漫画详情") {
        fun createRoute(comicId: Long) = "comic_detail/$comicId"
    }
    object Player : Screen("player/{dramaId}/{episodeNum}?progress={progress}&landscape={landscape}", "播放器") {
        /**
         * Example: createRoute(5, 3) yields player/5/3?progress=0&landscape=false.
         */
        fun createRoute(
            dramaId: Long, episodeNum: Int,
            progress: Int = 0, landscape: Boolean = false,
        ) = "player/$dramaId/$episodeNum?progress=$progress&landscape=$landscape"
    }
    object ComicReader : Screen("comic/{comicId}/chapter/{chapterNum}?page={pageNum}", "漫画阅读") {
        /**
         * The query key is page but its placeholder is pageNum, so the graph exposes the value
         * under pageNum; for example, createRoute(9, 2) gives comic/9/chapter/2?page=1.
         */
        fun createRoute(comicId: Long, chapterNum: Int, pageNum: Int = 1) =
            "comic/$comicId/chapter/$chapterNum?page=$pageNum"
    }

    /**
     * Example: createRoute(tab = 5, keyword = "a b") yields
     * find_content?tab=1&keyword=a%20b&threadId=0.
     */
    object FindContent : Screen("find_content?tab={tab}&keyword={keyword}&threadId={threadId}", "找漫画/漫剧") {
        const val baseRoute = "find_content"
        // The tab index is clamped to 0..1.
        fun createRoute(tab: Int = 0, keyword: String = "", threadId: Long = 0) =
            "find_content?tab=${tab.coerceIn(0, 1)}&keyword=${android.net.Uri.encode(keyword)}&threadId=$threadId"
    }

    /**
     * Theater and Comic carry icons too but are not in the list; lazy builds the list on first
     * read and is synchronized by default, so every caller gets the same List instance.
     */
    companion object {
        /**
         * 底部导航：首页、追更、发现、我的
         */
        val bottomNavItems by lazy { listOf(Home, Following, Discover, Mine) }
    }
}
