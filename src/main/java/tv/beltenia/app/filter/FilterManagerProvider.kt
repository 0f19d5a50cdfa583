/*
 * Holds the two filter manager contracts and a nullable active serials pack name.
 */
package tv.beltenia.app.filter

class FilterManagerProvider(
    val litresFilterManager: FilterManagerContract,
    val serialsFilterManager: FilterManagerContract
) {

    var activeSerialsPackName: String? = null

}
