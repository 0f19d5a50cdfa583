/*
 * With switching_field 0, builds an EventStore over the container's database held in field2;
 * otherwise it reloads a library feed, with field as the fragment and field2 as the binding
 * captured when the callback was made.
 */
package com.misavel.prevention

import tv.beltenia.app.databinding.FragmentLibraryFeedBinding
import tv.beltenia.app.serials.fragments.LibraryFeedFragment

class DependencyContainerExternalSyntheticLambda5(val field: Any, val switching_field: Int, val field2: Any) : () -> Any? {
    override fun invoke(): Any = when (switching_field) {
        0 -> EventStore((field2 as DependencyContainer).database)
        else -> {
            val fragment = field as LibraryFeedFragment
            val binding = field2 as FragmentLibraryFeedBinding
            // Only reload while the same view binding is still attached
            if (fragment._binding === binding) {
                fragment.isContentAccessGranted = true
                // The flag is set before load is called, so it is already true by the time the
                // presenter runs.
                fragment.presenter.load(fragment.libraryId, true)
            }
            Unit
        }
    }
}
