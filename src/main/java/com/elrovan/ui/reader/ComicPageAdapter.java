/*
 * Turns a list of reader items into a vertically scrolling comic reader with two view types: image
 * pages and feed-ad slots. Before loading, a page holder may swap the image for a full-screen
 * notice when a rejection override, a disabled feature flag or a failed signature state is
 * present. Otherwise it loads the image from an offline file, through Glide for a plain URL, or
 * through a coroutine bitmap loader for an encrypted URL. Bitmap sizes learned on load go into a
 * shared cache keyed by chapter id and page number, so later binds can reserve a closer height. Ad
 * holders attach a cached ad view or poll until one appears, and recycling cancels loads and
 * polling and resets holder state.
 */
package com.elrovan.ui.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.elrovan.ad.FeedAdCache;
import com.elrovan.data.model.ComicPage;
import com.elrovan.data.model.ReaderItem;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.manlecheng.app.R;

import app.account.UrlUtils;
import kotlin.Pair;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;
import app.download.OfflineCacheKt;
import kotlin.NoWhenBranchMatchedException;
import app.model.FeatureFlags;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import app.reader.ParentTouchLayout;
import app.signing.SignatureState;
import app.signing.RejectionInfo;
import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function3;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@StabilityInferred(parameters = 0)
public final class ComicPageAdapter extends ListAdapter<ReaderItem, RecyclerView.ViewHolder> {
    /**
     * Shared client with a 30 s connect timeout and a 60 s read timeout, which does not follow
     * HTTP or HTTPS redirects.
     */
    public static final OkHttpClient httpClient;
    /**
     * Maps a "chapterId:pageNum" key to a Pair of decoded bitmap width and height. It is static,
     * so every adapter instance and thread shares it; onBitmapLoaded writes to it and bind reads
     * from it.
     */
    public static final ConcurrentHashMap pageSizeCache;
    /**
     * IO dispatcher view that runs at most two tasks at once.
     */
    public static final CoroutineDispatcher limitedDispatcher;
    /**
     * When true, page items and their images use MATCH_PARENT (-1) height instead of WRAP_CONTENT
     * (-2), and bind skips the height estimate. A change only affects items bound after it.
     */
    public boolean fillHeight;
    /**
     * Optional callback, may be null, invoked with (position, bitmap width, bitmap height) after a
     * page bitmap is measured.
     */
    public final Function3 onPageLoaded;
    /**
     * Main-thread scope passed to every page bind; load jobs launched from a holder run in it.
     */
    public final CoroutineScope scope;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        httpClient = builder.connectTimeout(30L, timeUnit).readTimeout(60L, timeUnit).followRedirects(false).followSslRedirects(false).build();
        pageSizeCache = new ConcurrentHashMap<>();
        limitedDispatcher = Dispatchers.getIO().limitedParallelism(2);
    }

    public ComicPageAdapter() {
        this(null);
    }

    public ComicPageAdapter(Function3 onPageLoaded) {
        super(new ReaderItemDiffCallback());
        this.onPageLoaded = onPageLoaded;
        // The scope combines the main dispatcher with a job from FeatureFlags, so jobs started
        // here run on the UI thread unless they switch.
        this.scope = FeatureFlags.createScope(Dispatchers.getMain().plus(FeatureFlags.createJob()));
    }

    @Override
    public final int getItemViewType(int position) {
        ReaderItem item = getItem(position);
        if (item instanceof ReaderItem.Page) {
            return 0;
        }
        if (item instanceof ReaderItem.FeedAd) {
            return 1;
        }
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad slots get a container built in code, full width with wrap-content height; every other
        // type inflates the page layout.
        if (viewType == 1) {
            ParentTouchLayout layout = new ParentTouchLayout(parent, parent.getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            return new FeedAdViewHolder(layout);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comic_page, parent, false);
        return new PageViewHolder(view, onPageLoaded);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReaderItem item = getItem(position);
        if (item instanceof ReaderItem.Page) {
            PageViewHolder p = (PageViewHolder) holder;
            // Width and height are set again on each bind because a reused holder may have been
            // laid out under a different fillHeight value.
            ViewGroup.LayoutParams lp = p.itemView.getLayoutParams();
            lp.width = -1;
            lp.height = fillHeight ? -1 : -2;
            p.itemView.setLayoutParams(lp);
            p.bind(((ReaderItem.Page) item).getPage(), position, scope, fillHeight);
        } else if (item instanceof ReaderItem.FeedAd) {
            FeedAdViewHolder holder2 = (FeedAdViewHolder) holder;
            FrameLayout container = holder2.container;
            // Clearing the old ad view and any pending poll first means one holder never runs two
            // poll loops.
            container.removeAllViews();
            FeedAdPollRunnable pollRunnable = holder2.pollRunnable;
            container.removeCallbacks(pollRunnable);
            holder2.adState = 0;
            // With no cached ad, the container is hidden (8 is GONE) and a preload is requested
            // for the "comic_reader_feed" placement before polling begins.
            if (!holder2.attachCachedAd()) {
                container.setVisibility(8);
                FeedAdCache.INSTANCE.preload(container.getContext(), "comic_reader_feed");
                // Keep polling until a cached ad view becomes available
                container.postDelayed(pollRunnable, 500L);
            }
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Cancelling the job and clearing Glide stops a late result from landing in a reused view.
        // Nulling page and scope turns the retry button into a no-op until the next bind.
        super.onViewRecycled(holder);
        if (holder instanceof PageViewHolder) {
            PageViewHolder p = (PageViewHolder) holder;
            Job loadJob = p.loadJob;
            if (loadJob != null) {
                loadJob.cancel(null);
            }
            ImageView imageView = p.imageView;
            RequestManager requestManager = Glide.with(imageView.getContext());
            requestManager.clear(imageView);
            p.page = null;
            p.scope = null;
            p.showImageOnly();
        } else if (holder instanceof FeedAdViewHolder) {
            FeedAdViewHolder holder2 = (FeedAdViewHolder) holder;
            FeedAdPollRunnable pollRunnable = holder2.pollRunnable;
            FrameLayout container = holder2.container;
            // Stops polling, drops the ad view and makes the container visible again (0 is
            // VISIBLE) so the next bind starts from a known state.
            container.removeCallbacks(pollRunnable);
            holder2.adAttached = false;
            holder2.adState = 0;
            container.removeAllViews();
            container.setVisibility(0);
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class FeedAdViewHolder extends RecyclerView.ViewHolder {
        public int adState;
        public boolean adAttached;
        public final FrameLayout container;
        public final FeedAdPollRunnable pollRunnable;

        public FeedAdViewHolder(ParentTouchLayout container) {
            super(container);
            this.container = container;
            this.pollRunnable = new FeedAdPollRunnable(this);
        }

        /**
         * Returns false and leaves the container untouched when the cache has no view. Otherwise
         * it detaches the cached view from any earlier parent, since addView throws for a view
         * that already has one, then adds it at full width, shows the container and marks it
         * attached.
         */
        public final boolean attachCachedAd() {
            View cached = FeedAdCache.INSTANCE.getCachedView("comic_reader_feed");
            if (cached == null) {
                return false;
            }
            FrameLayout container = this.container;
            container.removeAllViews();
            ViewParent parent = cached.getParent();
            ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (group != null) {
                group.removeView(cached);
            }
            container.addView(cached, new FrameLayout.LayoutParams(-1, -2));
            container.setVisibility(0);
            this.adAttached = true;
            return true;
        }
    }

    @StabilityInferred(parameters = 0)
    public static final class PageViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_INDEX;
        public Job loadJob;
        public int position;
        public boolean fullHeight;
        public LinearLayout errorLayout;
        public ComicPage page;
        public CoroutineScope scope;
        public final Function3 onLoaded;
        public final ImageView imageView;
        public final View loadingView;
        public final View missingView;
        public final TextView missingText;
        public String pageKey;
        public Bitmap bitmap;

        static {
            DEFAULT_INDEX = 0;
        }

        public PageViewHolder(View view, Function3 onLoaded) {
            super(view);
            this.onLoaded = onLoaded;
            this.imageView = (ImageView) view.findViewById(R.id.iv_comic_page);
            this.loadingView = view.findViewById(R.id.layout_image_loading);
            this.missingView = view.findViewById(R.id.layout_missing_image);
            this.missingText = (TextView) view.findViewById(R.id.tv_missing_image);
            View retryBtn = (Button) view.findViewById(R.id.btn_retry_image);
            this.pageKey = "";
            // Rebinds with the stored arguments. This only works while page and scope are
            // non-null, which means between a bind and a recycle.
            retryBtn.setOnClickListener(v -> {
                if (page != null && scope != null) bind(page, position, scope, fullHeight);
            });
        }

        /**
         * Caches the size unless pageKey is empty, which is only possible before the first bind.
         * It scales the image height to the screen width; for example, a 1080 px wide screen and
         * an 800x2400 bitmap give a scale of 1.35 and a height of 3240. It then drops the reserved
         * minimum heights and reports the size.
         */
        public static final void onBitmapLoaded(PageViewHolder holder, Bitmap bitmap) {
            if (holder.pageKey.length() > 0) {
                ComicPageAdapter.pageSizeCache.put(holder.pageKey, new Pair(Integer.valueOf(bitmap.getWidth()), Integer.valueOf(bitmap.getHeight())));
            }
            View iv = holder.imageView;
            float scale = (float) iv.getContext().getResources().getDisplayMetrics().widthPixels / bitmap.getWidth();
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            lp.height = (int) (bitmap.getHeight() * scale);
            iv.setLayoutParams(lp);
            holder.resetMinimumHeights();
            Function3 onLoaded = holder.onLoaded;
            if (onLoaded != null) {
                onLoaded.invoke(holder.position, bitmap.getWidth(), bitmap.getHeight());
            }
        }

        /**
         * For example, chapter 12 page 3 gives "12:3"; the diff callback builds the same format.
         */
        public static String buildPageKey(ComicPage page) {
            return page.getChapterId() + ":" + page.getPageNum();
        }

        /**
         * Adds, at most once, a notice panel one screen high on top of the item. It does nothing
         * if itemView is not a ViewGroup or a panel is already present, and the next bind removes
         * it.
         */
        public final void showInitError() {
            View itemView = this.itemView;
            ViewGroup parent = itemView instanceof ViewGroup ? (ViewGroup) itemView : null;
            if (parent == null) {
                return;
            }
            if (this.errorLayout != null) {
                return;
            }
            Context ctx = parent.getContext();
            int sh = ctx.getResources().getDisplayMetrics().heightPixels;
            LinearLayout layout = new LinearLayout(ctx);
            layout.setOrientation(1);
            layout.setGravity(17);
            layout.setBackgroundColor(0xFF1A1A2E);
            layout.setLayoutParams(new FrameLayout.LayoutParams(-1, sh));
            layout.setPadding(32, 64, 32, 64);
            TextView tv = new TextView(ctx);
            tv.setText("初始化失败，请检查网络后重启APP");
            tv.setTextColor(0xFF9090A8);
            tv.setTextSize(16.0f);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setGravity(17);
            tv.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            layout.addView(tv);
            parent.addView(layout);
            this.errorLayout = layout;
        }

        public final void bind(ComicPage page, int position, CoroutineScope scope, boolean fullHeight) {
            // Order matters: cancel the old load, store the arguments, clear Glide and the image,
            // and remove any old notice before choosing a path, so nothing from the previous page
            // remains.
            Job job = this.loadJob;
            if (job != null) {
                job.cancel(null);
            }
            this.position = position;
            this.pageKey = buildPageKey(page);
            this.page = page;
            this.scope = scope;
            this.fullHeight = fullHeight;
            ImageView imageView = this.imageView;
            RequestManager requestManager = Glide.with(imageView.getContext());
            requestManager.clear(imageView);
            imageView.setImageDrawable(null);
            showImageOnly();
            LinearLayout oldErrorLayout = this.errorLayout;
            if (oldErrorLayout != null) {
                View itemView = this.itemView;
                ViewGroup oldParent = itemView instanceof ViewGroup ? (ViewGroup) itemView : null;
                if (oldParent != null) {
                    oldParent.removeView(oldErrorLayout);
                }
                this.errorLayout = null;
            }
            // A rejection override hides the image and shows a notice instead of loading. The
            // first message is used when there is an update URL and minVersion exceeds 100, the
            // second when there is a URL only, and the third when there is no URL.
            RejectionInfo rejection = FeatureFlags.rejectionOverride();
            if (rejection != null) {
                imageView.setVisibility(8);
                View itemView = this.itemView;
                ViewGroup parent = itemView instanceof ViewGroup ? (ViewGroup) itemView : null;
                if (parent != null && this.errorLayout == null) {
                    Context ctx = parent.getContext();
                    boolean hasUpdate = rejection.updateUrl.length() > 0;
                    boolean needsUpdate = hasUpdate && 100 < rejection.minVersion;
                    int sh = ctx.getResources().getDisplayMetrics().heightPixels;
                    LinearLayout layout = new LinearLayout(ctx);
                    layout.setOrientation(1);
                    layout.setGravity(17);
                    layout.setBackgroundColor(0xFF1A1A2E);
                    layout.setLayoutParams(new FrameLayout.LayoutParams(-1, sh));
                    layout.setPadding(32, 64, 32, 64);
                    TextView tv = new TextView(ctx);
                    tv.setText(needsUpdate ? "请更新最新版本" : hasUpdate ? "请安装官方版本" : "设备不兼容\n请更换手机后再次尝试");
                    tv.setTextColor(0xFF9090A8);
                    tv.setTextSize(16.0f);
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                    tv.setGravity(17);
                    tv.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                    layout.addView(tv);
                    if (hasUpdate) {
                        // QR code that points to the update URL
                        try {
                            // Encodes the update URL as a 300x300 QR matrix with a one-module
                            // margin and copies it pixel by pixel into a bitmap. Any encoding
                            // failure leaves the panel with text only.
                            Map hints = kotlin.collections.MapsKt.mapOf(new Pair(EncodeHintType.MARGIN, Integer.valueOf(1)));
                            BitMatrix matrix = new MultiFormatWriter().encode(rejection.updateUrl, BarcodeFormat.QR_CODE, 300, 300, hints);
                            Bitmap bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.RGB_565);
                            for (int x = 0; x < 300; x++) {
                                for (int y = 0; y < 300; y++) {
                                    bmp.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                                }
                            }
                            ImageView iv = new ImageView(ctx);
                            iv.setImageBitmap(bmp);
                            // 160 dp square; on a device with density 3.0 that is 480 px.
                            int size = (int) (160 * ctx.getResources().getDisplayMetrics().density);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                            params.topMargin = (int) (24 * ctx.getResources().getDisplayMetrics().density);
                            iv.setLayoutParams(params);
                            layout.addView(iv);
                            TextView tv2 = new TextView(ctx);
                            tv2.setText("扫码下载最新版");
                            tv2.setTextColor(0xFF9090A8);
                            tv2.setTextSize(12.0f);
                            tv2.setGravity(17);
                            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-2, -2);
                            lp2.topMargin = (int) (8 * ctx.getResources().getDisplayMetrics().density);
                            tv2.setLayoutParams(lp2);
                            layout.addView(tv2);
                        } catch (Exception exception) {
                        }
                    }
                    parent.addView(layout);
                    this.errorLayout = layout;
                }
                return;
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.height = fullHeight ? -1 : -2;
            View loadingView = this.loadingView;
            View missingView = this.missingView;
            if (fullHeight) {
                imageView.setMinimumHeight(0);
                loadingView.setMinimumHeight(0);
                missingView.setMinimumHeight(0);
                this.itemView.setMinimumHeight(0);
            } else {
                // Reserve an estimated height until the real bitmap size is known
                int screenW = imageView.getContext().getResources().getDisplayMetrics().widthPixels;
                // The estimate prefers the cached decoded size, then the page's declared size,
                // then a 4:3 portrait ratio, with a floor of 0.8 times the screen width. With
                // screenW 1080 and no data it is 1080*4/3 = 1440; a cached 1000x500 size gives
                // 540, which is raised to the floor of 864.
                Pair pair = (Pair) ComicPageAdapter.pageSizeCache.get(buildPageKey(page));
                Number cachedW;
                Number cachedH;
                float numerator;
                float denominator;
                if (pair != null && (cachedW = (Number) pair.getFirst()).intValue() > 0
                        && (cachedH = (Number) pair.getSecond()).intValue() > 0) {
                    numerator = cachedH.floatValue() * screenW;
                    denominator = cachedW.floatValue();
                } else if (page.getWidth() > 0 && page.getHeight() > 0) {
                    numerator = (float) screenW * page.getHeight();
                    denominator = page.getWidth();
                } else {
                    numerator = screenW * 4.0f;
                    denominator = 3.0f;
                }
                int estimatedH = (int) (numerator / denominator);
                int minH = (int) (screenW * 0.8f);
                if (estimatedH < minH) {
                    estimatedH = minH;
                }
                imageView.setMinimumHeight(estimatedH);
                loadingView.setMinimumHeight(estimatedH);
                missingView.setMinimumHeight(estimatedH);
                this.itemView.setMinimumHeight(estimatedH);
            }
            long chapterId = page.getChapterId();
            // The offline file is checked first and loaded by a coroutine whenever a path exists,
            // ahead of the feature-flag and signature checks below.
            String offlinePath = OfflineCacheKt.getPagePath(page.getPageNum(), chapterId);
            if (offlinePath != null) {
                missingView.setVisibility(8);
                imageView.setVisibility(0);
                loadingView.setVisibility(0);
                String pageKey = this.pageKey;
                this.loadJob = OfflinePageLoaderKt.launchOfflinePage(scope, pageKey, this, fullHeight, offlinePath);
                return;
            }
            // A disabled flag or a failed signature state shows the init error panel in place of
            // the image.
            if (!FeatureFlags.isEnabled("ComicPageAdapter.bind")) {
                imageView.setVisibility(8);
                showInitError();
                return;
            }
            if ("signature_init_failed".equals(SignatureState.reasonState.getValue())) {
                imageView.setVisibility(8);
                showInitError();
                return;
            }
            imageView.setVisibility(0);
            // A blank URL shows the missing-image message without starting any load.
            if (StringsKt.isBlank(page.getImageUrl())) {
                showMissingMessage("本页图片暂时缺失");
                return;
            }
            boolean isEncrypted = UrlUtils.isEncryptedUrl(page.getImageUrl());
            missingView.setVisibility(8);
            imageView.setVisibility(0);
            loadingView.setVisibility(0);
            // Plain URLs go through Glide, decoded at screen width with the original height. The
            // listener receives the pageKey and this holder with each result. Encrypted URLs use
            // the coroutine loader, whose job is stored so that rebinding or recycling can cancel
            // it.
            if (!isEncrypted) {
                int reqWidth = imageView.getContext().getResources().getDisplayMetrics().widthPixels;
                String pageKey2 = this.pageKey;
                RequestBuilder<Drawable> request = Glide.with(imageView.getContext())
                        .load(page.getImageUrl()).override(reqWidth, Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                request.listener(new PageImageListener(pageKey2, this, fullHeight, page)).into(imageView);
            } else {
                String pageKey3 = this.pageKey;
                this.loadJob = PageBitmapLoaderKt.launchPageBitmap(scope, this, page, pageKey3, fullHeight);
            }
        }

        public final Bitmap fetchBitmap(ComicPage page) {
            return PageBitmapFetcher.fetch(page, this, null);
        }

        /**
         * Hides both the image and the spinner and shows only the message panel.
         */
        public final void showMissingMessage(String message) {
            ImageView imageView = this.imageView;
            imageView.setImageDrawable(null);
            imageView.setVisibility(8);
            this.loadingView.setVisibility(8);
            this.missingText.setText(message);
            this.missingView.setVisibility(0);
        }

        /**
         * Called once the real height is known, so the estimate reserved in bind no longer holds
         * the item open.
         */
        public final void resetMinimumHeights() {
            this.imageView.setMinimumHeight(0);
            this.loadingView.setMinimumHeight(0);
            this.missingView.setMinimumHeight(0);
            this.itemView.setMinimumHeight(0);
        }

        /**
         * Default state for a bind: spinner and missing panel hidden, image shown.
         */
        public final void showImageOnly() {
            this.loadingView.setVisibility(8);
            this.missingView.setVisibility(8);
            this.imageView.setVisibility(0);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class ReaderItemDiffCallback extends DiffUtil.ItemCallback<ReaderItem> {
        @Override
        public final boolean areContentsTheSame(ReaderItem oldItem, ReaderItem newItem) {
            return oldItem instanceof ReaderItem.Page && newItem instanceof ReaderItem.Page
                    ? Objects.equals(((ReaderItem.Page) oldItem).getPage(), ((ReaderItem.Page) newItem).getPage())
                    : oldItem instanceof ReaderItem.FeedAd && newItem instanceof ReaderItem.FeedAd
                    && ((ReaderItem.FeedAd) oldItem).getInsertionIndex() == ((ReaderItem.FeedAd) newItem).getInsertionIndex();
        }

        @Override
        public final boolean areItemsTheSame(ReaderItem oldItem, ReaderItem newItem) {
            if (oldItem instanceof ReaderItem.Page && newItem instanceof ReaderItem.Page) {
                ComicPage page = ((ReaderItem.Page) oldItem).getPage();
                String pageKey = page.getChapterId() + ":" + page.getPageNum();
                ComicPage page2 = ((ReaderItem.Page) newItem).getPage();
                String pageKey2 = page2.getChapterId() + ":" + page2.getPageNum();
                return Objects.equals(pageKey, pageKey2);
            }
            return oldItem instanceof ReaderItem.FeedAd && newItem instanceof ReaderItem.FeedAd
                    && ((ReaderItem.FeedAd) oldItem).getInsertionIndex() == ((ReaderItem.FeedAd) newItem).getInsertionIndex();
        }
    }
}
