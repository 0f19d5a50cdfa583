/*
 * Applies regex rewrite rules to URLs, pointing API and logger hosts at a named k8s dev cluster.
 * setK8sCluster installs or clears the rule string, and applyUrlReplacement runs it against each
 * URL.
 */
package ru.valvonex.tools

import ru.valvonex.constants.GeneralConstants
import java.util.regex.Pattern

object UrlReplacer {
    private const val K8S_ADDRESS = ""

    @Volatile
    private var sK8sReplacementRegex: String? = null

    private val mRulesSplit: Pattern
    private val mReplacementSplit: Pattern

    init {
        // In UI test mode the rules are installed at class load, using K8S_ADDRESS when it is
        // non-empty and the fixed cluster name otherwise.
        if (GeneralConstants.DevelopOptions.sIsUiTests) {
            setK8sCluster(K8S_ADDRESS.takeIf { it.isNotEmpty() } ?: "shield")
        }

        mRulesSplit = Pattern.compile("@@")
        mReplacementSplit = Pattern.compile("%%")
    }

    @JvmStatic
    fun applyUrlReplacement(url: String): String {
        // With no rules installed, the URL is returned unchanged.
        return sK8sReplacementRegex?.let { applyUrlReplacementInner(url, it) } ?: url
    }

    private fun applyUrlReplacementInner(url: String, urlReplacementRegex: String): String {
        var url = url
        try {
            val rules = mRulesSplit.split(urlReplacementRegex)
            if (rules.isNotEmpty()) {
                var replacedUrl = url
                for (rule in rules) {
                    // Each rule has the form pattern%%replacement. Rules without %% are skipped,
                    // and rules run in order, each on the previous result.
                    val pair = mReplacementSplit.split(rule)
                    if (pair.size > 1) {
                        replacedUrl = Regex(pair[0]).replace(replacedUrl, pair[1])
                    }
                }
                // url is reassigned only after every rule has run, so any pattern that throws
                // leaves the original URL in place.
                url = replacedUrl
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return url
    }

    @JvmStatic
    fun setK8sCluster(k8sCluster: String?) {
        // A null or empty cluster name clears the rules.
        sK8sReplacementRegex = if (k8sCluster != null && k8sCluster.isNotEmpty()) getK8sRegexp(k8sCluster) else null
    }

    private fun getK8sRegexp(k8sCluster: String): String {
        return "^https?://api.mainvideo.example/%%http://api.$k8sCluster.svc.k8s.dev.mainvideo.example/" +
                "@@^https?://l1.mainvideo.example/%%http://logger.$k8sCluster.ing.k8s.dev.mainvideo.example/" +
                "@@^https?://l.mainvideo.example/%%http://logger.$k8sCluster.ing.k8s.dev.mainvideo.example/" +
                "@@^https?://logger.mainvideo.example/%%http://logger.$k8sCluster.ing.k8s.dev.mainvideo.example/" +
                "@@^https?://rocket.mainvideo.example/%%http://rocket.$k8sCluster.svc.k8s.dev.mainvideo.example/"
    }
}
