/*
 * Zero-argument supplier chosen by classId: 0 returns the login fragment's viewModelFactory, 1
 * asks a prolong-subscription fragment's presenterFactory for a presenter using its itemType and
 * itemId, and any other value builds an InitialsDrawable from a Context.
 */
package tv.beltenia.app.tv.auth.fragments

// classId selects which of the merged lambda bodies runs
class TvLoginFragmentLambda6(private val classId: Int, private val value: Any) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * value must be the type its branch casts to, or invoke throws ClassCastException.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> (value as tv.beltenia.app.tv.auth.fragments.TvLoginFragment).viewModelFactory
        1 -> (value as tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionFragment).run{ presenterFactory.create(itemType, itemId) }
        else -> (value as android.content.Context).run{ tv.beltenia.app.serials.utils.InitialsDrawable(this, false, tv.beltenia.app.tv.base.ColorProvider.tvCardBackgroundColor, tv.beltenia.app.tv.base.ColorProvider.tvSecondaryTextColor) }
    }
}
