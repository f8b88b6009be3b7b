/*
 * Holds the title and cover returned by ComicRecordStore.getComicMeta, with value equality over
 * both fields.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

/**
 * Locally cached title and cover of a comic.
 */
public final class LocalComicMeta {
    public final String title;
    public final String cover;

    public LocalComicMeta(String title, String cover) {
        this.title = title;
        this.cover = cover;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalComicMeta)) {
            return false;
        }
        LocalComicMeta localComicMeta = (LocalComicMeta) obj;
        return Intrinsics.areEqual(this.title, localComicMeta.title) && Intrinsics.areEqual(this.cover, localComicMeta.cover);
    }

    @Override
    public final int hashCode() {
        // Matches equals by combining both fields as title hash times 31 plus cover hash. Both
        // fields must be non-null, or this throws.
        return this.cover.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "LocalComicMeta(title=" + this.title + ", cover=" + this.cover + ")";
    }
}
