package tv.beltenia.app.databinding;

/**
 * Declares no views, so it cannot fail on a missing view and offers nothing to bind.
 */
public final class ItemHomeFreeContentBinding {}
