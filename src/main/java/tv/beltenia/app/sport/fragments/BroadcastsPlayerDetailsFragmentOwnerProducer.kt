/*
 * Returns, on every call, the same details fragment it was built with, acting as an owner
 * producer.
 */
package tv.beltenia.app.sport.fragments

import androidx.fragment.app.Fragment

internal class BroadcastsPlayerDetailsFragmentOwnerProducer(val fragment: BroadcastsPlayerDetailsFragment) :
    Function0<Fragment> {
    override operator fun invoke(): Fragment {
        return fragment
    }
}
