/*
 * Declares Retrofit GET endpoints that each download a zip archive and return the raw ResponseBody
 * without decoding it, so callers must unpack and parse the contents themselves. Each argument
 * fills a path placeholder relative to the configured base URL. For example, getComicZip(3, 3012)
 * requests static/comic/3/3012.zip. Every method is suspend, so it must be called from a
 * coroutine.
 */
package com.elrovan.data.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * 静态数据 API
 */
interface StaticApiService {

    /**
     * The appId becomes its own path segment, so each app id has a separate home archive.
     */
    @GET("static/{app_id}/home.zip")
    suspend fun getHomeZip(@Path("app_id") appId: String): ResponseBody

    /**
     * Unlike getComicZip, the chapter path has no shard segment and is keyed only by comic id and
     * chapter number.
     */
    @GET("static/comic/chapter/{comic_id}/{chapter_num}.zip")
    suspend fun getChapterPages(
        @Path("comic_id") comicId: Long,
        @Path("chapter_num") chapterNum: Int
    ): ResponseBody

    @GET("static/comic/{shard}/{comic_id}.zip")
    suspend fun getComicZip(
        @Path("shard") shard: Long,
        @Path("comic_id") comicId: Long
    ): ResponseBody

    @GET("static/drama/{shard}/{drama_id}.zip")
    suspend fun getDramaZip(
        @Path("shard") shard: Long,
        @Path("drama_id") dramaId: Long
    ): ResponseBody

    /**
     * Called with no argument, this requests static/recommend/default.zip.
     */
    @GET("static/recommend/{app_id}.zip")
    suspend fun getRecommend(@Path("app_id") appId: String = "default"): ResponseBody

    @GET("static/ranking/{type}.zip")
    suspend fun getRanking(@Path("type") type: String): ResponseBody

    @GET("static/category/list.zip")
    suspend fun getCategories(): ResponseBody

    /**
     * The page is a path segment, not a query parameter, so each page is a separate static file.
     */
    @GET("static/category/{category_id}/{page}.zip")
    suspend fun getCategoryComics(
        @Path("category_id") categoryId: Long,
        @Path("page") page: Int
    ): ResponseBody

    // ── 短剧静态接口 ──

    @GET("static/{app_id}/index/banner.zip")
    suspend fun getDramaBanners(@Path("app_id") appId: String): ResponseBody

    /** 短剧分区索引 */
    @GET("static/column_index/{app_id}.zip")
    suspend fun getDramaColumnIndex(@Path("app_id") appId: String): ResponseBody

    /** 单个分区内容，由调用方传入完整 URL */
    @GET
    suspend fun getDramaColumnContent(
        @Url url: String
    ): ResponseBody

    @GET("static/drama_category/list.zip")
    suspend fun getDramaCategories(): ResponseBody

    @GET("static/drama_category/{category_id}/{page}.zip")
    suspend fun getDramaCategoryDramas(
        @Path("category_id") categoryId: Long,
        @Path("page") page: Int
    ): ResponseBody

    /**
     * The Int gender is written into the path as decimal digits, so gender 1 gives
     * static/ranking/drama/1/<type>.zip.
     */
    @GET("static/ranking/drama/{gender}/{type}.zip")
    suspend fun getDramaRanking(
        @Path("gender") gender: Int,
        @Path("type") type: String
    ): ResponseBody

    /**
     * This drama recommendation archive lives under the ranking path, not the recommend path that
     * getRecommend uses.
     */
    @GET("static/ranking/{app_id}/reco.zip")
    suspend fun getDramaRecommend(@Path("app_id") appId: String): ResponseBody

    // ── 热门搜索 ──

    @GET("static/search/hot_comic.zip")
    suspend fun getComicHotKeywords(): ResponseBody

    /**
     * Comics and dramas have separate hot keyword archives, and getHotKeywordsFallback reads a
     * shared hot.zip instead.
     */
    @GET("static/search/hot_drama.zip")
    suspend fun getDramaHotKeywords(): ResponseBody

    /** 通用降级 */
    @GET("static/search/hot.zip")
    suspend fun getHotKeywordsFallback(): ResponseBody

    // ── 排行榜静态接口 ──

    @GET("static/ranking/comic/{gender}/{type}.zip")
    suspend fun getComicRanking(
        @Path("gender") gender: Int,
        @Path("type") type: String
    ): ResponseBody
}
