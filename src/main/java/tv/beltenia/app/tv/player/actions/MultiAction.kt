package tv.beltenia.app.tv.player.actions

import android.graphics.drawable.Drawable
import kotlin.math.min

abstract class MultiAction(id: Long) : BaseAction(id){

    // Array of Drawable
    var drawables: Array<out Drawable?>? = null
        set(drawables) {
            field = drawables // Save drawables array
            // Assigning index runs its setter, so the icon and label are refreshed to entry zero.
            index = 0 // Reset labels & drawable index to default
        }

    // Array of String
    var labels: Array<String>? = null
        set(labels) {
            field = labels // Save labels array
            // Assigning index runs its setter, so the icon and label are refreshed to entry zero.
            index = 0 // Reset labels & drawable index to default
        }

    // Index of label and icon to display
    var index: Int = 0
        set(index) {
            field = index
            // Drawables are not clamped, so index must be below drawables.size or this throws.
            drawables?.let { icon = it[index] } // Set new icon
            // Labels are clamped to the last entry; with three icons and one label, index 2 still
            // shows labels[0].
            labels?.let { label1 = it[min(index, it.size - 1)] } // Set new label
        }
}
