/*
 * Resolves the ads of a parsed VAST model into playable views through a chain of lazily started
 * deferreds. prepare must run first, because the lazy values read vast and settings with !!.
 * vastAds unwraps each ad, following wrapper URLs to an inline ad. vastMetas extracts metadata
 * from those results, and metaPromise chooses a single matching meta. prepareAd then creates and
 * adds one VPaidView per inline ad, and playPromise starts them. Listener callbacks are forwarded
 * to the multicast delegate's listeners and reported to the processing listener.
 */
package ru.valvoro.tvis.views

import android.content.Context
import android.widget.FrameLayout
import java.io.StringReader
import java.util.UUID
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.xml.sax.InputSource
import ru.valvoro.tvis.adstate.AdMeta
import ru.valvoro.tvis.extensions.DelayedArray
import ru.valvoro.tvis.extensions.MulticastDelegate
import ru.valvoro.tvis.extensions.atXPath
import ru.valvoro.tvis.extensions.prepareUrl
import ru.valvoro.tvis.interfaces.AdView
import ru.valvoro.tvis.models.Ad
import ru.valvoro.tvis.models.EmptyVastError
import ru.valvoro.tvis.models.RequestErrorOrTimeout
import ru.valvoro.tvis.models.VAST
import ru.valvoro.tvis.models.VastValidationError
import ru.valvoro.tvis.models.WrapperNestingLimitError
import ru.valvoro.tvis.models.XmlParsingError
import ru.valvoro.tvis.network.NetworkManager
import ru.valvoro.tvis.settings.ComplexSettings
import ru.valvoro.tvis.tracking.ErrorTracker

class VASTHolderView(context: Context) :
    FrameLayout(context), AdView, AdViewListener, CoroutineScope {

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others launched from
     * this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    private var vast: VAST? = null
    internal var settings: ComplexSettings? = null
    /**
     * Looked up by view in onAdStart; a view with no entry passes null to startPlayingAd.
     */
    val viewCreativeUrls = hashMapOf<AdView, String>()
    @Suppress("unused")
    private val id: String = UUID.randomUUID().toString()

    override val multicast = MulticastDelegate<AdViewListener>()

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * Builds one deferred for every entry, null ones included, because async never returns null
     * and mapNotNull drops nothing. A null entry first records the VAST error URLs and reports
     * EmptyVastError, then unwrap(null, 0) reports through onAdError.
     */
    internal val vastAds by lazy {
        DelayedArray {
            val vast = vast!!
            vast.ads.mapNotNull { ad ->
                if (ad == null) {
                    vast.errors.forEach {
                        ErrorTracker.errorsUrls.add(it)
                    }
                    ErrorTracker.trackError(EmptyVastError())
                }
                GlobalScope.async(Dispatchers.Default) { unwrap(ad, 0) }
            }
        }
    }
    /**
     * Each element yields null when its ad failed to unwrap, which metaPromise treats as an empty
     * list.
     */
    internal val vastMetas by lazy {
        DelayedArray { vastAds.await().mapNotNull {
            GlobalScope.async(Dispatchers.Default) {
                it.await()?.extractMeta()
            }
        } }
    }
    private val metaPromise by lazy {
        GlobalScope.async(Dispatchers.Default) {
            val settings = settings!!
            // Exactly one matching meta is used. With zero or two or more matches, a default meta
            // carrying the settings' elementId and nonTvis set is returned, so three metas with
            // two matches still give the default.
            vastMetas.await().flatMap { deferred ->
                (deferred.await() ?: emptyList()).filter { it.match(settings) }
            }.takeIf { it.size == 1 }?.get(0)
                ?: AdMeta(
                    emptyList(),
                    0,
                    0,
                    null,
                    0,
                    emptyList(),
                    false,
                    settings.elementId,
                    false,
                    false,
                    acceptsMute = false,
                    nonTvis = true,
                    vastOnly = false,
                    mainNet = true,
                    isInterstitial = true,
                    site = "",
                    repeatsCount = 1
                )
        }
    }
    internal val prepareAd by lazy {
        GlobalScope.async(Dispatchers.Default) {
            // Awaiting the meta first means views are created only after meta selection has
            // finished.
            metaPromise.await()
            val time = System.currentTimeMillis()
            vastAds
                .await()
                .mapIndexedNotNull { index: Int, deferred: Deferred<Ad.InLine?> ->
                    val ad = deferred.await() ?: return@mapIndexedNotNull null

                    VPaidView(context, settings?.userAgent ?: "").also {
                        // Ids follow positions in vastAds, so the ad at index 0 gets id 1 and
                        // failed ads leave gaps.
                        it.id = index + 1
                        it.mediaPlayHeadDelta = time
                        addView(it)
                        it.prepare(ad, this@VASTHolderView, settings!!)
                    } to ad
                }.toMap(HashMap()).also {
                    // Called once per prepared view: if two of three ads unwrap, creativeApproved
                    // fires twice.
                    it.forEach { (_, _) ->
                        settings?.vastProcessingListener?.creativeApproved?.invoke()
                    }
                }
        }
    }

    /**
     * Lazy, so repeated play calls reuse one deferred and start each view only once.
     */
    private val playPromise by lazy {
        GlobalScope.async(Dispatchers.Default) {
            prepareAd.await().forEach { it.key.start() }
        }
    }

    suspend fun getMeta() = metaPromise.await()

    /**
     * Recursively follows wrappers, with i as the depth. The depth check runs before the type
     * check, so anything reached at depth 5 fails. A chain therefore makes at most five wrapper
     * fetches.
     */
    private suspend fun unwrap(
        ad: Ad?,
        i: Int
    ): Ad.InLine? {
        // The shared tracker list is replaced by this ad's error URLs, so later reports use those
        // of the deepest ad reached.
        ad?.errors?.run {
            ErrorTracker.errorsUrls.clear()
            ErrorTracker.errorsUrls.addAll(this)
        }
        if (i >= 5) {
            ErrorTracker.trackError(WrapperNestingLimitError())
            settings?.vastProcessingListener?.gotErrorWhileUnwrap(WrapperNestingLimitError())
            return null
        }
        return when (ad) {
            is Ad.InLine -> {
                settings?.vastProcessingListener?.onEndProcessingAd?.invoke(ad)
                ad
            }
            is Ad.Wrapper -> try {
                val wrapperUrl = ad.referenceUri.prepareUrl()

                val client = with(NetworkManager) { client }
                val (code, body) =
                    try {
                        with(NetworkManager) {
                            client.getData( url = wrapperUrl, userAgent = settings?.userAgent ?: "" )
                        }.await()
                    } catch (e: Exception) {
                        // Network exceptions go to the listener only; unlike a 408 response, they
                        // are not sent to ErrorTracker.
                        settings?.vastProcessingListener?.gotErrorWhileUnwrap(RequestErrorOrTimeout())
                        return null
                    }

                // Only 408 counts as a failure here; any other status code goes on to parsing.
                if (code == 408) {
                    ErrorTracker.trackError(RequestErrorOrTimeout())
                    settings?.vastProcessingListener?.gotErrorWhileUnwrap(RequestErrorOrTimeout())
                    return null
                }

                val xml = try {
                    DocumentBuilderFactory
                        .newInstance()
                        .newDocumentBuilder()
                        .parse(InputSource(StringReader(body)))
                } catch (_: Exception) {
                    ErrorTracker.trackError(XmlParsingError())
                    settings?.vastProcessingListener?.gotErrorWhileUnwrap(XmlParsingError())
                    return null
                }

                if (xml.atXPath("VAST") == null) {
                    ErrorTracker.trackError(VastValidationError())
                    settings?.vastProcessingListener?.gotErrorWhileUnwrap(VastValidationError())
                    return null
                }

                // The body is parsed again, and the response's first ad is combined with the
                // current wrapper through +=. An empty ad list gives null, which the next call
                // reports as EmptyVastError.
                val wrapperAd = DocumentBuilderFactory
                    .newInstance()
                    .newDocumentBuilder()
                    .parse(InputSource(StringReader(body)))
                    .firstChild
                    .run(VAST.Companion::createFromXml)
                    .ads
                    .firstOrNull()
                    ?.also { it += ad }

                unwrap(wrapperAd, i + 1)
            } catch (_: Exception) {
                ErrorTracker.trackError(EmptyVastError())
                settings?.vastProcessingListener?.gotErrorWhileUnwrap(EmptyVastError())
                null
            }
            else -> {
                ErrorTracker.trackError(EmptyVastError())
                settings?.vastProcessingListener?.onAdError(EmptyVastError())
                null
            }
        }
    }

    override fun onAdFinished(view: AdView) {
        multicast.invoke { it.onAdFinished(view) }
        // Listeners are notified at once, while endPlayingAd is sent only after prepareAd
        // completes.
        launch(Dispatchers.IO) {
            val currentCreativeView = prepareAd.await()[view]
            settings?.vastProcessingListener?.endPlayingAd()
        }
    }

    override fun onAdStart(view: AdView) {
        multicast.invoke { it.onAdStart(view) }
        launch(Dispatchers.IO) {
            // startPlayingAd waits for prepared views, then passes the URL stored for this view,
            // if any.
            val currentCreativeView = prepareAd.await()[view]
            val currentCreativeUrl = viewCreativeUrls[view]
            settings?.vastProcessingListener?.startPlayingAd(currentCreativeUrl)
        }
    }

    override fun onAdError(view: AdView) {

    }

    override fun onTvisFinished(view: AdView) {
        multicast.invoke { it.onTvisFinished(view) }
    }

    override fun onTvisStart(view: AdView) {
        multicast.invoke { it.onTvisStart(view) }
    }

    suspend fun play() {
        playPromise.await()
    }

    /**
     * The cast throws on a null or non-VAST model. This must run before getMeta, play or
     * setMediaPlayHead touch the lazy values. It also sets global ErrorTracker state.
     */
    override fun prepare(vastModel: Any?, adSettings: ComplexSettings) {
        vast = vastModel as VAST
        settings = adSettings
        ErrorTracker.userAgent = settings?.userAgent ?: ""
        ErrorTracker.forceHttps = false
    }

    /**
     * Stores now minus mills in every prepared view: at now 10000 and mills 4000, each delta
     * becomes 6000.
     */
    suspend fun setMediaPlayHead(mills: Long) =
        prepareAd.await().forEach { it.key.mediaPlayHeadDelta = System.currentTimeMillis() - mills }
}
