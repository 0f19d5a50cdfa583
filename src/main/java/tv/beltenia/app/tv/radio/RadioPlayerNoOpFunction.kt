package tv.beltenia.app.tv.radio

/** Function that does nothing */
class RadioPlayerNoOpFunction : () -> Unit {
    /**
     * Used where a callback is required but nothing should happen.
     */
    override fun invoke() {
        // No-op
    }
}
