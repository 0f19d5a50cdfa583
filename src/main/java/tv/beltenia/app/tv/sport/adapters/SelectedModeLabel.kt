/*
 * Labels a sport mode as its name plus whether it equals the adapter's selected mode, e.g. ending
 * in ":true" for the selected one.
 */
package tv.beltenia.app.tv.sport.adapters

import tv.beltenia.app.sport.models.SportSectionMode

private class SelectedModeLabel(private val adapter: TvSportAdapter) : (SportSectionMode) -> String {
    override fun invoke(mode: SportSectionMode): String {
        return "${mode.name}:${mode == adapter.selectedMode}"
    }
}
