/*
 * Immutable snapshot of five integer counters: quota left, ads watched today, a daily ad maximum,
 * a cooldown length and the remaining cooldown. Two snapshots are equal only when all five match,
 * and hashCode and toString use the same fields.
 */
package app.download;


public final class RewardStatus {
  public final int quotaLeft;
  
  public final int adsWatchedToday;
  
  public final int maxAdsPerDay;
  
  public final int cooldownSecs;
  
  public final int remainingCooldownSecs;
  
  /**
   * Values are stored as given; nothing checks that adsWatchedToday stays within maxAdsPerDay or
   * that remainingCooldownSecs stays within cooldownSecs.
   */
  public RewardStatus(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
    this.quotaLeft = paramInt1;
    this.adsWatchedToday = paramInt2;
    this.maxAdsPerDay = paramInt3;
    this.cooldownSecs = paramInt4;
    this.remainingCooldownSecs = paramInt5;
  }
  
  @Override
  public final boolean equals(Object paramObject) {
    if (this == paramObject)
      return true; 
    if (!(paramObject instanceof RewardStatus))
      return false; 
    RewardStatus other = (RewardStatus)paramObject;
    if (this.quotaLeft != other.quotaLeft)
      return false; 
    if (this.adsWatchedToday != other.adsWatchedToday)
      return false; 
    if (this.maxAdsPerDay != other.maxAdsPerDay)
      return false; 
    if (this.cooldownSecs != other.cooldownSecs)
      return false; 
    return this.remainingCooldownSecs == other.remainingCooldownSecs;
  }
  
  @Override
  public final int hashCode() {
    // Combines the five fields in declaration order with the usual multiply-by-31 scheme, so it
    // stays consistent with equals.
    int i = Integer.hashCode(this.quotaLeft) * 31;
    i = (java.util.Objects.hashCode(this.adsWatchedToday) + i) * 31;
    i = (java.util.Objects.hashCode(this.maxAdsPerDay) + i) * 31;
    i = (java.util.Objects.hashCode(this.cooldownSecs) + i) * 31;
    return Integer.hashCode(this.remainingCooldownSecs) + i;
  }
  
  @Override
  public final String toString() {
    // Produces text like "RewardStatus(quotaLeft=3, adsWatchedToday=2, …)".
    StringBuilder stringBuilder = new StringBuilder("RewardStatus(quotaLeft=");
    stringBuilder.append(this.quotaLeft);
    stringBuilder.append(", adsWatchedToday=");
    stringBuilder.append(this.adsWatchedToday);
    stringBuilder.append(", maxAdsPerDay=");
    stringBuilder.append(this.maxAdsPerDay);
    stringBuilder.append(", cooldownSecs=");
    stringBuilder.append(this.cooldownSecs);
    stringBuilder.append(", remainingCooldownSecs=");
    return stringBuilder.append(this.remainingCooldownSecs).append(")").toString();
  }
}
