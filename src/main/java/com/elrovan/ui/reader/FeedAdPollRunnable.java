/*
 * Polls a feed-ad slot every 500ms until a cached ad can be attached, reposting itself on the
 * container; adState serves as the retry counter, and the slot is hidden once retries run out.
 */
package com.elrovan.ui.reader;

import android.view.View;

import androidx.annotation.NonNull;

public final class FeedAdPollRunnable implements Runnable {
    @NonNull
    public final ComicPageAdapter.FeedAdViewHolder holder;

    public FeedAdPollRunnable(@NonNull ComicPageAdapter.FeedAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        ComicPageAdapter.FeedAdViewHolder holder = this.holder;
        // A detached view or an ad that is already attached ends the loop without reposting.
        if (holder.container.isAttachedToWindow() && !holder.adAttached) {
            if (holder.attachCachedAd()) {
                return;
            }
            int state = holder.adState;
            // 最多重试 30 次，每次间隔 500ms，仍无广告则隐藏
            if (state >= 30) {
                holder.container.setVisibility(View.GONE);
            } else {
                holder.adState = state + 1;
                holder.container.postDelayed(this, 500L);
            }
        }
    }
}
