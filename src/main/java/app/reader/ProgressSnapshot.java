/*
 * Value object for one reading-progress record: chapter and page numbers, the long counters
 * readingSecs and adCount, updatedAtMs and a finished flag. It has no setters, so recording new
 * progress means building a new snapshot.
 */
package app.reader;

/**
 * Immutable reading progress snapshot.
 */
public final class ProgressSnapshot {
    public final int chapterNum;
    public final int pageNum;
    public final long readingSecs;
    public final long adCount;
    public final long updatedAtMs;
    public final boolean isFinished;

    public ProgressSnapshot(int chapterNum, int pageNum,
            long readingSecs, long adCount, long updatedAtMs, boolean isFinished) {
        this.chapterNum = chapterNum;
        this.pageNum = pageNum;
        this.readingSecs = readingSecs;
        this.adCount = adCount;
        this.updatedAtMs = updatedAtMs;
        this.isFinished = isFinished;
    }

    /**
     * Two snapshots are equal only when all six fields match, including updatedAtMs, so the same
     * chapter and page saved at different times compare unequal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProgressSnapshot)) {
            return false;
        }
        ProgressSnapshot other = (ProgressSnapshot) o;
        if (chapterNum != other.chapterNum) {
            return false;
        }
        if (pageNum != other.pageNum) {
            return false;
        }
        if (readingSecs != other.readingSecs) {
            return false;
        }
        if (adCount != other.adCount) {
            return false;
        }
        if (updatedAtMs != other.updatedAtMs) {
            return false;
        }
        return isFinished == other.isFinished;
    }

    /**
     * Mixes the five numeric fields with multiplier 31, then adds the flag's Boolean hash (1231
     * for true, 1237 for false) without a final multiply.
     */
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(chapterNum) * 31;
        result = ((result + (pageNum)) * 31);
        result = ((result + Long.hashCode(readingSecs)) * 31);
        result = ((result + Long.hashCode(adCount)) * 31);
        result = ((result + Long.hashCode(updatedAtMs)) * 31);
        return Boolean.hashCode(isFinished) + result;
    }

    @Override
    public final String toString() {
        return "ProgressSnapshot(chapterNum=" + chapterNum + ", pageNum=" + pageNum + ", readingSecs=" + readingSecs
                + ", adCount=" + adCount + ", updatedAtMs=" + updatedAtMs + ", isFinished=" + isFinished + ")";
    }
}
