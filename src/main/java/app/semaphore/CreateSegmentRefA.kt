package app.semaphore

/** Function reference to createSegment: builds the segment following [prev] (reference A). */
class CreateSegmentRefA : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    /**
     * Every call builds a new segment; the third argument is always 0.
     */
    override fun invoke(id: Long, prev: SemaphoreSegment?) = SemaphoreSegment(id, prev, 0)
    companion object { @JvmStatic val instance = CreateSegmentRefA() }
}
