/*
 * Glide callback for one page image that touches the holder only while holder.pageKey still equals
 * this URL. On success it reveals the image. For full loads it also records the intrinsic size in
 * the shared page-size cache and sets the view height to keep the aspect ratio at screen width.
 * Preload-only loads just reset minimum heights.
 */
package com.elrovan.ui.reader;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elrovan.data.model.ComicPage;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.RequestListener;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

/**
 * 单张漫画图片加载监听器
 *
 * <p>触发条件：页面图片加载完成回调。
 */
public final class PageImageListener implements RequestListener<Drawable> {
    @NonNull public final String url;

    @NonNull public final ComicPageAdapter.PageViewHolder holder;

    /**
     * When true, the size is not recorded and the view height is left unchanged.
     */
    public final boolean preloadOnly;

    @NonNull public final ComicPage page;

    public PageImageListener(
            @NonNull String url,
            @NonNull ComicPageAdapter.PageViewHolder holder,
            boolean preloadOnly,
            @NonNull ComicPage page
    ) {
        this.url = url;
        this.holder = holder;
        this.preloadOnly = preloadOnly;
        this.page = page;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
        if (Intrinsics.areEqual(url, holder.pageKey)) holder.showMissingMessage("本页图片加载失败");
        // Returning false lets Glide continue its normal failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
        // Delegates to the overload that holds the logic.
        return onResourceReady(resource, model, dataSource);
    }

    public final boolean onResourceReady(Object obj, @NonNull Object other, @NonNull DataSource dataSource) {
        Drawable drawable = (Drawable) obj;
        Intrinsics.checkNotNullParameter(other, "model");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        boolean result;
        // holder 已被复用到其他页面时不处理
        if (!Intrinsics.areEqual(url, holder.pageKey)) {
            // Returning true tells Glide the event is handled, so it does not set this drawable on
            // a view now showing another page.
            result = true;
        } else {
            holder.showImageOnly();
            if (!preloadOnly) {
                int pWidth = drawable.getIntrinsicWidth();
                int pHeight = drawable.getIntrinsicHeight();
                // Drawables without an intrinsic size report -1 and are skipped.
                if (pWidth > 0 && pHeight > 0) {
                    ConcurrentHashMap map = ComicPageAdapter.pageSizeCache;
                    // The cache is keyed by buildPageKey(page), not by the request URL.
                    String cacheKey = ComicPageAdapter.PageViewHolder.buildPageKey(page);
                    map.put(cacheKey, new Pair(pWidth, pHeight));
                    View imageView = holder.imageView;
                    int screenWidth = imageView.getContext().getResources().getDisplayMetrics().widthPixels;
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    // A 1080px screen and an 800x2400 image give 1080 * 2400 / 800 = 3240px,
                    // computed in float and truncated.
                    layoutParams.height = (int) ((float) screenWidth * pHeight / pWidth);
                    imageView.setLayoutParams(layoutParams);
                    holder.resetMinimumHeights();
                }
            } else {
                holder.resetMinimumHeights();
            }
            // Returning false lets Glide put the drawable into the target.
            result = false;
        }
        return result;
    }
}
