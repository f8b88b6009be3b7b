/*
 * Immutable per-comic summary combining a comic's id, title and cover with four chapter counters.
 * equals, hashCode and toString use all seven fields, so any change to a count makes a new summary
 * unequal to the old one.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadedComicSummary {
  public final long comicId;
  
  public final String title;
  
  public final String cover;
  
  public final int chapterCount;
  
  public final int doneCount;
  
  public final int activeCount;
  
  public final int failedCount;
  
  /**
   * Unlike DownloadedComicMeta, title and cover must both be non-null here, and the constructor
   * fails immediately otherwise. The counts are stored as given, with no check that they are
   * non-negative or that doneCount, activeCount and failedCount add up to chapterCount.
   */
  public DownloadedComicSummary(long paramLong, String paramString1, String paramString2, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
    Intrinsics.checkNotNullParameter(paramString1, "title");
    Intrinsics.checkNotNullParameter(paramString2, "cover");
    this.comicId = paramLong;
    this.title = paramString1;
    this.cover = paramString2;
    this.chapterCount = paramInt1;
    this.doneCount = paramInt2;
    this.activeCount = paramInt3;
    this.failedCount = paramInt4;
  }
  
  @Override
  public final boolean equals(Object paramObject) {
    if (this == paramObject)
      return true; 
    if (!(paramObject instanceof DownloadedComicSummary))
      return false; 
    DownloadedComicSummary other = (DownloadedComicSummary)paramObject;
    // Checks the id first, then title and cover, then the counters in declaration order, returning
    // false at the first difference.
    if (this.comicId != other.comicId)
      return false; 
    if (!Intrinsics.areEqual(this.title, other.title))
      return false; 
    if (!Intrinsics.areEqual(this.cover, other.cover))
      return false; 
    if (this.chapterCount != other.chapterCount)
      return false; 
    if (this.doneCount != other.doneCount)
      return false; 
    if (this.activeCount != other.activeCount)
      return false; 
    return this.failedCount == other.failedCount;
  }
  
  @Override
  public final int hashCode() {
    // Each step multiplies the running value by 31 and adds the next field's hash, so the result
    // depends on field order as well as values.
    int i = Long.hashCode(this.comicId) * 31;
    i = (java.util.Objects.hashCode(this.title) + i) * 31;
    i = (java.util.Objects.hashCode(this.cover) + i) * 31;
    i = (java.util.Objects.hashCode(this.chapterCount) + i) * 31;
    i = (java.util.Objects.hashCode(this.doneCount) + i) * 31;
    i = (java.util.Objects.hashCode(this.activeCount) + i) * 31;
    return Integer.hashCode(this.failedCount) + i;
  }
  
  @Override
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder("DownloadedComicSummary(comicId=");
    stringBuilder.append(this.comicId);
    stringBuilder.append(", title=");
    stringBuilder.append(this.title);
    stringBuilder.append(", cover=");
    stringBuilder.append(this.cover);
    stringBuilder.append(", chapterCount=");
    stringBuilder.append(this.chapterCount);
    stringBuilder.append(", doneCount=");
    stringBuilder.append(this.doneCount);
    stringBuilder.append(", activeCount=");
    stringBuilder.append(this.activeCount);
    stringBuilder.append(", failedCount=");
    return stringBuilder.append(this.failedCount).append(")").toString();
  }
}
