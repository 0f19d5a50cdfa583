package tv.beltenia.app.tv.sport.fragments

/** Supplies the fragment itself as the view model store owner. */
class TvHighlightPlayerFragmentSpecialInlinedViewModelsDefaultClosure(
  private val f: TvHighlightPlayerFragment,
) : () -> Any {
  /**
   * Owner is the fragment, so view models are scoped to it.
   */
  override fun invoke(): Any = f
}
