package image.painter

// Index 0 passes the action's result through; every other index runs the action and returns Unit.
class SwitchInvoker(val action: () -> Any?, val index: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        when (index) {
            0 -> {
                return action.invoke()
            }
            // Indexes 1, 2, 3 and any other value, negatives included, all run the action and drop
            // its result.
            1 -> {
                action.invoke()
                return Unit
            }
            2 -> {
                action.invoke()
                return Unit
            }
            3 -> {
                action.invoke()
                return Unit
            }
            else -> {
                action.invoke()
                return Unit
            }
        }
    }
}
