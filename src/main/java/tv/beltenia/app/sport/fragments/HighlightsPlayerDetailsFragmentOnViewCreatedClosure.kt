/*
 * A bound function reference that, when invoked, returns the show-score setting read from its
 * receiver.
 */
package tv.beltenia.app.sport.fragments

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.beltenia.app.base.PreferencesContract

class HighlightsPlayerDetailsFragmentOnViewCreatedClosure(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), kotlin.jvm.functions.Function0<kotlin.Any?> {
override fun invoke(): Any? {
// The receiver must be a PreferencesContract, or this cast throws ClassCastException.
return (receiver as PreferencesContract).getIsShowScore()
}

}
