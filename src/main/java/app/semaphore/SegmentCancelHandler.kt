package app.semaphore

/** Callback taking the cancellation cause; hands the segment's value back to the owner. */
class SegmentCancelHandler(
    private val owner: BiddingLossTask,
    private val segment: AboutScreenUpdater,
    private val mode: Int,
) : (Throwable) -> Unit {
    /**
     * Any nonzero mode stores the segment's value on the owner before cancelling with it.
     */
    override fun invoke(cause: Throwable) {
        when (mode) {
            0 -> owner.tryCancel(segment.value)
            else -> {
                BiddingLossTask.valueUpdater.set(owner, segment.value)
                owner.tryCancel(segment.value)
            }
        }
    }
}
