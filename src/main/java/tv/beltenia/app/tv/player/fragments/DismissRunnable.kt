package tv.beltenia.app.tv.player.fragments

class DismissRunnable(private val fragment: PlayerProgrammeFragment) : Runnable
{
    override fun run() {
        // Dismissing after state is saved would throw, so this skips unless the fragment is added,
        // resumed and its manager has not saved state.
        if (this.fragment.isAdded && (this.fragment.isResumed && !this.fragment.parentFragmentManager.isStateSaved())) this.fragment.dismissInternal(false, false)
    }
}
