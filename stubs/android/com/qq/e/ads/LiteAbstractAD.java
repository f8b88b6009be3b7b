// Stand-in for the GDT SDK's LiteAbstractAD: validity, price and extra info shared by its ads.
package com.qq.e.ads;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;

import java.util.Map;

import standin.ads.PlainAd;

/**
 * Bid results are dropped in this stub, while the SDK reports wins and losses to its ad server.
 */
public abstract class LiteAbstractAD implements IBidding, LADI {
    private final Map<String, Object> extraInfo = PlainAd.extraInfo();
    private int ecpm = -1;
    protected boolean loaded, shown, destroyed;

    public boolean isValid() { return loaded && !shown && !destroyed; }
    public int getECPM() { return ecpm; }
    public String getECPMLevel() { return ""; }
    public void setBidECPM(int price) { ecpm = price; }
    @Override public Map<String, Object> getExtraInfo() { return extraInfo; }
    @Override public void sendWinNotification(int price) {}
    @Override public void sendLossNotification(int price, int reason, String winnerId) {}
}
