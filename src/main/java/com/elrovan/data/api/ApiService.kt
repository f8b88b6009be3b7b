/*
 * Declares the Retrofit endpoints the app uses for accounts, home content, dramas, comics,
 * favorites, history, ads, notifications, promotion, feedback and wishlist requests, with each
 * suspend function making one HTTP call. Paths have no leading slash, so Retrofit resolves them
 * against the base URL of the Retrofit instance that creates this service. Most calls return the
 * ApiResponse wrapper decoded by the converter. The two ad-config calls return the raw Response
 * and body so the caller can parse them itself. getFeatureConfig sends no-cache headers plus a
 * caller-supplied _ts query value, so a different value on each call gives a distinct URL that
 * HTTP caches will not answer from a stored copy.
 */
package com.elrovan.data.api

import com.elrovan.data.model.AdEntitlementSnapshot
import com.elrovan.data.model.AdLogResult
import com.elrovan.data.model.ApiResponse
import com.elrovan.data.model.AppVersion
import com.elrovan.data.model.Banner
import com.elrovan.data.model.Category
import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicCategory
import com.elrovan.data.model.ComicChapter
import com.elrovan.data.model.ComicHistoryItem
import com.elrovan.data.model.ComicProgressResponse
import com.elrovan.data.model.ComicReaderAdState
import com.elrovan.data.model.CoverKeyResponse
import com.elrovan.data.model.DeviceAccountStatus
import com.elrovan.data.model.DownloadQuotaConsumeResult
import com.elrovan.data.model.Drama
import com.elrovan.data.model.Episode
import com.elrovan.data.model.Favorite
import com.elrovan.data.model.FeatureConfig
import com.elrovan.data.model.FeedbackRecord
import com.elrovan.data.model.FeedbackThread
import com.elrovan.data.model.FindCartoonRecord
import com.elrovan.data.model.FindCartoonThread
import com.elrovan.data.model.FreeAdTime
import com.elrovan.data.model.HomeData
import com.elrovan.data.model.InviteClaimResult
import com.elrovan.data.model.InviteUser
import com.elrovan.data.model.LoginResponse
import com.elrovan.data.model.MarqueeNotice
import com.elrovan.data.model.NotifyMessage
import com.elrovan.data.model.PageData
import com.elrovan.data.model.PromoteConfig
import com.elrovan.data.model.PromoteInfo
import com.elrovan.data.model.Subscription
import com.elrovan.data.model.TheaterFeedItem
import com.elrovan.data.model.UnreadCount
import com.elrovan.data.model.User
import com.elrovan.data.model.WatchHistory

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import okhttp3.ResponseBody

/**
 * Retrofit implements this interface at runtime. For every method returning ApiResponse, a non-2xx
 * status makes the suspend call throw HttpException, and a body the converter cannot read throws
 * from the converter, so callers must catch both rather than expect an error value.
 */
interface ApiService {

    @POST("auth/guest")
    suspend fun register(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<LoginResponse>

    /**
     * Returns the same LoginResponse type as register, so guest and account logins can share one
     * result handler.
     */
    @POST("auth/login")
    suspend fun accountLogin(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<LoginResponse>

    @POST("auth/logout")
    suspend fun logout(): ApiResponse<Unit>

    @GET("user/profile")
    suspend fun getProfile(): ApiResponse<User>

    // ===== Home =====
    @GET("home/data")
    suspend fun getHomeData(): ApiResponse<HomeData>

    @GET("home/banners")
    suspend fun getBanners(): ApiResponse<List<Banner>>

    @GET("marquee")
    suspend fun getMarquee(): ApiResponse<List<MarqueeNotice>>

    /**
     * Defaults give page 1 with 20 items, sent as page and page_size.
     */
    @GET("home/recommend")
    suspend fun getRecommend(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): ApiResponse<PageData<Drama>>

    /**
     * Defaults are six items per page, content_type 2 and gender 0. Non-null Int query values are
     * always appended, so these filters are sent even when the caller passes nothing.
     */
    @GET("home/guess-you-like")
    suspend fun getGuessYouLike(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 6,
        @Query("content_type") contentType: Int = 2,
        @Query("gender") gender: Int = 0
    ): ApiResponse<PageData<Drama>>

    // ===== Category =====
    @GET("categories")
    suspend fun getCategories(): ApiResponse<List<Category>>

    // ===== Drama =====
    @GET("dramas")
    suspend fun getDramas(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20,
        @Query("category_id") categoryId: Long? = null,
        @Query("keyword") keyword: String? = null,
        @Query("sort") sort: String? = null
    ): ApiResponse<PageData<Drama>>

    /**
     * The id is substituted into the path segment and URL-encoded by Retrofit.
     */
    @GET("dramas/{id}")
    suspend fun getDramaDetail(@Path("id") id: Long): ApiResponse<Drama>

    @GET("dramas/{id}/episodes")
    suspend fun getEpisodes(@Path("id") id: Long): ApiResponse<List<Episode>>

    // ===== Comic =====
    @GET("comic-categories")
    suspend fun getComicCategories(): ApiResponse<List<ComicCategory>>

    /**
     * The request object is sent as the body through the converter. The result is a plain list
     * with no PageData, so there is no paging.
     */
    @POST("comics/ranking")
    suspend fun getRanking(@Body body: GetRankingReq): ApiResponse<List<Comic>>

    /**
     * Calls dramas/ranking and returns List<Drama>, while getRanking calls comics/ranking and
     * returns comics.
     */
    @POST("dramas/ranking")
    suspend fun getRankingChapterData(@Body body: GetChapterRankingReq): ApiResponse<List<Drama>>

    /**
     * Comic listings page with "size", unlike the drama endpoints, which use "page_size". Null
     * query arguments are left out of the URL, so only the filters given are sent. For example,
     * getComics(keyword = "x") requests comics?page=1&size=20&keyword=x.
     */
    @GET("comics")
    suspend fun getComics(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
        @Query("category_id") categoryId: Long? = null,
        @Query("keyword") keyword: String? = null,
        @Query("sort") sort: String? = null,
        @Query("gender") gender: Int? = null
    ): ApiResponse<PageData<Comic>>

    /**
     * Calls the same comics endpoint as getComics but can send only paging and category, never
     * keyword, sort or gender.
     */
    @GET("comics")
    suspend fun getComicList(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
        @Query("category_id") categoryId: Long? = null
    ): ApiResponse<PageData<Comic>>

    @GET("comics/{id}")
    suspend fun getComicDetail(@Path("id") id: Long): ApiResponse<Comic>

    @GET("comics/{id}/chapters")
    suspend fun getComicChapters(@Path("id") id: Long): ApiResponse<List<ComicChapter>>

    /**
     * Reads from the path that updateComicProgress posts to, so the two differ only by HTTP
     * method.
     */
    @GET("comics/{id}/progress")
    suspend fun getComicProgress(@Path("id") id: Long): ApiResponse<ComicProgressResponse>

    /**
     * The state, challenge and claim calls all return ComicReaderAdState, so a caller can replace
     * the state it holds with each response.
     */
    @GET("comics/{id}/reader-ad/state")
    suspend fun getComicReaderAdState(@Path("id") id: Long): ApiResponse<ComicReaderAdState>

    @POST("comics/{id}/reader-ad/challenge")
    suspend fun createComicReaderAdChallenge(@Path("id") id: Long): ApiResponse<ComicReaderAdState>

    /**
     * Values in the claim body are non-null Any, so the map cannot carry null entries.
     */
    @POST("comics/{id}/reader-ad/claim")
    suspend fun claimComicReaderAdPass(
        @Path("id") id: Long,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ApiResponse<ComicReaderAdState>

    /**
     * The drama player-ad calls reuse ComicReaderAdState, so the same model and handling cover
     * both comics and dramas.
     */
    @GET("dramas/{id}/player-ad/state")
    suspend fun getDramaPlayerAdState(@Path("id") id: Long): ApiResponse<ComicReaderAdState>

    @POST("dramas/{id}/player-ad/challenge")
    suspend fun createDramaPlayerAdChallenge(@Path("id") id: Long): ApiResponse<ComicReaderAdState>

    @POST("dramas/{id}/player-ad/claim")
    suspend fun claimDramaPlayerAdPass(
        @Path("id") id: Long,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ApiResponse<ComicReaderAdState>

    /**
     * The body allows null values, which the converter decides how to serialize.
     */
    @POST("comics/{id}/progress")
    suspend fun updateComicProgress(
        @Path("id") id: Long,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): ApiResponse<Unit>

    /**
     * Comic history pages with "size", whereas drama history uses "page_size".
     */
    @GET("comic-history")
    suspend fun getComicHistory(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20
    ): ApiResponse<PageData<ComicHistoryItem>>

    @GET("comic-favorites")
    suspend fun getComicFavorites(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20
    ): ApiResponse<PageData<Comic>>

    /**
     * Adding and removing a comic favorite use the same path and differ only by POST versus
     * DELETE.
     */
    @POST("comics/{id}/favorite")
    suspend fun addComicFavorite(@Path("id") id: Long): ApiResponse<Unit>

    @DELETE("comics/{id}/favorite")
    suspend fun removeComicFavorite(@Path("id") id: Long): ApiResponse<Unit>

    /**
     * Clears all comic history, while deleteComicHistory removes only one comic's entry.
     */
    @DELETE("comic-history")
    suspend fun clearComicHistory(): ApiResponse<Unit>

    @DELETE("comics/{id}/history")
    suspend fun deleteComicHistory(@Path("id") id: Long): ApiResponse<Unit>

    // ===== Favorite =====
    @POST("favorites")
    suspend fun addFavorite(@Body body: Map<String, Long>): ApiResponse<Unit>

    /**
     * The drama id goes in the path here, but addFavorite sends it inside a Map<String, Long>
     * body.
     */
    @DELETE("favorites/{drama_id}")
    suspend fun removeFavorite(@Path("drama_id") dramaId: Long): ApiResponse<Unit>

    @GET("favorites")
    suspend fun getFavorites(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): ApiResponse<PageData<Favorite>>

    // ===== Watch History =====
    @POST("history/progress")
    suspend fun reportProgress(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<Unit>

    @GET("history")
    suspend fun getHistory(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): ApiResponse<PageData<WatchHistory>>

    /**
     * Takes no id, so it clears all drama history, while deleteHistory targets one drama.
     */
    @DELETE("history")
    suspend fun clearHistory(): ApiResponse<Unit>

    @DELETE("history/{drama_id}")
    suspend fun deleteHistory(@Path("drama_id") dramaId: Long): ApiResponse<Unit>

    // ===== Ad =====
    @POST("ad/unlock")
    suspend fun unlockEpisode(@Body body: Map<String, Long>): ApiResponse<Unit>

    @GET("ad/entitlements")
    suspend fun getAdEntitlements(): ApiResponse<AdEntitlementSnapshot>

    // ===== Search =====
    @GET("search")
    suspend fun search(
        @Query("keyword") keyword: String,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): ApiResponse<PageData<Drama>>

    /**
     * content_type defaults to 2, the same default used by getGuessYouLike.
     */
    @GET("search/hot")
    suspend fun getHotKeywords(
        @Query("content_type") contentType: Int = 2
    ): ApiResponse<List<String>>

    /**
     * q is a non-null String, so the query parameter is always present, even when it is empty.
     */
    @GET("search/suggest")
    suspend fun getSearchSuggestions(
        @Query("q") q: String
    ): ApiResponse<List<String>>

    // ===== User =====
    @POST("auth/bind-account")
    suspend fun bindAccount(@Body body: Map<String, String>): ApiResponse<Unit>

    @GET("auth/device-account")
    suspend fun getDeviceAccountStatus(): ApiResponse<DeviceAccountStatus>

    /**
     * Like the other auth calls with Map<String, String> bodies, this sends only string fields.
     */
    @POST("auth/change-password")
    suspend fun changePassword(@Body body: Map<String, String>): ApiResponse<Unit>

    @POST("auth/forgot-password")
    suspend fun forgotPassword(@Body body: Map<String, String>): ApiResponse<Unit>

    @POST("auth/reset-password")
    suspend fun resetPassword(@Body body: Map<String, String>): ApiResponse<Unit>

    // ===== Notify =====
    @GET("notifications")
    suspend fun getNotifications(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): ApiResponse<PageData<NotifyMessage>>

    @GET("notifications/unread")
    suspend fun getUnreadCount(): ApiResponse<UnreadCount>

    /**
     * Values are non-null Any, so every entry must hold a value.
     */
    @POST("notifications/read")
    suspend fun markNotifyRead(@Body body: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Unit>

    @DELETE("notifications/{id}")
    suspend fun deleteNotification(@Path("id") id: Long): ApiResponse<Unit>

    @POST("push/register")
    suspend fun registerPush(@Body body: Map<String, String>): ApiResponse<Unit>

    /**
     * A DELETE with no id or body, so the request carries nothing that names a device or token.
     */
    @DELETE("push/unregister")
    suspend fun unregisterPush(): ApiResponse<Unit>

    // ===== Subscription =====
    @POST("subscriptions")
    suspend fun subscribe(@Body body: Map<String, Long>): ApiResponse<Unit>

    @DELETE("subscriptions/{drama_id}")
    suspend fun unsubscribe(@Path("drama_id") dramaId: Long): ApiResponse<Unit>

    /**
     * Returns PageData but sends no page or size, so the server chooses which page comes back.
     */
    @GET("subscriptions")
    suspend fun getSubscriptions(): ApiResponse<PageData<Subscription>>

    // ===== Track =====
    @POST("track/events")
    suspend fun trackEvents(@Body events: List<Map<String, @JvmSuppressWildcards Any?>>): ApiResponse<Unit>

    // ===== App Version =====
    @GET("app/check-update")
    suspend fun checkUpdate(
        @Query("platform") platform: Int,
        @Query("version_code") versionCode: Int
    ): ApiResponse<AppVersion>

    // ===== Feature Config =====
    @GET("config/features")
    @Headers("Cache-Control: no-cache, no-store, max-age=0", "Pragma: no-cache")
    suspend fun getFeatureConfig(@Query("_ts") ts: Long): ApiResponse<FeatureConfig>

    @POST("device/attribution-ids")
    suspend fun reportAttributionIds(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<Unit>

    // ===== Invite / Promote =====
    @GET("promote/config")
    suspend fun getPromoteConfig(): ApiResponse<PromoteConfig>

    @GET("promote/info")
    suspend fun getPromoteInfo(): ApiResponse<PromoteInfo>

    /**
     * Unlike recordShare, this returns a result model instead of Unit.
     */
    @POST("promote/claim")
    suspend fun claimInviteCode(@Body body: Map<String, String>): ApiResponse<InviteClaimResult>

    @POST("promote/share")
    suspend fun recordShare(@Body body: Map<String, String>): ApiResponse<Unit>

    @GET("promote/free-time")
    suspend fun getFreeAdTime(): ApiResponse<FreeAdTime>

    /**
     * Invite pages use page_size, defaulting to page 1 with 20 items.
     */
    @GET("promote/invite-list")
    suspend fun getInviteList(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): ApiResponse<PageData<InviteUser>>

    // ===== Feedback =====
    @POST("feedback")
    suspend fun submitFeedback(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<Unit>

    @GET("feedback")
    suspend fun getFeedbackRecords(): ApiResponse<List<FeedbackRecord>>

    @GET("feedback/{id}/thread")
    suspend fun getFeedbackThread(@Path("id") id: Long): ApiResponse<FeedbackThread>

    /**
     * Sends the feedback id in the path and the reply fields in a string map body.
     */
    @POST("feedback/{id}/reply")
    suspend fun replyFeedback(
        @Path("id") id: Long,
        @Body body: Map<String, String>
    ): ApiResponse<Unit>

    @DELETE("feedback/{id}")
    suspend fun deleteFeedback(@Path("id") id: Long): ApiResponse<Unit>

    // ===== Find Drama (Wishlist) =====
    @POST("wishlist")
    suspend fun submitWish(@Body body: Map<String, String>): ApiResponse<Unit>

    /**
     * Wishlist calls decode into FindCartoonRecord and FindCartoonThread, the same models the
     * find-cartoon calls use, so both lists can share one rendering path.
     */
    @GET("wishlist")
    suspend fun getFindDramas(): ApiResponse<List<FindCartoonRecord>>

    @GET("wishlist/{id}/thread")
    suspend fun getFindDramaThread(@Path("id") id: Long): ApiResponse<FindCartoonThread>

    @DELETE("wishlist/{id}")
    suspend fun deleteFindDrama(@Path("id") id: Long): ApiResponse<Unit>

    @POST("wishlist/{id}/reply")
    suspend fun replyFindDrama(
        @Path("id") id: Long,
        @Body body: Map<String, String>
    ): ApiResponse<Unit>

    // ===== Find Cartoon =====
    @POST("find-cartoon")
    suspend fun submitFindCartoon(@Body body: Map<String, String>): ApiResponse<Unit>

    /**
     * Has the same shape as the wishlist calls but under the find-cartoon path.
     */
    @GET("find-cartoon")
    suspend fun getFindCartoons(): ApiResponse<List<FindCartoonRecord>>

    @GET("find-cartoon/{id}/thread")
    suspend fun getFindCartoonThread(@Path("id") id: Long): ApiResponse<FindCartoonThread>

    @DELETE("find-cartoon/{id}")
    suspend fun deleteFindCartoon(@Path("id") id: Long): ApiResponse<Unit>

    @POST("find-cartoon/{id}/reply")
    suspend fun replyFindCartoon(
        @Path("id") id: Long,
        @Body body: Map<String, String>
    ): ApiResponse<Unit>

    // ===== Cover Key =====
    @GET("dramas/{id}/cover-key")
    suspend fun getCoverKey(@Path("id") id: Long): ApiResponse<CoverKeyResponse>

    /**
     * Like getCoverKey for dramas, this returns CoverKeyResponse, here for a comic id.
     */
    @GET("comics/{id}/cover-key")
    suspend fun getComicCoverKey(@Path("id") id: Long): ApiResponse<CoverKeyResponse>

    @POST("ad/report")
    suspend fun reportAdEvent(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<Unit>

    /**
     * Int values are final, so the map needs no wildcard suppression. The server's result comes
     * back as DownloadQuotaConsumeResult.
     */
    @POST("ad/download-quota/consume")
    suspend fun consumeDownloadQuota(
        @Body body: Map<String, Int>
    ): ApiResponse<DownloadQuotaConsumeResult>

    // ===== Ad Config =====
    @GET("ad/config")
    suspend fun getAdConfigRaw(@Query("platform") platform: Int = 1): Response<ResponseBody>

    /**
     * Like getAdConfigRaw, this returns the undecoded Response, so a non-2xx status does not
     * throw. The caller reads the status and the ResponseBody, which can be consumed only once and
     * must be closed.
     */
    @GET("ad/config/public")
    suspend fun getAdPublicConfigRaw(@Query("platform") platform: Int = 1): Response<ResponseBody>

    /**
     * Sends a string-only map and returns AdLogResult, unlike reportAdEvent, which returns Unit.
     */
    @POST("ad/log")
    suspend fun logAdEvent(@Body body: Map<String, String>): ApiResponse<AdLogResult>

    // ===== Theater =====
    @GET("theater/feed")
    suspend fun getTheaterFeed(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 20
    ): ApiResponse<PageData<TheaterFeedItem>>
}
