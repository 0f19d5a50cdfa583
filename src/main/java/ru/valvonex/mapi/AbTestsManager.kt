/*
 * Lists the known A/B test groups and answers feature checks by asking AbTestManagerCore. The
 * process-wide instance is built lazily by the holder object on first access, unless a mocked
 * instance has been set, which then takes precedence. The group list is synchronized, so adds from
 * several threads do not corrupt it.
 */
package ru.valvonex.mapi

import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import ru.valvonex.abtest.core.ABTestGroup
import ru.valvonex.abtest.core.AbTestManagerCore

class AbTestsManager : Serializable {

    private val mAllGroups: MutableList<ABTestGroup> = Collections.synchronizedList(ArrayList())
    private val mCore: AbTestManagerCore = AbTestManagerCore()
    /**
     * Read once at construction, so a later change in the core's state is not reflected here.
     */
    private val isInitialized: Boolean = mCore.isInitialized()

    /**
     * Each test appears once per group value, for example autoplay_avod_android with values 1, 2
     * and 3.
     */
    init {
        mAllGroups.add(ABTestGroup("ab_inapp_review_avod", "1"))
        mAllGroups.add(ABTestGroup("ab_inapp_review_avod", "2"))
        mAllGroups.add(ABTestGroup("ab_test_new_subtitles", "1"))
        mAllGroups.add(ABTestGroup("ab_test_new_subtitles", "2"))
        mAllGroups.add(ABTestGroup("atv_preview_content", "1"))
        mAllGroups.add(ABTestGroup("atv_preview_content", "2"))
        mAllGroups.add(ABTestGroup("autoplay_avod_android", "1"))
        mAllGroups.add(ABTestGroup("autoplay_avod_android", "2"))
        mAllGroups.add(ABTestGroup("autoplay_avod_android", "3"))
        mAllGroups.add(ABTestGroup("autoplay_content_android", "1"))
        mAllGroups.add(ABTestGroup("autoplay_content_android", "2"))
        mAllGroups.add(ABTestGroup("kk_content_explanation_android", "1"))
        mAllGroups.add(ABTestGroup("kk_content_explanation_android", "2"))
        mAllGroups.add(ABTestGroup("unfinished_android_v2", "1"))
        mAllGroups.add(ABTestGroup("unfinished_android_v2", "2"))
    }

    /**
     * Checks the marathon test for the value marathon_enable, a test that is not among the groups
     * listed above.
     */
    fun isMarathon(): Boolean = mCore.isAbTestContainsValue("ab_marathon_android", "marathon_enable")

    /**
     * True only when the core reports group 2 of the new subtitles test.
     */
    fun isNewSubtitlesParser(): Boolean = mCore.isAbTestContains("ab_test_new_subtitles", "2")

    companion object {
        private var sMockedInstance: AbTestsManager? = null

        @JvmStatic
        val instance: AbTestsManager?
            get() {
                // Checked on every access, so setting a mock redirects all later callers.
                if (sMockedInstance != null) {
                    return sMockedInstance
                }
                return InstanceHolder.INSTANCE
            }
    }

    /**
     * The object is initialised on first use, which delays building the manager until instance is
     * first read.
     */
    private object InstanceHolder {
        val INSTANCE: AbTestsManager = AbTestsManager()
    }
}
