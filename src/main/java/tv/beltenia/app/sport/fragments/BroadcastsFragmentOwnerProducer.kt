/*
 * Returns the held fragment each time it is invoked, so that fragment serves as the owner.
 */
package tv.beltenia.app.sport.fragments

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class BroadcastsFragmentOwnerProducer(val fragment: BroadcastsFragment) :
    Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
