package ad.task;

import com.qq.e.ads.LiteAbstractAD;

/** A loaded GDT ad and its ready status. */
public final class AdHolder {
    public LiteAbstractAD liteAd;

    public int resolveStatus() {
        return liteAd != null && liteAd.isValid() ? 2 : 4;
    }
}
