/*
 * Shows the adult-content warning text from FeaturesManager and, when tapped, opens that text in
 * full in an ExpandedDescriptionFragment under a fixed title. Dependencies are injected in init
 * before the text is set.
 */
package tv.beltenia.app.pin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.activity
import tv.beltenia.app.databinding.ViewAdultWarningBinding
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.payment.subscription.details.expandeddescription.ExpandedDescriptionFragment

class AdultWarningView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ViewAdultWarningBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject
    lateinit var featuresManager: FeaturesManager

    init {
        // In the layout editor injection is skipped, so featuresManager stays uninitialised and
        // the text is not set.
        if (!isInEditMode) {
            App.component.inject(this)
            binding.detailsTextView.text = featuresManager.adultWarning
        }
        // The tap only navigates when the view sits in a MainActivity; in any other activity it
        // does nothing.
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
