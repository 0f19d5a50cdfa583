/*
 * Extension helpers for a TV screen. addFragment stacks a guided-step fragment on top of the
 * current one. replaceFragment swaps whatever fills the content root. Both commit with state loss
 * allowed and tag entries with the fragment's class simple name. Two View helpers adjust clipping
 * and card background color.
 */
package tv.beltenia.app.tv.base.utils

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.BaseCardView
import androidx.lifecycle.Lifecycle
import tv.beltenia.app.tv.base.ColorProvider

fun FragmentActivity.addFragment(fragment: GuidedStepSupportFragment, containerId: Int = android.R.id.content) {
    val fragmentTag = fragment::class.java.simpleName

    supportFragmentManager.commit(allowStateLoss = true) {
        add(containerId, fragment, fragmentTag)
        addToBackStack(fragmentTag)
        // The transaction has not run yet, so this finds the fragment already in the container.
        // Capping it at STARTED keeps it visible underneath without resuming it.
        supportFragmentManager.findFragmentById(containerId)?.let {
            setMaxLifecycle(it, Lifecycle.State.STARTED)
        }
    }
}

/**
 * Turns off clipping on the parent, and on the grandparent when that is a BaseCardView, so a focus
 * outline drawn outside this view's bounds is not cut off.
 */
fun View.allowFocusOutlineOverflow() {
    (parent as? ViewGroup)?.apply {
        clipChildren = false
        (parent as? BaseCardView)?.clipChildren = false
    }
}

fun FragmentActivity.replaceFragment(fragment: Fragment, addToBackStack: Boolean = true, reorderingAllowed: Boolean = false) {
    val fragmentTag = fragment::class.java.simpleName

    supportFragmentManager.commit(allowStateLoss = true) {
        setReorderingAllowed(reorderingAllowed)
        replace(android.R.id.content, fragment, fragmentTag)
        if (addToBackStack) {
            addToBackStack(fragmentTag)
        }
    }
}

fun View.updateLayoutBackground(isSelected: Boolean) {
    val backgroundColor =
        if (isSelected) {
            ColorProvider.tvCardBackgroundSelectedColor
        } else {
            ColorProvider.tvCardBackgroundColor
        }
    setBackgroundColor(backgroundColor)
}
