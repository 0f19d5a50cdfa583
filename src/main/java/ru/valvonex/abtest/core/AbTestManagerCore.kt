/*
 * Answers whether the current profile belongs to given A/B test groups, which are held in two
 * synchronized lists of applied groups. Lookups by group code use the developer list instead of
 * the regular one whenever the developer list holds any entry. Lookups by value check only the
 * regular list.
 */
package ru.valvonex.abtest.core

import ru.valvonex.models.abtests.AbTest
import java.util.Collections
import java.util.concurrent.CountDownLatch

class AbTestManagerCore(
) {

    //текущий профиль
    @Volatile
    private var mCurrentProfileAbTests: Array<AbTest>? = null

    private val mAppliedGroups: MutableList<ABTestGroup> =
        Collections.synchronizedList(ArrayList())
    private val mAppliedGroupsDeveloper: MutableList<ABTestGroup> =
        Collections.synchronizedList(ArrayList())
    private val mInitializedLatch = CountDownLatch(1)

    fun isAbTestContains(testCode: String, groupCode: String): Boolean {
        return if (mAppliedGroupsDeveloper.isNotEmpty()) {
            mAppliedGroupsDeveloper.contains(ABTestGroup(testCode, groupCode))
        } else {
            mAppliedGroups.contains(ABTestGroup(testCode, groupCode))
        }
    }

    fun isAbTestContainsValue(testCode: String, groupValue: String): Boolean {
        return mAppliedGroups.any { it.test == testCode && groupValue == it.value }
    }

    companion object

    /**
     * True once a profile's test array has been stored.
     */
    fun isInitialized(): Boolean {
        return mCurrentProfileAbTests != null
    }
}
