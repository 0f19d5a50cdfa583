package tv.beltenia.app.base.mvp

import androidx.fragment.app.Fragment
import tv.beltenia.app.main.activities.MainActivity

/**
 * The hosting activity as [MainActivity], or `null` when the fragment is detached or hosted
 * elsewhere.
 */
val Fragment.mainActivity: MainActivity?
    get() = activity as? MainActivity
