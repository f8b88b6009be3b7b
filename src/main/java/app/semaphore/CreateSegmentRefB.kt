package app.semaphore

/** Duplicate function reference to createSegment (reference B). */
class CreateSegmentRefB : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    /**
     * Same as reference A: a new segment with the third argument 0.
     */
    override fun invoke(id: Long, prev: SemaphoreSegment?) = SemaphoreSegment(id, prev, 0)
    companion object { @JvmStatic val instance = CreateSegmentRefB() }
}
