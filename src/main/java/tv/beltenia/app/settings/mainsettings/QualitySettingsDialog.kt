package tv.beltenia.app.settings.mainsettings

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.player.models.Quality

/**
 * Picks the preferred video quality; the chosen index is stored at once.
 */
class QualitySettingsDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val preferences = App.component.preferences
        val names = Quality.names(requireContext()).toTypedArray<CharSequence>()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.preferred_quality)
            .setSingleChoiceItems(names, preferences.preferredQuality) { dialog, which ->
                preferences.preferredQuality = which
                dialog.dismiss()
            }
            .setNegativeButton(R.string.quality_cancel, null)
            .create()
    }
}
