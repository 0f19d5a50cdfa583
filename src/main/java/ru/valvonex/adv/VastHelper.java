/*
 * Downloads and parses VAST ad XML, follows wrapper links down to an inline ad, and merges the
 * whole chain into one document. collectVasts starts from a parsed vast and calls getChildVast,
 * which calls the URL form of getVast; that form streams the response into the InputStream form,
 * which checks the DOM, keeps one Ad and fills a Vast with ids, error pixels, trackings, clicks,
 * skip times and bitrate-sorted media files. Each child takes on its parent's ids, marker, gpmd
 * flag, error pixels and audits, and the smaller skip times. Failures go to the listener and set
 * the shared wasErrorSent flag. mergeVastsToDeepest then copies wrapper trackers into the deepest
 * vast's DOM and serializes it again.
 */
package ru.valvonex.adv;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ru.valvonex.logging.L;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvProblemContext.AdvErrorListener;
import ru.valvonex.models.adv.AdvProblemContext.AdvErrorType;
import ru.valvonex.models.adv.IVastError;
import ru.valvonex.models.adv.Vast;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DateUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ParseUtils;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.XmlUtils;

/**
 * All methods are static, so no state lives here; it travels in the Vast objects, the
 * AtomicBoolean flag and the listener that callers pass in.
 */
public class VastHelper {

    /**
     * Fetches one VAST document and returns it parsed, or null when it fails or carries a VAST
     * error. Every failure path that reports sets wasErrorSent first. parentVast is the wrapper
     * that pointed here, or null for the first request in a chain.
     */
    public static Vast getVast(final String vastUrl, final int timeoutMs,
                               final int advOrderId,
                               final int advVideoId,
                               final AdvErrorListener errorListener,
                               final AtomicBoolean wasErrorSent,
                               final boolean checkReload,
                               final Vast parentVast) {
        // An empty URL is reported right away, with no pixels sent, because there is no parent
        // context to notify.
        if (TextUtils.isEmpty(vastUrl)) {
            wasErrorSent.set(true);
            errorListener.onAdvError(AdvErrorType.VAST_LOAD_ERROR, "vast url is empty or null: " + vastUrl, vastUrl, advOrderId, advVideoId, null);
            return null;
        }

        L.l5("ADV", "Requesting VAST from url: ", vastUrl);

        // handleConnection receives two callbacks: the lambda parses the body through the
        // InputStream overload, and the handler reports HTTP and I/O failures as VAST error codes.
        final Vast vast = NetworkUtils.handleConnection(
                vastUrl,
                timeoutMs,
                (java.io.InputStream inputStream) -> getVast(inputStream, parentVast),
                new NetworkUtils.ResponseHandler() {
                    @Override
                    public void handleResponseCode(final int responseCode) {
                        // A non-success HTTP status becomes an IOException carrying the code, so
                        // the listener gets a readable message, and it is reported as E_300.
                        handleVastException(vastUrl, advOrderId, advVideoId, errorListener, wasErrorSent, parentVast,
                                new IOException("Response code: " + responseCode), VastError.E_300);
                    }

                    @Override
                    public void handleException(final Exception exc) {
                        // Parser failures map to E_100, a socket timeout maps to E_301, and any
                        // other exception falls back to E_300.
                        if (exc instanceof SAXException || exc instanceof ParserConfigurationException) {
                            handleVastException(vastUrl, advOrderId, advVideoId, errorListener, wasErrorSent, parentVast, exc, VastError.E_100);
                        } else if (exc instanceof SocketTimeoutException) {
                            handleVastException(vastUrl, advOrderId, advVideoId, errorListener, wasErrorSent, parentVast, exc, VastError.E_301);
                        } else {
                            handleVastException(vastUrl, advOrderId, advVideoId, errorListener, wasErrorSent, parentVast, exc, VastError.E_300);
                        }
                    }
                }
        );
        // A null result means a failure that the handler has already reported, so there is nothing
        // more to do.
        if (vast != null) {
            if (parentVast != null) {
                // The child's own order id, ad id and marker are replaced by the parent's, so
                // every level of the chain reports under the ids of the first wrapper.
                vast.orderId = parentVast.orderId;
                vast.adId = parentVast.adId;
                vast.marker = parentVast.marker;
                if (parentVast.vastAdv != null && vast.vastAdv != null) {
                    // Controls stay visible only if every level allows them: a false at any
                    // wrapper turns them off for all deeper levels.
                    vast.vastAdv.showControls = vast.vastAdv.showControls && parentVast.vastAdv.showControls;
                }
            }
            // Parsing can succeed and still mark the vast as invalid; such a vast is reported here
            // and the caller sees null, exactly as on a network failure.
            if (vast.vastError != null) {
                handleVastError(vastUrl, advOrderId, advVideoId, errorListener, wasErrorSent, checkReload, vast, parentVast);
                return null;
            }
        }
        return vast;
    }

    /**
     * Expects the list in chain order, outermost wrapper first and deepest vast last, as
     * collectVasts builds it. Wrapper DOM nodes are merged into the deepest vast's DOM, its parsed
     * tracker fields are cleared, and vastString is rebuilt. A one-element list skips the merge
     * loop but is still cleared and serialized.
     */
    public static void mergeVastsToDeepest(@NonNull List<Vast> vasts) {
        final int numVasts = vasts.size();
        Assert.assertTrue("vast chain is empty", numVasts > 0);
        Vast deepperVast = vasts.get(numVasts - 1); // самый глубокий вааст
        // Only the wrappers run through the loop; the last element is the merge target and is
        // never merged into itself.
        for (int i = 0, size = numVasts - 1; i < size; i++) {
            final Vast vast = vasts.get(i);  // обычный обертка
            mergeVasts(vast, deepperVast);
        }

        // The parsed trackers are dropped here because the DOM now holds the chain's trackers; the
        // serialized XML is what carries them from here on.
        final Vast.VastAdv vastAdv = deepperVast.vastAdv;
        vastAdv.clickTracking = new ArrayList<>();
        vastAdv.addClick = null;
        vastAdv.trackings = new ArrayList<>();
        vastAdv.skipAdv = null;
        deepperVast.impressions = null;
        // Adv.getSkipTime combines the extension skip times, the skipoffset and the duration; a
        // negative result means no skip, and the attribute is then left as it is.
        final int skipTime = Adv.getSkipTime(deepperVast.vastAdv.skipTime, deepperVast.vastAdv.skipTime2, deepperVast.vastAdv.skipOffset, deepperVast.vastAdv.duration);
        if (skipTime >= 0) {
            String skipOffsetVideoBreakdown = DateUtils.formatTimeHms(skipTime);
            // getFirstItem searches all descendants, so this reaches the first Linear anywhere in
            // the document.
            Element linearElement = getFirstItem(deepperVast.vastDom.getDocumentElement(), "Linear");
            if (linearElement != null) {
                linearElement.setAttribute("skipoffset", skipOffsetVideoBreakdown);
            }
        }
        deepperVast.vastString = XmlUtils.convertXmlToString(deepperVast.vastDom); // ркимпилить заново полный (обновленный) вааст
    }

    /**
     * VastErrorHelper decides from the vast, its parent and checkReload what gets reported. When
     * isErrorForReload is false, the method returns before wasErrorSent is set, so the caller can
     * still treat the chain as unreported.
     */
    private static void handleVastError(@NonNull final String vastUrl, final int advOrderId, final int advVideoId, @NonNull final AdvErrorListener errorListener,
                                        @NonNull final AtomicBoolean wasErrorSent, final boolean checkReload, @NonNull final Vast vast, final Vast parentVast) {
        logVastError(vast.vastError);
        final VastErrorHelper errorHelper = new VastErrorHelper(vast, parentVast, checkReload);
        if (!errorHelper.isErrorForReload()) {
            return;
        }
        wasErrorSent.set(true);
        if (errorHelper.shouldSendPixels()) {
            vast.vastError.sendToServer(errorHelper.getErrorPixels());
        }
        if (errorHelper.shouldSendLoadError()) {
            // Zero ids mean the caller did not know them, so the ids parsed from the document
            // stand in, with 0 as the fallback. Example: advOrderId 0 and an Ad id of "123" gives
            // 123.
            final int realAdvOrderId = (advOrderId == 0 ? ParseUtils.tryParseInt(vast.orderId, 0) : advOrderId);
            final int realAdvVideoId = (advVideoId == 0 ? ParseUtils.tryParseInt(vast.adId, 0) : advVideoId);
            errorListener.onAdvError(AdvErrorType.VAST_LOAD_ERROR, vast.vastError.getDescription(), vastUrl, realAdvOrderId, realAdvVideoId, vast.creativeId);
        }
    }

    /**
     * Called for failures that produced no parsed document. The vast argument is the parent
     * wrapper, so the error pixels fired are the ones collected from the chain above.
     */
    private static void handleVastException(@NonNull final String vastUrl, final int advOrderId, final int advVideoId, @NonNull final AdvErrorListener errorListener,
                                            @NonNull final AtomicBoolean wasErrorSent, @Nullable final Vast vast, @NonNull final Exception exception, @NonNull final IVastError vastError) {
        logException(exception);
        wasErrorSent.set(true);
        // The first request in a chain has no parent and so no pixels to fire, but the listener is
        // called in every case.
        if (vast != null) {
            vastError.sendToServer(vast.errorPixels);
        }
        errorListener.onAdvError(AdvErrorType.VAST_LOAD_ERROR, exception.getMessage(), vastUrl, advOrderId, advVideoId, null);
    }

    private static void logException(@NonNull final Exception ex) {
        L.e(ex);
        L.l5("ADV", "Getting of vast failed with exception ", ex.getMessage());
    }

    private static void logVastError(@NonNull final IVastError vastError) {
        L.l5("ADV", "Getting of vast failed with error code ", vastError.getErrorCode(), " desc: ", vastError.getDescription());
    }

    /**
     * Returns the first non-empty trimmed child value, such as the text or CDATA that holds a URL.
     * A null node or a node with no children gives an empty string, while children that are all
     * blank give null, so callers can get either one for a missing value.
     */
    private static String getNode(final Node node) {
        if (node == null) {
            return "";
        }
        final NodeList nodeList = node.getChildNodes();
        final int length = nodeList.getLength();
        if (length == 0) {
            return "";
        }
        String result = null;
        // Whitespace text before a CDATA section trims to empty, so the loop goes on to the CDATA
        // child. For example, a newline followed by a CDATA URL yields the URL.
        for (int i = 0; i < length; i++) {
            final Node child = nodeList.item(i);
            if (child != null) {
                result = child.getNodeValue().trim();
            }
            if (!TextUtils.isEmpty(result)) {
                break;
            }
        }
        return !TextUtils.isEmpty(result) ? result : null;
    }

    /**
     * Because getElementsByTagName searches every descendant in document order, this can return a
     * nested element, not only a direct child. It returns null when there is no match.
     */
    private static Element getFirstItem(final Element element, final String tag) {
        final NodeList nodeList = element.getElementsByTagName(tag);
        if (nodeList != null && nodeList.getLength() > 0) {
            return (Element) nodeList.item(0);
        }
        return null;
    }

    /**
     * Builds a new DOM from the stream. The factory keeps its defaults, so the parser is not
     * namespace-aware and tags are matched by their plain names.
     */
    private static Document getDocument(final InputStream response) throws SAXException, IOException, ParserConfigurationException {
        final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // внешние сущности из ответа сервера не загружаем
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // парсер не поддерживает эти настройки
        }
        final DocumentBuilder db = dbf.newDocumentBuilder();
        return db.parse(response);
    }

    /**
     * Walks the wrapper chain from the given vast and returns it outermost first. Each vast adds
     * at most one child to the queue, so the queue never holds more than one entry and the walk is
     * a straight chain. A vast whose child fails to load is still added, and the walk then stops.
     */
    @NonNull
    public static List<Vast> collectVasts(final Vast vast,
                                          final AdvTimeoutChecker timeoutChecker,
                                          final int advOrderId,
                                          final int advVideoId,
                                          final AdvErrorListener errorListener,
                                          final AtomicBoolean wasErrorSent,
                                          final boolean checkReload) {
        List<Vast> result = new ArrayList<>();
        if (vast == null) {
            return result;
        }

        // The loop checks the timeout before each step, so a slow chain returns the part it has
        // collected so far.
        LinkedList<Vast> vastsQueue = new LinkedList<>();
        vastsQueue.add(vast);
        while (!vastsQueue.isEmpty()) {
            // A destroyed checker returns an empty list rather than the partial chain, so nothing
            // from an abandoned load is used.
            if (timeoutChecker.isDestroyed()) {
                return new ArrayList<>();
            }
            if (timeoutChecker.isTimeout()) {
                return result;
            }
            final Vast currentVast = vastsQueue.remove();
            // Levels below 4 may still fetch a child. For example, a vast at level 3 fetches one
            // at level 4, while a level-4 vast that still has a link hits the wrapper limit below.
            if (currentVast.innerLevel < 4) {
                // The remaining time is handed to each request, so one deadline covers the whole
                // chain instead of every hop getting the full timeout.
                final Vast inner = getChildVast(currentVast, timeoutChecker.getRemainingTimeMs(), advOrderId, advVideoId, errorListener, wasErrorSent, checkReload);
                if (inner != null) {
                    vastsQueue.add(inner);
                    // The inner vast gets the parent's error URLs ahead of its own, so the deepest
                    // vast can fire the error pixels of every level.
                    inner.errorPixels = ArrayUtils.concat(currentVast.errorPixels, inner.errorPixels);
                    // Impressions, trackings and click trackings also build up downward, so the
                    // deepest vast holds the audits of the whole chain.
                    collectAudits(currentVast, inner);
                }
            } else if (currentVast.innerVastLink != null) {
                wasErrorSent.set(true);
                VastError.E_302.sendToServer(currentVast.errorPixels);
                errorListener.onAdvError(AdvErrorType.VAST_LOAD_ERROR, "Wrapper limit reached", currentVast.innerVastLink, advOrderId, advVideoId, null);
                return new ArrayList<>();
            }
            // Added after its child is queued, so the list order is parent before child.
            result.add(currentVast);
        }

        return result;
    }

    /**
     * Returns null when the vast has no wrapper link or when loading fails. A loaded child is one
     * level deeper than its parent.
     */
    public static Vast getChildVast(final Vast vast,
                                    final int timeoutMs,
                                    final int advOrderId,
                                    final int advVideoId,
                                    final AdvErrorListener errorListener,
                                    final AtomicBoolean wasErrorSent,
                                    final boolean checkReload) {
        if (vast.innerVastLink == null) {
            return null;
        }
        final Vast inner = getVast(vast.innerVastLink, timeoutMs, advOrderId, advVideoId, errorListener, wasErrorSent, checkReload, vast);
        if (inner != null) {
            inner.innerLevel = vast.innerLevel + 1;
        }
        return inner;
    }

    /**
     * toVast receives fromVast's impressions, trackings and click trackings, with the impressions
     * passed to concat ahead of the parent's.
     */
    private static void collectAudits(Vast fromVast, Vast toVast) {
        toVast.impressions = ArrayUtils.concat(toVast.impressions, fromVast.impressions);
        // A wrapper child may end up with no VastAdv, for example when it has no media files. One
        // is created here so that the parent's trackings still have a place to go.
        if (toVast.wrapper && toVast.vastAdv == null) {
            toVast.vastAdv = new Vast.VastAdv();
        }
        if (fromVast.vastAdv != null && toVast.vastAdv != null) {
            if (toVast.vastAdv.trackings == null) {
                toVast.vastAdv.trackings = new ArrayList<>();
            }
            final List<Vast.Tracking> peshTrackingList = fromVast.vastAdv.trackings;
            if (peshTrackingList != null) {
                toVast.vastAdv.trackings.addAll(peshTrackingList);
            }
            // The trackings list is created above when missing, but clickTracking is used as it
            // stands, so this line relies on both vasts already having that list.
            toVast.vastAdv.clickTracking.addAll(fromVast.vastAdv.clickTracking);
        }
    }

    /**
     * Checks one VAST document and returns a Vast with vastError set on the first rule it breaks,
     * so a returned object does not mean success. The rules run in order: VAST root, version, a
     * selectable Ad, InLine or Wrapper, extensions, 4.x gpmd gate, AdSystem, impressions, then
     * creative, linear and media checks.
     */
    @SuppressWarnings("ConstantConditions")
    @NonNull
    public static Vast getVast(final InputStream inputStream, final Vast parentVast) throws SAXException, IOException, ParserConfigurationException {
        final Vast vast = new Vast();
        // A gpmd wrapper makes every deeper vast gpmd too, which relaxes the version, impression
        // and tracking rules below.
        if (parentVast != null && parentVast.isGpmd) {
            vast.isGpmd = true;
        }
        final Document vastDom = getDocument(inputStream);
        vast.vastDom = vastDom;

        if (vastDom == null) {
            return vastWithError(vast, VastError.E_100);
        }

        // A nobanner element anywhere means the server has no ad; this counts as an empty VAST,
        // not a malformed one.
        final Element nobanner = (Element) vastDom.getElementsByTagName("nobanner").item(0);
        if (nobanner != null) {
            return vastWithError(vast, VastError.E_303_EMPTY_VAST);
        }

        final Element vastEl = (Element) vastDom.getElementsByTagName("VAST").item(0);
        if (vastEl == null) {
            logError101("VAST");
            return vastWithError(vast, VastError.E_101);
        }

        // With true, only Error elements that are direct children of VAST are kept here; the
        // Ad-level ones are appended below.
        vast.errorPixels = getErrorUrls(vastEl, true);

        final String versionAttr = vastEl.getAttribute("version");
        // A missing version attribute counts as 2.0, while an unknown value such as "2.1" gives
        // null and error E_102.
        final VastVersion version = VastVersion.fromAttribute(versionAttr);
        if (version == null) {
            return vastWithError(vast, VastError.E_102);
        }

        final NodeList ads = vastEl.getElementsByTagName("Ad");
        if (ads == null || ads.getLength() == 0) {
            return vastWithError(vast, VastError.E_303_EMPTY_VAST);
        }

        // For 3.0 and later, only the first Ad without a sequence attribute is kept, and every
        // other Ad, sequenced pod ads included, is removed from the DOM. Later serialization and
        // merging therefore see a single Ad. If every Ad has a sequence, all are removed and E_200
        // follows.
        Element ad = null;
        if (version == VastVersion.VERSION_3_0 || version == VastVersion.VERSION_4_0
                || version == VastVersion.VERSION_4_1 || version == VastVersion.VERSION_4_2) {
            final Collection<Element> toRemove = new ArrayList<>();
            for (int i = 0; i < ads.getLength(); i++) {
                final Element root = (Element) ads.item(i);
                if (!root.hasAttribute("sequence")) {
                    if (ad == null) {
                        ad = root;
                    } else {
                        toRemove.add(root);
                    }
                } else {
                    toRemove.add(root);
                }
            }
            for (Element child : toRemove) {
                vastEl.removeChild(child);
            }
        } else {
            // Version 2.0 takes the first Ad and leaves any others in the DOM.
            ad = (Element) ads.item(0);
        }

        if (ad == null) {
            return vastWithError(vast, VastError.E_200);
        }

        // With false, every Error under the Ad is collected, including ones inside InLine or
        // Wrapper, and appended after the VAST-level URLs.
        final String[] errorPixels = getErrorUrls(ad, false);
        vast.errorPixels = ArrayUtils.concat(vast.errorPixels, errorPixels);

        vast.orderId = ad.getAttribute("id");

        // The name inline is reused for the Wrapper element when there is no InLine, so all the
        // checks below run on whichever of the two is present.
        Element inline = getFirstItem(ad, "InLine");
        final boolean isInline = (inline != null);
        final boolean isWrapper;
        if (isInline) {
            L.l5("ADV", "Vast is InLine");
            isWrapper = false;
            vast.isInline = true;
        } else {
            inline = getFirstItem(ad, "Wrapper");
            if (inline == null) {
                return vastWithError(vast, VastError.E_303_EMPTY_AD);//некорректный вааст без инлайн тега и Wrapper
            }
            L.l5("ADV", "Vast is wrapper");
            isWrapper = true;
            vast.wrapper = true;
            // A wrapper without VASTAdTagURI has nowhere to lead, so it is rejected as malformed
            // (E_101).
            final NodeList innerVastLink = inline.getElementsByTagName("VASTAdTagURI");
            if (innerVastLink.getLength() <= 0) {
                logError101("VASTAdTagURI");
                return vastWithError(vast, VastError.E_101);
            } else {
                vast.innerVastLink = getNode(innerVastLink.item(0));
            }
        }

        // Fields not set from the document keep their Vast.VastAdv defaults. The skip comparisons
        // below treat negative values as unset.
        final Vast.VastAdv vastAdv = new Vast.VastAdv();
        // Only the first Extensions element under the InLine or Wrapper is read, whichever nesting
        // level it sits at.
        final Element extensions = getFirstItem(inline, "Extensions");
        if (extensions != null) {
            final NodeList children = extensions.getElementsByTagName("Extension");
            for (int i = 0; i < children.getLength(); i++) {
                final Element el = (Element) children.item(i);
                final String attributeType = el.getAttribute("type");
                // Only the exact value 1 turns controls on. A value that does not parse is logged
                // and the default is kept.
                if ("controls".equals(attributeType)) {
                    try {
                        vastAdv.showControls = (Integer.parseInt(getNode(el)) == 1);
                    } catch (Exception exc) {
                        L.e(exc);
                    }
                } else if ("addClick".equals(attributeType)) {
                    vastAdv.addClick = getNode(el);
                } else if ("skipTime".equals(attributeType)) {
                    // Values look like "mm:ss" or "hh:mm:ss". The wrapper's value wins when it is
                    // smaller or when this level has none. Example: parent 10 and child 5 gives 5,
                    // while parent 10 and child unset gives 10.
                    int skipTime = shortTimeStrToSecs(getNode(el));
                    if (parentVast != null && parentVast.vastAdv != null && parentVast.vastAdv.skipTime >= 0) {
                        skipTime = skipTime >= 0 ? Math.min(parentVast.vastAdv.skipTime, skipTime) : parentVast.vastAdv.skipTime;
                    }
                    vastAdv.skipTime = skipTime;
                } else if ("skipTime2".equals(attributeType)) {
                    int skipTime2 = shortTimeStrToSecs(getNode(el));
                    if (parentVast != null && parentVast.vastAdv != null && parentVast.vastAdv.skipTime2 >= 0) {
                        skipTime2 = skipTime2 >= 0 ? Math.min(parentVast.vastAdv.skipTime2, skipTime2) : parentVast.vastAdv.skipTime2;
                    }
                    vastAdv.skipTime2 = skipTime2;
                } else if ("skipAd".equals(attributeType)) {
                    vastAdv.skipAdv = getNode(el);
                } else if ("Allowblock".equals(attributeType)) {
                    try {
                        vastAdv.allowBlock = (Integer.parseInt(getNode(el)) == 1);
                    } catch (Exception exc) {
                        L.e(exc);
                    }
                } else if ("WOW".equals(attributeType)) {
                    // A rating of exactly 1 rejects the ad with E_200. Any other value, or text
                    // that does not parse, is ignored.
                    try {
                        final int rating = Integer.parseInt(getNode(el));
                        if (rating == 1) {
                            return vastWithError(vast, VastError.E_200);
                        }
                    } catch (Exception exc) {
                        L.e(exc);
                    }
                } else if ("creativeType".equals(attributeType)) {
                    // This type is matched on its id attribute rather than its text: the ids wow
                    // and survey reject the ad.
                    final String creativeType = el.getAttribute("id");
                    final boolean isWow = "wow".equals(creativeType);
                    final boolean isSurvey = "survey".equals(creativeType);
                    if (isWow || isSurvey) {
                        return vastWithError(vast, VastError.E_200);
                    }
                } else if ("marker".equals(attributeType)) {
                    vast.marker = getNode(el);
                } else if ("gpmd".equals(attributeType)) {
                    vast.isGpmd = true;
                }
            }
        }

        // The raw attribute is compared here, so 4.0, 4.1 and 4.2 documents are accepted only when
        // gpmd is set, either by an extension above or from a parent.
        if (!vast.isGpmd && (VastVersion.VERSION_4_0.value.equals(versionAttr) || VastVersion.VERSION_4_1.value.equals(versionAttr)
                || VastVersion.VERSION_4_2.value.equals(versionAttr))) {
            return vastWithError(vast, VastError.E_102);
        }

        {
            // The block scope keeps adSystem local; AdSystem only has to be present.
            final Element adSystem = getFirstItem(inline, "AdSystem");
            if (adSystem == null) {
                logError101("AdSystem");
                return vastWithError(vast, VastError.E_101);
            }
        }

        // Non-gpmd ads need at least one Impression. Each one's URL is stored in document order
        // and may be null or empty when its text is blank.
        if (!vast.isGpmd) {
            final NodeList imp = inline.getElementsByTagName("Impression");
            final int numImp = imp.getLength();
            if (numImp > 0) {
                vast.impressions = new String[numImp];
                for (int i = 0; i < numImp; i++) {
                    vast.impressions[i] = getNode(imp.item(i));
                }
            } else {
                logError101("Impression");
                return vastWithError(vast, VastError.E_101);
            }
        }

        {
            final Element creatives = getFirstItem(inline, "Creatives");
            if (creatives == null) {
                // Creatives are optional for a wrapper. It returns with the extension data
                // attached, so the chain can still carry skip times and controls.
                if (isInline) {  //для враппера креативы не обязательны
                    logError101("Creatives");
                    return vastWithError(vast, VastError.E_101);
                }
                return vastWithVastAdv(vast, vastAdv);
            }
            L.d("We have <Creatives> tag");

            // Only the first Creative is checked; any others are never read.
            final Element creative = getFirstItem(creatives, "Creative");
            if (creative == null) {
                if (isInline) {
                    return vastWithError(vast, VastError.E_303_EMPTY_VAST);
                }
                return vastWithVastAdv(vast, vastAdv);
            }
            // The ad id is taken from AdID and falls back to the id attribute. The same value is
            // also kept as creativeId for error reports.
            vast.adId = creative.getAttribute("AdID");
            if (TextUtils.isEmpty(vast.adId)) {
                vast.adId = creative.getAttribute("id");
            }
            vast.creativeId = vast.adId;
            L.d("We have <Creative> tag");

            final Element linear = getFirstItem(creative, "Linear");
            if (linear == null) {
                // An inline creative with no Linear is rejected as a non-linear ad (E_201), while
                // a wrapper just keeps what it has parsed.
                return isInline ? vastWithError(vast, VastError.E_201) : vastWithVastAdv(vast, vastAdv);
            }
            L.d("We have <Linear> tag");

            // A wrapper may lack Duration. getNode then returns an empty string, which is what
            // gets passed to the duration parser.
            final Element duration = getFirstItem(linear, "Duration");

            if (duration == null && isInline) {
                logError101("Duration");
                return vastWithError(vast, VastError.E_101);
            }

            final String skipOffsetStr = linear.getAttribute("skipoffset");
            int skipOffset = shortTimeStrToSecs(skipOffsetStr);
            // Takes the smaller of this level's skipoffset and the parent's, as with skipTime.
            // Example: "00:00:08" here and 5 in the parent gives 5.
            if (parentVast != null && parentVast.vastAdv != null && parentVast.vastAdv.skipOffset >= 0) {
                skipOffset = skipOffset >= 0 ? Math.min(skipOffset, parentVast.vastAdv.skipOffset) : parentVast.vastAdv.skipOffset;
            }
            vastAdv.skipOffset = skipOffset;

            // Every media file built below is stamped with this duration.
            vastAdv.duration = DateUtils.getTimeFromFormattedStringInSeconds(getNode(duration));

            // gpmd ads skip both TrackingEvents and VideoClicks, so they get no trackers and no
            // click link here, and so are not clickable.
            if (!vast.isGpmd) {
                final Element trackingEvents = getFirstItem(linear, "TrackingEvents");
                if (trackingEvents != null) {
                    final NodeList trackings = trackingEvents.getElementsByTagName("Tracking");
                    if (trackings != null) {
                        final int numTrackings = trackings.getLength();
                        if (numTrackings > 0) {
                            vastAdv.trackings = new ArrayList<>(trackings.getLength());
                            for (int i = 0; i < numTrackings; i++) {
                                final Vast.Tracking tracking = new Vast.Tracking();
                                final Element t = (Element) trackings.item(i);
                                // One Tracking without an event attribute rejects the whole vast
                                // with E_101, not just that entry.
                                if (t.hasAttribute("event")) {
                                    tracking.event = t.getAttribute("event");
                                } else {
                                    logError101("event");
                                    return vastWithError(vast, VastError.E_101);
                                }
                                tracking.url = getNode(t);
                                // Only progress events read an offset, either as a percentage or
                                // as a clock time.
                                if (tracking.event.equals("progress")) {
                                    final String offset = t.getAttribute("offset");
                                    if (!TextUtils.isEmpty(offset)) {
                                        parseTrackingOffset(tracking, offset);
                                    }
                                }
                                vastAdv.trackings.add(tracking);
                            }
                        }
                    }
                }

                // The ClickTracking list is replaced only when at least one entry exists;
                // otherwise it keeps its default value.
                final Element videoClicks = getFirstItem(linear, "VideoClicks");
                if (videoClicks != null) {
                    final NodeList ctNodes = videoClicks.getElementsByTagName("ClickTracking");
                    if (ctNodes != null) {
                        final int numCts = ctNodes.getLength();
                        if (numCts > 0) {
                            vastAdv.clickTracking = new ArrayList<>();
                            for (int i = 0; i < numCts; i++) {
                                final Element t = (Element) ctNodes.item(i);
                                vastAdv.clickTracking.add(getNode(t));

                            }
                        }
                    }

                    final Element clickThrough = getFirstItem(videoClicks, "ClickThrough");
                    if (clickThrough != null) {
                        vastAdv.link = getNode(clickThrough);
                    }
                }
            }
            // An ad counts as clickable only when a non-empty ClickThrough link was found.
            vastAdv.isClickable = !TextUtils.isEmpty(vastAdv.link);

            final Element mediaFiles = getFirstItem(linear, "MediaFiles");
            if (mediaFiles == null) {
                if (isInline) {
                    logError101("MediaFiles");
                    return vastWithError(vast, VastError.E_101);
                }
                return vastWithVastAdv(vast, vastAdv);
            }
            final List<Vast.AdvMediaFile> advMediaFiles = new ArrayList<>();
            final List<Vast.AdvMediaFile> mraidFiles = new ArrayList<>();
            final NodeList mediaNodes = mediaFiles.getElementsByTagName("MediaFile");
            if (mediaNodes != null && mediaNodes.getLength() > 0) {
                // mp4 files go into advMediaFiles and HTML files with a VPAID or MRAID framework
                // go into mraidFiles. A non-null error means a required attribute was missing, a
                // bitrate was malformed, or nothing usable was found.
                final VastError error = tryToFillMediaFiles(mediaNodes, advMediaFiles, mraidFiles, vastAdv.duration);
                if (error != null) {
                    // A wrapper's media problems are not fatal because the deepest inline ad
                    // supplies the real files.
                    return (isInline ? vastWithError(vast, error) : vastWithVastAdv(vast, vastAdv));
                }
            } else {
                if (isInline) {
                    logError101("MediaFile");
                    return vastWithError(vast, VastError.E_101);
                }
                return vastWithVastAdv(vast, vastAdv);
            }
            // Sorted by ascending bitrate, with a missing bitrate counted as 0. Example: 800,
            // none, 400 becomes none, 400, 800.
            Collections.sort(advMediaFiles, (a, b) -> compareBitrates(a.bitrate, b.bitrate));
            vastAdv.mediaFiles = new Vast.AdvMediaFile[advMediaFiles.size()];
            for (int i = 0; i < advMediaFiles.size(); i++) {
                vastAdv.mediaFiles[i] = advMediaFiles.get(i);
            }
            // Only the first HTML creative is kept; any others are dropped.
            if (!mraidFiles.isEmpty()) {
                vastAdv.mraidFile = mraidFiles.get(0);
            }
        }

        // vastAdv is attached only when there is playable media or the vast is a wrapper;
        // otherwise vastAdv stays as it was.
        if (vastAdv.mediaFiles.length > 0 || vastAdv.mraidFile != null || isWrapper) {
            vast.vastAdv = vastAdv;
        }

        return vast;
    }

    /**
     * Rewrites the custom skipAd and addClick extensions found in the first Extensions element of
     * the document as standard VAST trackers under the first Linear. skipAd becomes a Tracking
     * with event skip, and addClick becomes a ClickTracking.
     */
    private static void convertCustomExtensions(final Vast vast) {
        Element extensions = getFirstItem(vast.vastDom.getDocumentElement(), "Extensions");
        if (extensions != null) {
            final NodeList children = extensions.getElementsByTagName("Extension");
            for (int i = 0; i < children.getLength(); i++) {
                final Element el = (Element) children.item(i);
                if ("skipAd".equals(el.getAttribute("type"))) {
                    convertCustomExtensionsInner(vast.vastDom, el, "TrackingEvents", "Tracking", "event", "skip");
                } else if ("addClick".equals(el.getAttribute("type"))) {
                    convertCustomExtensionsInner(vast.vastDom, el, "VideoClicks", "ClickTracking", null, null);
                }
            }
        }
    }

    /**
     * Builds a second-level tag whose CDATA is the extension's text and appends it to the first
     * matching container under Linear, creating that container when none exists. The attribute is
     * set only when both its name and its value are given. Nothing is written when the document
     * has no Linear.
     */
    private static void convertCustomExtensionsInner(final Document vastDom, final Element el,
                                                     final String firstLevelTagName, final String secondLevelTagName,
                                                     final String attributeName, final String attributeValue) {
        Element linearEl = getFirstItem(vastDom.getDocumentElement(), "Linear");
        if (linearEl != null) {
            Element skipTrackingEventsNode = getFirstItem(linearEl, firstLevelTagName);
            Element trackingEl = vastDom.createElement(secondLevelTagName);
            final CDATASection trackingContent = vastDom.createCDATASection(XmlUtils.getCharacterDataFromElement(el));
            if (attributeName != null && attributeValue != null) {
                trackingEl.setAttribute(attributeName, attributeValue);
            }
            trackingEl.appendChild(trackingContent);
            if (skipTrackingEventsNode != null) {
                skipTrackingEventsNode.appendChild(trackingEl);
            } else {
                final Node firstLevelTrackingEl = vastDom.createElement(firstLevelTagName);
                firstLevelTrackingEl.appendChild(trackingEl);
                linearEl.appendChild(firstLevelTrackingEl);
            }
        }
    }

    /**
     * Copies the wrapper's trackers, extensions, click elements, error URLs and impressions into
     * the deepest document. It then converts the custom extensions and carries over the smaller
     * skip times. Here parentVast is the deepest vast, the one receiving the merge.
     */
    private static void mergeVasts(Vast wrapperVast, Vast parentVast) {
        mergeElements(wrapperVast.vastDom, parentVast.vastDom, "TrackingEvents", "Tracking");
        mergeElements(wrapperVast.vastDom, parentVast.vastDom, "Extensions", "Extension");
        mergeElements(wrapperVast.vastDom, parentVast.vastDom, "VideoClicks", "ClickThrough");
        mergeElements(wrapperVast.vastDom, parentVast.vastDom, "VideoClicks", "ClickTracking");
        mergeElements(wrapperVast.vastDom, parentVast.vastDom, "Wrapper", "Error");
        mergeElements(wrapperVast.vastDom, parentVast.vastDom, "Wrapper", "Impression");
        convertCustomExtensions(parentVast);
        setMinimalSkipTime(wrapperVast, parentVast);
    }

    /**
     * Takes the wrapper's value when it is set and either smaller than the deepest vast's or the
     * deepest vast has none. Example: wrapper 5 and deepest -1 gives 5, while wrapper 8 and
     * deepest 5 keeps 5.
     */
    private static void setMinimalSkipTime(Vast wrapperVast, Vast parentVast) {
        if (wrapperVast.vastAdv.skipTime >= 0 && (wrapperVast.vastAdv.skipTime < parentVast.vastAdv.skipTime || parentVast.vastAdv.skipTime < 0)) {
            parentVast.vastAdv.skipTime = wrapperVast.vastAdv.skipTime;
        }
        if (wrapperVast.vastAdv.skipTime2 >= 0 && (wrapperVast.vastAdv.skipTime2 < parentVast.vastAdv.skipTime2 || parentVast.vastAdv.skipTime2 < 0)) {
            parentVast.vastAdv.skipTime2 = wrapperVast.vastAdv.skipTime2;
        }
    }

    /**
     * Nodes come from another Document, so each one must go through importNode before it can be
     * appended; appending a foreign node directly would fail.
     */
    private static void mergeElements(Document wrapperVast, Document parentVast, String wrapperElementName, String parentElementNameToAdd) {
        Element wrapperVastRoot = wrapperVast.getDocumentElement();
        Element parentVastRoot = parentVast.getDocumentElement();

        Element wrapperElement = getFirstItem(wrapperVastRoot, wrapperElementName);
        if (wrapperElement == null) {
            return;
        }
        Node parentElement;
        // A wrapper's Error and Impression elements belong inside the deepest vast's InLine,
        // because the deepest document has no Wrapper element to add them to.
        if (wrapperElementName.equals("Wrapper")) {
            parentElement = getFirstItem(parentVastRoot, "InLine");
            Assert.assertNotNull("No inline tag in the deepest vast!", parentElement);
            if (parentElement == null) {
                return;
            }
        } else {
            // When the deepest vast has no element with that name, the whole wrapper element is
            // imported under the deepest root and its children are not copied separately.
            parentElement = getFirstItem(parentVastRoot, wrapperElementName);
            if (parentElement == null) {
                parentVastRoot.appendChild(parentVast.importNode(wrapperElement, true));
                return;
            }
        }

        // The search covers all descendants. For example, Error elements nested in a wrapper's
        // creatives are copied into the InLine as well.
        NodeList list = wrapperElement.getElementsByTagName(parentElementNameToAdd);
        for (int i = 0; i < list.getLength(); i++) {
            parentElement.appendChild(parentVast.importNode(list.item(i), true));
        }
    }

    /**
     * These helpers return the same Vast they were given, so a single return statement can both
     * record the outcome and exit.
     */
    private static Vast vastWithError(final Vast vast, final IVastError error) {
        vast.vastError = error;
        return vast;
    }

    private static Vast vastWithVastAdv(final Vast vast, final Vast.VastAdv vastAdv) {
        vast.vastAdv = vastAdv;
        return vast;
    }

    private static void logError101(final String what) {
        L.d("ADV", what, "not found in vast");
    }

    /**
     * Collects the text of Error elements under parent in document order. With directChildOnly,
     * only those whose parent node is parent itself are kept. A blank Error still adds an entry,
     * which may be null or empty.
     */
    private static String[] getErrorUrls(final Element parent, final boolean directChildOnly) {
        final NodeList errorTags = parent.getElementsByTagName("Error");
        final Collection<String> result = new ArrayList<>();

        final int errors = errorTags.getLength();
        if (errors > 0) {
            for (int i = 0; i < errors; i++) {
                final Node errorNode = errorTags.item(i);
                if (directChildOnly && !errorNode.getParentNode().isSameNode(parent)) {
                    // пропускаем ошибки из внутренних (InLine) секций креативов
                    continue;
                }
                final String errorUrl = getNode(errorNode);
                result.add(errorUrl);
            }
        }
        return ArrayUtils.toArray(result, String.class);
    }

    /**
     * A missing bitrate counts as 0, so files without one sort ahead of any positive bitrate.
     */
    private static int compareBitrates(final Integer a, final Integer b) {
        final int aa = (a != null ? a : 0);
        final int bb = (b != null ? b : 0);
        return Integer.compare(aa, bb);
    }

    /**
     * The first MediaFile that lacks delivery, width, height or type rejects the whole set with
     * E_101, even if earlier files were already added to the lists. Files that are neither mp4 nor
     * a VPAID or MRAID HTML file with a URL are skipped without error.
     */
    private static VastError tryToFillMediaFiles(final NodeList mediaNodes, final Collection<Vast.AdvMediaFile> advMediaFiles,
                                                 final Collection<Vast.AdvMediaFile> mraidFiles, final int duration) {
        for (int i = 0; i < mediaNodes.getLength(); i++) {
            final Element t = (Element) mediaNodes.item(i);

            if (!t.hasAttribute("delivery")) {
                logError101("delivery");
                return VastError.E_101;
            }
            if (!t.hasAttribute("width")) {
                logError101("width");
                return VastError.E_101;
            }
            if (!t.hasAttribute("height")) {
                logError101("height");
                return VastError.E_101;
            }
            if (!t.hasAttribute("type")) {
                logError101("type");
                return VastError.E_101;
            }

            final String apiFramework = t.getAttribute("apiFramework");
            final Vast.AdvMediaFile advMediaFile = new Vast.AdvMediaFile();
            if (isVpaid(apiFramework)) {
                advMediaFile.isVpaid = true;
            }
            // A missing bitrate leaves the field at its default, but a bitrate that is present and
            // not a number rejects the set with E_203.
            final String bitrateStr = t.getAttribute("bitrate");
            if (!TextUtils.isEmpty(bitrateStr)) {
                try {
                    advMediaFile.bitrate = Integer.parseInt(bitrateStr);
                } catch (NumberFormatException e) {
                    return VastError.E_203;
                }
            }
            advMediaFile.type = t.getAttribute("type");
            advMediaFile.url = getNode(t);
            advMediaFile.duration = duration;

            if ("video/mp4".equals(advMediaFile.type) && !TextUtils.isEmpty(advMediaFile.url)) {
                advMediaFiles.add(advMediaFile);
            } else if ("text/html".equals(advMediaFile.type) && !TextUtils.isEmpty(advMediaFile.url) &&
                    (isVpaid(apiFramework) || isMraid(apiFramework))) {
                // Width and height are copied only for HTML creatives, which need a frame size;
                // the presence checks above already required both attributes.
                final String height = t.getAttribute("height");
                Assert.assertFalse("extension doesn't contain height param", StringUtils.isBlank(height));
                if (!StringUtils.isBlank(height)) {
                    advMediaFile.height = Integer.parseInt(height);
                }
                final String width = t.getAttribute("width");
                Assert.assertFalse("extension doesn't contain width param", StringUtils.isBlank(width));
                if (!StringUtils.isBlank(width)) {
                    advMediaFile.width = Integer.parseInt(width);
                }
                mraidFiles.add(advMediaFile);
            }
        }
        // E_403 is returned only when no file of either kind qualified.
        return (mraidFiles.isEmpty() && advMediaFiles.isEmpty()) ? VastError.E_403 : null;
    }

    /**
     * Only all-caps or all-lowercase spellings match, anywhere in the apiFramework value.
     */
    private static boolean isMraid(final String path) {
        return (path != null && (path.contains("MRAID") || path.contains("mraid")));
    }

    private static boolean isVpaid(final String path) {
        return (path != null && (path.contains("VPAID") || path.contains("vpaid")));
    }

    /**
     * Converts "mm:ss" or "hh:mm:ss" to seconds, and returns -1 for empty or unparseable input.
     * Example: "00:01:30" gives 0*3600 + 1*60 + 30 = 90, and "00:15" gives 15. A value without a
     * colon, such as "15", throws on the missing second part; the exception is caught and the
     * result stays -1.
     */
    private static int shortTimeStrToSecs(final String shortTime) {
        int res = -1;
        if (!TextUtils.isEmpty(shortTime)) {
            final String[] skipTime = shortTime.split(":");
            try {
                if (ArrayUtils.notEmpty(skipTime)) {
                    if (skipTime.length > 2) {
                        res = Integer.parseInt(skipTime[0]) * 60 * 60 + Integer.parseInt(skipTime[1]) * 60 + Integer.parseInt(skipTime[2]);
                    } else {
                        // With two parts, the first is read as minutes. A value with more than
                        // three parts uses only the first three.
                        res = Integer.parseInt(skipTime[0]) * 60 + Integer.parseInt(skipTime[1]);
                    }
                }
            } catch (Exception ex) {
                L.e(ex);
            }
        }
        return res;
    }

    /**
     * "25%" sets offsetPercent to 25. A clock value sets offsetTimeSec instead; a value that fails
     * to parse is logged and leaves both fields unchanged.
     */
    private static void parseTrackingOffset(final Vast.Tracking tracing, final String offset) {
        if (offset.contains("%")) {
            try {
                tracing.offsetPercent = Integer.parseInt(offset.replace("%", ""));
            } catch (NumberFormatException e) {
                L.e(e);
            }
        } else {
            // Splitting on both ':' and '.' drops the milliseconds. For example, "00:00:05.000"
            // gives 00, 00, 05, 000, which is 5 seconds.
            final String[] time = offset.split("[:.]");
            try {
                tracing.offsetTimeSec = Integer.parseInt(time[0]) * 60 * 60 + Integer.parseInt(time[1]) * 60 + Integer.parseInt(time[2]);
            } catch (Exception exc) {
                L.e(exc);
            }
        }
    }

    /**
     * The VAST versions this parser accepts. value is the exact attribute text, which getVast also
     * compares directly when it checks the 4.x versions.
     */
    enum VastVersion {
        VERSION_2_0("2.0"),
        VERSION_3_0("3.0"),
        VERSION_4_0("4.0"),
        VERSION_4_1("4.1"),
        VERSION_4_2("4.2");

        public final String value;

        VastVersion(final String version) {
            this.value = version;
        }

        @Nullable
        public static VastVersion fromAttribute(final String versionStr) {
            // A document with no version attribute is treated as 2.0 instead of being rejected.
            if (TextUtils.isEmpty(versionStr)) {
                return VERSION_2_0;
            }

            if (VERSION_2_0.value.equals(versionStr)) {
                return VERSION_2_0;
            }
            if (VERSION_3_0.value.equals(versionStr)) {
                return VERSION_3_0;
            }
            if (VERSION_4_0.value.equals(versionStr)) {
                return VERSION_4_0;
            }
            if (VERSION_4_1.value.equals(versionStr)) {
                return VERSION_4_1;
            }
            if (VERSION_4_2.value.equals(versionStr)) {
                return VERSION_4_2;
            }
            // Any other string, such as "2.1" or "3", gives null, and the caller reports E_102.
            return null;
        }
    }

}
