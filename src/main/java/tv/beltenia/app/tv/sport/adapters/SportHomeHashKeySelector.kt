/*
 * Fallback key from hashCode; two different items can produce the same text.
 */
package tv.beltenia.app.tv.sport.adapters

class SportHomeHashKeySelector : (Any) -> String {
    override fun invoke(it: Any): String {
        return it.hashCode().toString()
    }
}
