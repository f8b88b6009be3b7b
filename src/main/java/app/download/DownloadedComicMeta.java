/*
 * Immutable value holding a comic's id, title and cover. Equality and hashing use all three
 * fields, and title and cover may each be null.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadedComicMeta {
  public final long comicId;
  
  public final String title;
  
  public final String cover;
  
  public DownloadedComicMeta(long paramLong, String paramString1, String paramString2) {
    this.comicId = paramLong;
    this.title = paramString1;
    this.cover = paramString2;
  }
  
  @Override
  public final boolean equals(Object paramObject) {
    if (this == paramObject)
      return true; 
    if (!(paramObject instanceof DownloadedComicMeta))
      return false; 
    DownloadedComicMeta other = (DownloadedComicMeta)paramObject;
    // Compares the id first, then title, then cover, using null-tolerant equality. It returns
    // false at the first mismatch.
    return (this.comicId != other.comicId) ? false : (!Intrinsics.areEqual(this.title, other.title)) ? false : (!Intrinsics.areEqual(this.cover, other.cover)) ? false : true;
  }
  
  @Override
  public final int hashCode() {
    // Objects.hashCode maps a null title or cover to 0, so records with null strings still hash
    // without error.
    int i = Long.hashCode(this.comicId) * 31;
    i = (java.util.Objects.hashCode(this.title) + i) * 31;
    return java.util.Objects.hashCode(this.cover) + i;
  }
  
  @Override
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder("DownloadedComicMeta(comicId=");
    stringBuilder.append(this.comicId);
    stringBuilder.append(", title=");
    stringBuilder.append(this.title);
    stringBuilder.append(", cover=");
    return stringBuilder.append(this.cover).append(")").toString();
  }
}
