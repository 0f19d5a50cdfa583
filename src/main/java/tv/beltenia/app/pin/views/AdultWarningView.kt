/*
 * Inflates a warning layout whose text comes from FeaturesManager.adultWarning. A tap opens that
 * same text in full as an ExpandedDescriptionFragment through MainActivity.
 */
package tv.beltenia.app.pin.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.activity
import tv.beltenia.app.databinding.ViewAdultWarningBinding
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.payment.subscription.details.expandeddescription.ExpandedDescriptionFragment

class AdultWarningView : FrameLayout {

    /**
     * This is assigned only outside edit mode, so in the layout editor it stays uninitialised.
     */
    lateinit var featuresManager: FeaturesManager

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_adult_warning, this, false)
        addView(view)
        val textView: TextView = ViewAdultWarningBinding.bind(view).detailsTextView
        // This block is skipped in the layout editor preview, which leaves the inflated text
        // unchanged.
        if (!isInEditMode) {
            featuresManager = App.component.getFeaturesManager()
            textView.text = featuresManager.adultWarning
        }
        setOnClickListener {
            (context.activity() as? MainActivity)?.replaceFragment(
                ExpandedDescriptionFragment.create(
                    context.getString(R.string.adult_warning_title),
                    featuresManager.adultWarning.orEmpty()
                )
            )
        }
    }
}
