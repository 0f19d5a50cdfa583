/*
 * Opens one highlight on the bound SportHomeFragment, passing a one-element list holding that same
 * highlight, so no neighbouring highlights go with it.
 */
package tv.beltenia.app.sport.fragments

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.beltenia.app.sport.models.SportHomeHighlight

public final class SportHomeFragmentSportHomeAdapterClosure2x7(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<SportHomeHighlight, Any?> {
    public override fun invoke(highlight: SportHomeHighlight) {
        (receiver as SportHomeFragment).openHighlight(highlight, listOf(highlight))
    }
}
