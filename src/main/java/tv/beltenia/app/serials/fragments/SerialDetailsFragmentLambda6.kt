package tv.beltenia.app.serials.fragments

import android.view.View

/**
 * Forwards each click to the fragment's onPrimaryActionClick, using the fragment set once in the
 * constructor.
 */
class SerialDetailsFragmentLambda6 : View.OnClickListener {

    private val fragment: SerialDetailsFragment

    constructor(fragment: SerialDetailsFragment) {
        this.fragment = fragment
    }

    override fun onClick(v: View?) {
        fragment.onPrimaryActionClick()
    }

}
