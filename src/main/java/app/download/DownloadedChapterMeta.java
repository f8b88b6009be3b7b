/*
 * Immutable value record for one downloaded chapter, holding its ids, number, title, page count,
 * download time, status and progress counters. copy builds a variant from an existing record,
 * using a bitmask to choose field by field. equals, hashCode and toString each cover all nine
 * fields, so two records with equal field values are interchangeable as map keys or in sets.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadedChapterMeta {
  public final long chapterId;
  
  public final long comicId;
  
  public final int chapterNum;
  
  public final String title;
  
  public final int pageCount;
  
  public final long downloadedAt;
  
  public final DownloadStatus status;
  
  public final int progress;
  
  public final int total;
  
  /**
   * Only status is checked for null; title may be null, and the numeric fields are stored without
   * any range check.
   */
  public DownloadedChapterMeta(long paramLong1, long paramLong2, int paramInt1, String paramString, int paramInt2, long paramLong3, DownloadStatus paramDownloadStatus, int paramInt3, int paramInt4) {
    Intrinsics.checkNotNullParameter(paramDownloadStatus, "status");
    this.chapterId = paramLong1;
    this.comicId = paramLong2;
    this.chapterNum = paramInt1;
    this.title = paramString;
    this.pageCount = paramInt2;
    this.downloadedAt = paramLong3;
    this.status = paramDownloadStatus;
    this.progress = paramInt3;
    this.total = paramInt4;
  }
  
  /**
   * Copies {@code paramMeta}: a set bit in {@code paramMask} keeps the matching field of
   * {@code paramMeta}, a clear bit takes the given value (zero or null for the first five fields).
   */
  public static DownloadedChapterMeta copy(DownloadedChapterMeta paramMeta, long paramDownloadedAt, DownloadStatus paramStatus, int paramProgress, int paramTotal, int paramMask) {
    // Worked case: mask 0x1F keeps chapterId, comicId, chapterNum, title and pageCount from
    // paramMeta and takes downloadedAt, status, progress and total from the arguments. Mask 0x1FF
    // returns a field-for-field duplicate. Mask 0 yields zero ids, a null title and only the
    // argument values.
    long chapterId = ((paramMask & 0x1) != 0) ? paramMeta.chapterId : 0L;
    long comicId = ((paramMask & 0x2) != 0) ? paramMeta.comicId : 0L;
    int chapterNum = ((paramMask & 0x4) != 0) ? paramMeta.chapterNum : 0;
    String title = ((paramMask & 0x8) != 0) ? paramMeta.title : null;
    int pageCount = ((paramMask & 0x10) != 0) ? paramMeta.pageCount : 0;
    long downloadedAt = ((paramMask & 0x20) != 0) ? paramMeta.downloadedAt : paramDownloadedAt;
    DownloadStatus status;
    if ((paramMask & 0x40) != 0) {
      status = paramMeta.status;
    } else {
      status = paramStatus;
    } 
    int progress = ((paramMask & 0x80) != 0) ? paramMeta.progress : paramProgress;
    int total = ((paramMask & 0x100) != 0) ? paramMeta.total : paramTotal;
    // The null check runs after selection, so a null paramStatus fails only when bit 0x40 is
    // clear. When the bit is set, the status comes from paramMeta, whose constructor already
    // rejected null.
    Intrinsics.checkNotNullParameter(status, "status");
    return new DownloadedChapterMeta(chapterId, comicId, chapterNum, title, pageCount, downloadedAt, status, progress, total);
  }
  
  @Override
  public final boolean equals(Object paramObject) {
    if (this == paramObject)
      return true; 
    if (!(paramObject instanceof DownloadedChapterMeta))
      return false; 
    DownloadedChapterMeta other = (DownloadedChapterMeta)paramObject;
    long l1 = this.chapterId;
    long l2 = other.chapterId;
    if (l1 != l2)
      return false; 
    if (this.comicId != other.comicId)
      return false; 
    if (this.chapterNum != other.chapterNum)
      return false; 
    if (!Intrinsics.areEqual(this.title, other.title))
      return false; 
    if (this.pageCount != other.pageCount)
      return false; 
    if (this.downloadedAt != other.downloadedAt)
      return false; 
    // Status is compared with !=, so two records match only when they hold the same status
    // instance.
    if (this.status != other.status)
      return false; 
    if (this.progress != other.progress)
      return false; 
    return this.total == other.total;
  }
  
  @Override
  public final int hashCode() {
    // Folds the fields in declaration order, multiplying by 31 each step. Every field that equals
    // compares is included, so equal records always hash alike. Objects.hashCode boxes each
    // primitive and yields the same value as its wrapper's hashCode.
    int i = Long.hashCode(this.chapterId) * 31;
    i = (java.util.Objects.hashCode(this.comicId) + i) * 31;
    i = (java.util.Objects.hashCode(this.chapterNum) + i) * 31;
    String str = this.title;
    i = (i + ((str == null) ? 0 : str.hashCode())) * 31;
    i = (java.util.Objects.hashCode(this.pageCount) + i) * 31;
    i = (java.util.Objects.hashCode(this.downloadedAt) + i) * 31;
    // Cannot throw, because the constructor never lets status be null.
    i = (this.status.hashCode() + i) * 31;
    i = (java.util.Objects.hashCode(this.progress) + i) * 31;
    return Integer.hashCode(this.total) + i;
  }
  
  @Override
  public final String toString() {
    // Output looks like "DownloadedChapterMeta(chapterId=1, comicId=2, …, total=10)". A null title
    // prints as "null".
    StringBuilder stringBuilder16 = new StringBuilder("DownloadedChapterMeta(chapterId=");
    stringBuilder16.append(this.chapterId);
    stringBuilder16.append(", comicId=");
    stringBuilder16.append(this.comicId);
    stringBuilder16.append(", chapterNum=");
    stringBuilder16.append(this.chapterNum);
    stringBuilder16.append(", title=");
    stringBuilder16.append(this.title);
    stringBuilder16.append(", pageCount=");
    stringBuilder16.append(this.pageCount);
    stringBuilder16.append(", downloadedAt=");
    stringBuilder16.append(this.downloadedAt);
    stringBuilder16.append(", status=");
    stringBuilder16.append(this.status);
    stringBuilder16.append(", progress=");
    stringBuilder16.append(this.progress);
    stringBuilder16.append(", total=");
    return stringBuilder16.append(this.total).append(")").toString();
  }
}
