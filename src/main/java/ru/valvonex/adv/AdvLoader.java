/*
 * Loads one advertisement for a video's ad block and turns it into a playable Adv. loadAdvSync
 * picks one of two paths. loadAdvMad builds a single request ad with MadRequestBuilder.
 * loadAndCheckAdv walks a server ad list, fetching a fresh list when a candidate is rejected. Both
 * paths call loadAdv, which resolves VAST and vast_vi entries through VastHelper into a deepest
 * VAST, validates the result and records accepted ids or rejected order ids. Attempt count, list
 * position, current ad and the parent and previous VASTs are instance fields that persist across
 * calls. Each attempt is bounded by an AdvTimeoutChecker, and destroy() makes the loops return
 * null at their next check.
 */
package ru.valvonex.adv;

import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.zalnerio.jsonrpc.JSONRPCException;
import org.json.JSONException;

import ru.valvonex.appcore.entity.ServerTimeProvider;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapi.adv.MadRequestBuilder;
import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvList;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.adv.Vast;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ParseUtils;
import ru.valvonex.utils.UrlSchemeUtils;

public class AdvLoader {
	/**
	 * Read by every AdvTimeoutChecker through mIsDestroyed::get and polled between loading steps,
	 * so destroy() stops an in-progress load at the next check point.
	 */
	private final AtomicBoolean mIsDestroyed = new AtomicBoolean();

	private final boolean mIsMraidEnabled;
	private final RpcContext mRpcContext;
	private final int mVideoId;
	private final AdvBlockType mBlockType;
	private final PixelAudit[] mPixelAudits;
	private final RpcAdvContextFactory mRpcAdvContextFactory;
	private final IAdvDatabase.Factory mDatabaseFactory;
	private final AdvProblemContext.AdvErrorListener mAdvErrorListener;
	private final String mBreakId;
	private final String mPeleParameters;
	private final HandlerThread mRequestHandlerThread;

	/**
	 * Order ids of candidates rejected by the handle* methods. SparseBooleanArray keeps one entry
	 * per key, so a repeated order id is stored once.
	 */
	private final SparseBooleanArray mExcludeOrders;
	/**
	 * Ids of accepted ads; only the keys matter, since every value appended is true.
	 * applyGoodIdsAndExcludeOrders copies these keys into the RPC contexts.
	 */
	private final SparseBooleanArray mGoodIds;

	private final RpcAdvContext mRpcAdvContext;
	private final boolean mIsRemote;

	/**
	 * Counts attempts for the whole lifetime of the loader and is never reset, so a second
	 * loadAdvSync call only gets the attempts the first one left.
	 */
	private int mLoadAttempt = 0;
    /**
     * Retries after the first attempt, clamped at zero by the constructor.
     */
    private final int mReloadCount;

    private AdvList mAdvList;
	/**
	 * Position in mAdvList.advs of the next candidate. It is reset to 0 whenever a new list is
	 * loaded and advanced only when an ad is accepted.
	 */
	private int mCurrentAdvIndex;
    /**
     * Makes sendPrerollPixels post its request pixels at most once per loader.
     */
    private boolean mVastRequestPixelAuditIsSent;

    private Adv mCurrentAdv;
    /**
     * First VAST fetched from the current ad's link; its ids and error pixels fill the gaps in
     * mCurrentAdv.
     */
    private Vast mParentVast;
    /**
     * VAST kept from an earlier candidate. If its ad allows blocking, loadAdv stops before loading
     * anything else.
     */
    private Vast mPreviousVast;

    private final AdvTimeoutParams mAdvTimeoutParams;
    private final String mAdvBlockId;
    private final int mAdvCountInBlock;
    private final boolean mIsMad;
    private final Requester.AbBucketProvider mAbBucketProvider;

    /**
     * When non-null, loadAdvList skips the server and builds a one-entry list with a clickable
     * "vast" ad pointing at this link. It is consulted only on the list path.
     */
    public static String sCustomVast;

    public AdvLoader(
            final String advBlockId,
            final RpcContext rpcContext,
            final int videoId,
            final AdvBlockType blockType,
            final PixelAudit[] pixelAudits,
            final RpcAdvContextFactory rpcAdvContextFactory,
            final IAdvDatabase.Factory databaseFactory,
            final AdvProblemContext.AdvErrorListener advErrorListener,
            final boolean isMraidEnabled,
            final AdvTimeoutParams advTimeoutParams,
            final boolean isRemote,
            final String additionalDataId,
            final ServerTimeProvider serverTimeProvider,
            final int advCountInBlock,
            final String breakId,
            final String peleParameters,
            final HandlerThread requestHandlerThread,
            final Requester.AbBucketProvider abBucketProvider) {
		mAdvBlockId = advBlockId;
		mIsMraidEnabled = isMraidEnabled;
        mRpcContext = rpcContext;
        mVideoId = videoId;
        mBlockType = blockType;
        mPixelAudits = pixelAudits;
		mRpcAdvContextFactory = rpcAdvContextFactory;
        mDatabaseFactory = databaseFactory;
        mAdvErrorListener = advErrorListener;
		mIsRemote = isRemote;
		mAbBucketProvider = abBucketProvider;

		mCurrentAdvIndex = 0;
		mGoodIds = new SparseBooleanArray();
		mExcludeOrders = new SparseBooleanArray();

        mAdvTimeoutParams = advTimeoutParams;

        // Context for the block's own video id. Each ad returned by loadAdvSync gets a separate
        // context created for its own ad id.
        mRpcAdvContext = rpcAdvContextFactory.create(rpcContext, videoId);
		mRpcAdvContext.additionalDataId = additionalDataId;
		// A negative number_of_attempts counts as zero retries, so at least one attempt is always
		// made.
		mReloadCount = Math.max(advTimeoutParams.number_of_attempts, 0);
		mAdvCountInBlock = advCountInBlock;
		mBreakId = breakId;
		mPeleParameters = peleParameters;
		// The MAD path is on unless the server's version parameters set disable_mad.
		mIsMad = !mRpcContext.versionInfo.parameters.disable_mad;
		mRequestHandlerThread = requestHandlerThread;
	}

	@Nullable
    public Adv loadAdvSync(int advCount, ErrorPixelsListener errorPixelsListener) throws Exception {
        Assert.assertFalse("can't be destroyed here", mIsDestroyed.get());
        if (mIsDestroyed.get()) return null;
        Adv ad;
        // A develop option can force the list path even when MAD is enabled.
        if (mIsMad
                && !GeneralConstants.DevelopOptions.AdvReplacement.sUseGetOrder) {
            ad = loadAdvMad(errorPixelsListener);
        } else {
            ad = loadAndCheckAdv(advCount, errorPixelsListener);
        }

        if(ad != null){
            ad.rpcAdvContext = mRpcAdvContextFactory.create(mRpcContext, ad.id);
            ad.rpcAdvContext.additionalDataId = mRpcAdvContext.additionalDataId;
            ad.advStatistics = new AdvStatistics(mAdvTimeoutParams.player_next_adv_request_delay,
                    null);
            L.l5("ADV", "Adv loaded", mIsMad);
        }
        return ad;
    }

	/**
	 * Example: number_of_attempts 2 gives mReloadCount 2 and three attempts in total; a negative
	 * value gives one.
	 */
	private int getAttemptCount() {
		return mReloadCount + 1;
	}

    @Nullable
    private Adv loadAdvMad(ErrorPixelsListener errorPixelsListener) throws Exception {
        AdvBlockType blockType = mBlockType;
        if (blockType == AdvBlockType.POSTROLL_PAUSE) {
            blockType = AdvBlockType.POSTROLL;
        }
        final int actualVersion = mIsRemote ? mRpcContext.castAppVersion : mRpcContext.actualAppVersion;
        mCurrentAdv = MadRequestBuilder.buildRequestAdv(
                actualVersion,
                blockType.getToken().toLowerCase(),
                mAdvBlockId,
                mBreakId,
                mRpcAdvContext.additionalDataId,
                mRpcContext.contentid,
                mRpcContext.session,
                mRpcContext.watchid,
                mRpcContext.uid,
                mPeleParameters,
				RpcAdvContext.sAlwaysShowAdv,
                GeneralConstants.DevelopOptions.AdvReplacement.sUseMadForceId ? GeneralConstants.DevelopOptions.AdvReplacement.sForceId : 0
        );
        boolean isLoaded = false;
        final int attemptCount = getAttemptCount();
        final AdvTimeoutChecker advTimeoutChecker = new AdvTimeoutChecker(
                mRequestHandlerThread,
                mAdvTimeoutParams.adv_request_wait_time,
                null,
                mIsDestroyed::get
        );
        // mLoadAttempt is checked against the limit before being incremented, so with three
        // allowed attempts the loop runs with mLoadAttempt values 1, 2 and 3.
        while (!isLoaded && mLoadAttempt < attemptCount) {
            L.l4("attempt load adv", mLoadAttempt, attemptCount);
            if (mIsDestroyed.get()) return null;
            mLoadAttempt++;
            // The checker is rearmed each attempt, so adv_request_wait_time applies to each
            // attempt, not to the whole loop.
            advTimeoutChecker.reset();
            advTimeoutChecker.startWaiting();
            isLoaded = loadAdv(advTimeoutChecker, errorPixelsListener);
            L.l5(isLoaded, mCurrentAdv);
        }
        advTimeoutChecker.stopWaiting();
        // Once the attempt limit is reached without a loaded ad, E_3002 is reported and the caller
        // gets an exception instead of a null ad.
        if (!isLoaded && mLoadAttempt >= attemptCount) {
            VastError.E_3002.sendToServer(mCurrentAdv);
            throw new Exception("number_of_attempts exceeded");
        }
        // Reached only when the loop was left by destroy(); the partially built request ad is
        // dropped.
        if(!isLoaded){
            mCurrentAdv = null;
        }
        return mCurrentAdv;
    }

    @Nullable
    private Adv loadAndCheckAdv(int advCount, ErrorPixelsListener errorPixelsListener) throws Exception {
        final int attemptCount = getAttemptCount();
        final AdvTimeoutChecker advTimeoutChecker = new AdvTimeoutChecker(
                mRequestHandlerThread,
                mAdvTimeoutParams.adv_request_wait_time,
                null,
                mIsDestroyed::get);

        while (mLoadAttempt < attemptCount) {
            L.l4("attempt load adv", mLoadAttempt, attemptCount, mIsDestroyed.get());
            mLoadAttempt++;
            mCurrentAdv = null;
            advTimeoutChecker.reset();
            advTimeoutChecker.startWaiting();
            // A failed list fetch (null result or socket timeout) still uses up one attempt.
            if (!(mAdvList != null || loadAdvList(advCount, advTimeoutChecker.getRemainingTimeMs()))) {
                continue;
            }

            if (mIsDestroyed.get()) return null;
            // A timeout keeps mAdvList and the index, so the next attempt retries the same
            // candidate on the same list.
            if (checkTimeout(advTimeoutChecker)) continue;

            // Running past the end of the list ends the loop with mCurrentAdv still null from the
            // reset above.
            if (!selectCurrentAdvFromList()) {
                break;
            }

            // IMA ads skip VAST resolution. Their px_audit becomes pxVastAudit and the index moves
            // on, so the next call starts from the following entry.
            if (mCurrentAdv.isIma(mRpcContext.versionInfo)) {
                mCurrentAdv.pxVastAudit = mCurrentAdv.px_audit;
                mCurrentAdvIndex++;
                break;
            }

            boolean isGoodAdv = loadAdv(advTimeoutChecker, errorPixelsListener);

            // Runs after every loadAdv, accepted or not, so the contexts used for the next list
            // request include the ids accepted so far.
            applyGoodIdsAndExcludeOrders();

            if (isGoodAdv) {
                break;
            }

            // Forces loadAdvList on the next attempt, which also resets mCurrentAdvIndex to 0.
            mAdvList = null;
        }
        advTimeoutChecker.stopWaiting();
        if (mLoadAttempt > attemptCount) {
            VastError.E_3002.sendToServer(mCurrentAdv);
        }
        // A null list here means the last attempt fetched nothing or rejected its candidate, so no
        // ad is returned.
        if(mAdvList == null){
            mCurrentAdv = null;
        }
        return mCurrentAdv;
    }

    /**
     * True means the current attempt must stop. A destroyed checker stops it silently, while a
     * real timeout is first reported through handleTimeoutError.
     */
    private boolean checkTimeout(AdvTimeoutChecker advTimeoutChecker) {

        if(advTimeoutChecker.isDestroyed()){
            return true;
        }

        if (advTimeoutChecker.isTimeout()) {
            handleTimeoutError();
            return true;
        }

        return false;
    }

    /**
     * Sends E_301 to the resolved error pixels and tells the listener. When no candidate is
     * selected yet, the order id and ad id are reported as 0.
     */
    private void handleTimeoutError() {
        VastError.E_301.sendToServer(getErrorPixels());
        AdvProblemContext.AdvErrorType advErrorType = AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR;
        if (mCurrentAdv != null) {
            mAdvErrorListener.onAdvError(
                    advErrorType,
                    "timeout",
                    getCurrentAdvUrl(),
                    mCurrentAdv.order_id,
                    mCurrentAdv.id,
                    mCurrentAdv.adId);
        } else {
            mAdvErrorListener.onAdvError(advErrorType, "timeout", null, 0, 0, null);
        }
    }

    @Nullable
    private String[] getErrorPixels() {
        if (mParentVast != null) return mParentVast.errorPixels;
        if (mCurrentAdv != null) return mCurrentAdv.errorPixels;

        return null;
    }

    /**
     * @return true when no further loading attempts are needed
     */
    private boolean loadAdv(
            AdvTimeoutChecker advTimeoutChecker, ErrorPixelsListener errorPixelsListener) {
        // Returns true for an accepted ad and also when loading should just stop with mCurrentAdv
        // null; returns false after a rejection, a timeout or destroy(). VAST and vast_vi ads are
        // resolved to a deepest VAST and rebuilt from it, while other types are only validated.
        L.l5("ADV", "{New advertisement}", " Type: ", mCurrentAdv.content_type,
                " Order_id: ", mCurrentAdv.order_id, " IsMad: ", mIsMad);
        // A previously kept VAST whose ad allows blocking ends loading for this block with no ad.
        if (mPreviousVast != null && mPreviousVast.vastAdv != null
                && mPreviousVast.vastAdv.allowBlock) {
            mCurrentAdv = null;
            return true;
        }

        if (isVastOrVastvi(mCurrentAdv)) {
            // Passed to every VastHelper call. Once it is set, the later timeout checks in this
            // branch are skipped, so a slow chain is still finished.
            final AtomicBoolean impression = new AtomicBoolean(false);
            mParentVast = loadVastFromCurrentAdv(impression, advTimeoutChecker);

            if (mIsDestroyed.get()) {
                return false;
            }

            if (mParentVast != null) {
                // все нужное подставим из vmap в adv
                mCurrentAdv.errorPixels = mParentVast.errorPixels;
                // tryParseInt falls back to 0, so a non-numeric VAST id leaves the field unset;
                // ids already present on the ad are never overwritten.
                if (mCurrentAdv.id == 0) {
                    mCurrentAdv.id = ParseUtils.tryParseInt(mParentVast.adId, 0);
                }
                if (mCurrentAdv.order_id == 0) {
                    mCurrentAdv.order_id = ParseUtils.tryParseInt(mParentVast.orderId, 0);
                }
                if(mCurrentAdv.adId == null){
                    mCurrentAdv.adId = mParentVast.creativeId;
                }
            }

            // Error pixels are passed on as soon as they are known, so the listener has them even
            // if the ad is rejected later.
            if (ArrayUtils.notEmpty(mCurrentAdv.errorPixels)) {
                errorPixelsListener.onErrorPixelsReceived(mCurrentAdv.errorPixels);
            }

            if (!impression.get()) {
                if (checkTimeout(advTimeoutChecker)) {
                    return false;
                }
            }

            if (mIsDestroyed.get()) {
                return false;
            }
            // загрузим и слинкуем цепочку vast'ов
            final List<Vast> vastChain = loadVastChainForCurrentAdvVast(impression, advTimeoutChecker);

            if (!impression.get()) {
                if (checkTimeout(advTimeoutChecker)) {
                    return false;
                }
            }

            if (mIsDestroyed.get()) {
                return false;
            }

            // выбрали самую глубокую (последнюю в цепочке)
            final Vast vast = getDeepestVastFromChain(vastChain);
            // Computed before validation so that every error report below carries the deepest
            // creative id when there is one.
            final String advId = getVastViAdId(mParentVast, vast);
            boolean hasUpdatingParentVast = false;
            if (isVastVi(mCurrentAdv)) {
                // Обработка vast_vi
                L.l5("ADV", "Non wrapper vast is empty: ", Vast.isEmpty(vast));
                // Only an empty deepest VAST with no previous VAST counts as invalid here. The
                // order is excluded, and the empty VAST is kept as mPreviousVast.
                if (isInvalidVastVi(vast)) {
                    handleInvalidVastVi(impression, vast, advId);
                    return false;
                }

                // When a VAST in the chain allows blocking, every list entry after the current one
                // is dropped, and the accepted ad is returned without becoming mPreviousVast.
                if (processVastChain(vastChain)) {
                    hasUpdatingParentVast =true;
                    mAdvList.advs = removeAllAfter(mCurrentAdvIndex + 1, mAdvList.advs);
                }
            }
            // Builds the playable ad from the deepest VAST and the list entry; a null result is
            // handled as invalid below.
            Adv adv = Vast.createAdvFromVastAdv(vast, mCurrentAdv, mRpcContext.versionInfo);
            if (adv != null && ArrayUtils.notEmpty(adv.errorPixels)) {
                errorPixelsListener.onErrorPixelsReceived(adv.errorPixels);
            }

            L.l5("ADV", "Adv from vast: ", adv);

            // Cast checks come first, so a remote self-redirect or MRAID ad gets the E_200 skip
            // report rather than the generic invalid report.
            if (isRemoteAndSelfRedirect(adv)) {
                handleSkipAdvRedirectForCast(adv);
                return false;
            } else if (isRemoteAndMraid(adv)) {
                handleSkipMraidForCast(adv);
                return false;
            } else if (isInvalidAdvVast(adv)) {
                // MRAID while MRAID is disabled gets its own E_900 report and returns without
                // adding the order to mExcludeOrders.
                if (!mIsMraidEnabled
                        && adv != null
                        && adv.getType() == Adv.AdvType.MRAID) {
                    VastError.E_900.sendToServer(mCurrentAdv);
                    sendError(advId, AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR,
                            "current vast is empty or unsuitable, skipped");
                    return false;
                }
                // On the MAD path, an invalid result with no impression ends loading with no ad
                // instead of using another attempt.
                if(mIsMad && !impression.get()){
                    mCurrentAdv = null;
                    return true;
                }
                handleInvalidAdvVast(impression, advId, adv);
                return false;
            } else {
                handleGoodAdvVast(adv);
                // With a truncated block, mPreviousVast is left unchanged, so the allowBlock check
                // at the top does not see this chain.
                if (hasUpdatingParentVast) {
                    return true;
                }
                mPreviousVast = mParentVast;
            }
        } else if (isRemoteAndSelfRedirect(mCurrentAdv)) {
            handleSkipAdvRedirectForCast(mCurrentAdv);
            return false;
        } else if (isRemoteAndMraid(mCurrentAdv)) {
            handleSkipMraidForCast(mCurrentAdv);
            return false;
        } else if (isInvalidVideoVast(mCurrentAdv)) {
            handleInvalidVideoVast();
            return false;
        } else if (isInvalidMraidUrl(mCurrentAdv)) {
            handleInvalidMraid();
            return false;
        } else {
            // Non-VAST ads that pass every check are accepted unchanged and the list position
            // advances.
            mGoodIds.append(mCurrentAdv.id, true);
            mCurrentAdvIndex++;
        }
        return true;
    }

	/**
	 * Clears the flag set by destroy() so the same loader can load again; mLoadAttempt is not
	 * reset.
	 */
	public void resetDestroyedState() {
		mIsDestroyed.set(false);
	}

	/**
	 * Only sets the flag; loops notice it at their next check and return null.
	 */
	public void destroy() {
		mIsDestroyed.set(true);
	}

    /**
     * Prefers the deepest VAST's non-empty creative id, otherwise falls back to the parent's
     * creative id even if that is empty.
     */
    @Nullable
    private static String getVastViAdId(final Vast parentVast, final Vast vast) {
        if (vast != null && !TextUtils.isEmpty(vast.creativeId)) {
            return vast.creativeId;
        } else if (parentVast != null) {
            return parentVast.creativeId;
        }
        return null;
    }

    /**
     * The returned list is never null. It holds either the collected chain or just the parent
     * VAST.
     */
    @NonNull
    private List<Vast> loadVastChainForCurrentAdvVast(final AtomicBoolean impression,
                                                      final AdvTimeoutChecker advTimeoutChecker) {
        final List<Vast> list = new ArrayList<>();
        // A parent whose inner link is IMA is not followed; the chain is only the parent itself.
        if (mParentVast == null
                || !Vast.isIma(mRpcContext.versionInfo, mParentVast.innerVastLink)) {
            // загрузим и слинкуем цепочку vast'ов
            list.addAll(VastHelper.collectVasts(
                    mParentVast,
                    advTimeoutChecker,
                    mCurrentAdv.order_id,
                    mCurrentAdv.id,
                    mAdvErrorListener,
                    impression,
                    mIsMad
            ));
            L.l5("ADV","We have collected ", list.size(), " vasts");
        } else {
            list.add(mParentVast);
        }
        return list;
    }

    /**
     * Posts the preroll request pixels, then fetches the first VAST with whatever time the current
     * attempt has left.
     */
    private Vast loadVastFromCurrentAdv(final AtomicBoolean impression,
                                        final AdvTimeoutChecker advTimeoutChecker) {
        int timeoutLeft = advTimeoutChecker.getRemainingTimeMs();
        String urlVast = getCurrentAdvUrl();
        L.d("Block context urlPart:", mRpcAdvContext.urlPart);
        sendPrerollPixels(urlVast);
        return VastHelper.getVast(urlVast,
                timeoutLeft,
                mCurrentAdv.order_id,
                mCurrentAdv.id,
                mAdvErrorListener,
                impression,
                mIsMad,
                null);
    }

    /**
     * Takes the last VAST of the chain. A last entry that is still a plain wrapper (not GPMD and
     * not an IMA link) means the chain never reached an inline ad, so null is returned.
     */
    @Nullable
    private Vast getDeepestVastFromChain(final List<Vast> vastChain) {
        Vast vast = vastChain.isEmpty() ? null : vastChain.get(vastChain.size() - 1);
        if (vast != null
                && vast.wrapper
                && !vast.isGpmd
                && !Vast.isIma(mRpcContext.versionInfo, vast.innerVastLink)) {
            L.l5("ADV", "Deepest vast is empty");
            vast = null;
        }
        // For GPMD, the chain is merged into its deepest element before that element is returned.
        if (vast != null
                && vast.isGpmd) {
            VastHelper.mergeVastsToDeepest(vastChain);
        }
        return vast;
    }

    /**
     * Only content type "vast" uses the raw link; every other type gets the context and block URL
     * modifiers appended by prepareVastUrl.
     */
    private String getCurrentAdvUrl() {
        String pureUrl = mCurrentAdv.third_party_adv_xml_link;
        return !isVast(mCurrentAdv)
                ? prepareVastUrl(pureUrl, mRpcContext.urlPart, mRpcAdvContext.urlPart)
                : pureUrl;
    }

    /**
     * Excludes the order, keeps the empty VAST as mPreviousVast and sends E_900. The listener is
     * notified only when no impression was registered.
     */
    private void handleInvalidVastVi(AtomicBoolean impression, Vast vast, String advId) {
        mExcludeOrders.append(mCurrentAdv.order_id, true);
        L.l5("ADV", "We will add ", mCurrentAdv.order_id, " to excludeOrders");
        mPreviousVast = vast;
        VastError.E_900.sendToServer(mCurrentAdv);
        if (!impression.get()) {
            sendError(advId, AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR, "non wrapper vast is empty");
        }
    }

    private boolean isInvalidVastVi(Vast vast) {
        return mPreviousVast == null && Vast.isEmpty(vast);
    }

	/**
	 * Audit pixels of the list entry are added to the VAST-built ad. The list entry's id, not the
	 * new ad's, is recorded as good before the current ad is replaced.
	 */
	private void handleGoodAdvVast(Adv iviAdv) {
		addAudits(iviAdv, mCurrentAdv);
		mGoodIds.append(mCurrentAdv.id, true);
		mCurrentAdv = iviAdv;
		mCurrentAdvIndex++;
	}

	/**
	 * Reports a video ad that has no media files, then excludes its order.
	 */
	private void handleInvalidVideoVast() {
        VastError.E_900.sendToServer(mCurrentAdv);
		sendError(null, AdvProblemContext.AdvErrorType.VIDEO_NOFILES, "adv video has empty files, skipped");
		L.l5("ADV", "We will add ", mCurrentAdv.order_id, " to excludeOrders");
		mExcludeOrders.append(mCurrentAdv.order_id, true);
	}

	private void handleInvalidMraid() {
		sendError(mCurrentAdv.adId, AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR, "current vast is empty or unsuitable, skipped");
		L.l5("ADV", "We will add ", mCurrentAdv.order_id, " to excludeOrders");
		mExcludeOrders.append(mCurrentAdv.order_id, true);
	}

    /**
     * Used when a cast session meets an ad linking back into the app's own scheme.
     */
    private void handleSkipAdvRedirectForCast(Adv iviAdv) {
        VastError.E_200.sendToServer(iviAdv);
        sendError(null,
                AdvProblemContext.AdvErrorType.SKIP_WHEN_CAST_AND_REDIRECT_LINK_IVI,
                "adv has self redirect, skipped for cast");
        L.l5("ADV", "We will add ", iviAdv.order_id, " to excludeOrders");
        mExcludeOrders.append(iviAdv.order_id, true);
    }

    private void handleSkipMraidForCast(Adv iviAdv) {
        VastError.E_200.sendToServer(iviAdv);
        sendError(null, AdvProblemContext.AdvErrorType.CONNECTED_MRAID_SKIP, "mraid skipped for cast");
        L.l5("ADV", "We will add ", iviAdv.order_id, " to excludeOrders");
        mExcludeOrders.append(iviAdv.order_id, true);
    }

	/**
	 * Reports the first matching reason: cast self-redirect, any cast session, or a missing ad
	 * without impression. Other invalid cases are only excluded without a report. The order is
	 * excluded in every case.
	 */
	private void handleInvalidAdvVast(final AtomicBoolean impression,
												final String advId,
												final Adv iviAdvFromVast) {
        if (isRemoteAndSelfRedirect(iviAdvFromVast)) {
			VastError.E_200.sendToServer(mCurrentAdv);
			sendError(advId,
					AdvProblemContext.AdvErrorType.SKIP_WHEN_CAST_AND_REDIRECT_LINK_IVI,
					"adv has self redirect, skipped for cast");
        } else if (mIsRemote) {
            VastError.E_200.sendToServer(mCurrentAdv);
			sendError(advId, AdvProblemContext.AdvErrorType.CONNECTED_MRAID_SKIP, mCurrentAdv.title);
        } else if (iviAdvFromVast == null && !impression.get()) {
			VastError.E_900.sendToServer(mCurrentAdv);
			sendError(advId, AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR, "current vast is empty or unsuitable, skipped");
		}
		L.l5("ADV", "We will add ", mCurrentAdv.order_id, " to excludeOrders");
		mExcludeOrders.append(mCurrentAdv.order_id, true);
	}

    /**
     * Short-circuit order matters: the null check guards isInvalidVideoVast, and isInvalidMraidUrl
     * runs last because it can send E_401.
     */
    private boolean isInvalidAdvVast(Adv iviAdvFromVast) {
        return iviAdvFromVast == null
                || isRemoteAndSelfRedirect(iviAdvFromVast)
                || isInvalidVideoVast(iviAdvFromVast)
                || isInvalidMraidUrl(iviAdvFromVast);
    }

	/**
	 * Non-MRAID ads are never invalid here. MRAID is invalid when MRAID is disabled, or when it is
	 * enabled but mraidUrl fails NetworkUtils.isUrlValid.
	 */
	private boolean isInvalidMraidUrl(final Adv iviAdvFromVast) {
		final boolean isMraid = iviAdvFromVast != null && iviAdvFromVast.getType() == Adv.AdvType.MRAID;
		if (isMraid && mIsMraidEnabled) {
			if (!NetworkUtils.isUrlValid(iviAdvFromVast.mraidUrl)) {
                VastError.E_401.sendToServer(iviAdvFromVast);
				return true;
			}
            return false;
		}
        return isMraid && !mIsMraidEnabled;
	}

    /**
     * Requires a non-null ad. A video counts as invalid only if it has no files and cannot be
     * played through IMA or GPMD instead.
     */
    private boolean isInvalidVideoVast(final Adv iviAdvFromVast) {
        return iviAdvFromVast.getType() == Adv.AdvType.VIDEO
				&& ArrayUtils.isEmpty(iviAdvFromVast.files)
				&& !Vast.isIma(mRpcContext.versionInfo, iviAdvFromVast.third_party_adv_xml_link)
				&& !iviAdvFromVast.isGpmd;
	}

	/**
	 * Always reports against mCurrentAdv's link and ids; advId only replaces the ad's own adId
	 * when it is non-null.
	 */
	private void sendError(String advId, AdvProblemContext.AdvErrorType advErrorType,
						   String blockReason) {

		mAdvErrorListener.onAdvError(advErrorType, blockReason,
				mCurrentAdv.third_party_adv_xml_link,
				mCurrentAdv.order_id,
				mCurrentAdv.id,
				advId != null ? advId : mCurrentAdv.adId);
	}

	/**
	 * Fires only for PREROLL blocks, with audits present, on the first request whose URL contains
	 * one of the two preroll markers. It posts every non-empty request_preroll link as a single
	 * message.
	 */
	private void sendPrerollPixels(final String urlVast) {
		if (!ArrayUtils.isEmpty(mPixelAudits)
				&& !mVastRequestPixelAuditIsSent
				&& mBlockType == AdvBlockType.PREROLL
				&& (urlVast.contains("pre_roll_1") || urlVast.contains("pre_roll_html_1"))) {
			final Collection<String> preRollRequestLinks = new ArrayList<>(mPixelAudits.length);
            for (PixelAudit audit : mPixelAudits) {
                if ("request_preroll".equals(audit.title) && !TextUtils.isEmpty(audit.link)) {
                    preRollRequestLinks.add(audit.link);
                }
            }
			EventBus eventBus = EventBus.getInst();
            if (eventBus != null) {
                eventBus.sendModelMessage(6129,
                        new Pair<String, String[]>(
                                "request_preroll",
                                preRollRequestLinks.toArray(new String[preRollRequestLinks.size()])));
            }
			// Set even when EventBus.getInst() returned null, so the pixels are not retried.
			mVastRequestPixelAuditIsSent = true;
		}
	}

	/**
	 * Requires mAdvList to be non-null. False means every entry has been consumed.
	 */
	private boolean selectCurrentAdvFromList() {
        if(mCurrentAdvIndex < mAdvList.advs.length){
            mCurrentAdv = mAdvList.advs[mCurrentAdvIndex];
        }else{
            return false;
        }
        return true;
	}

	/**
	 * Returns whether a list is now available. A socket timeout is reported and returns false,
	 * while other JSON, RPC and IO failures propagate to loadAdvSync's caller.
	 */
	private boolean loadAdvList(final int advCount, final int timeout) throws JSONException, JSONRPCException, IOException {
		L.l5("ADV", "{New loading attempt}", advCount, timeout, mLoadAttempt, getAttemptCount());
		mCurrentAdvIndex = 0;

        if (sCustomVast != null) {
            mAdvList = new AdvList();

            final Adv advFromVast = new Adv();
            advFromVast.third_party_adv_xml_link = sCustomVast;
            advFromVast.content_type = "vast";
            advFromVast.isClickable = Boolean.TRUE;

            mAdvList.advs = new Adv[]{advFromVast};
            return true;
        } else {
            try {
                mAdvList = BaseIviJsonRpc.getInstance(BaseIviJsonRpc.class).getAdvList(
                        mRpcAdvContext,
                        mDatabaseFactory.create(),
                        mVideoId,
                        mBlockType,
                        timeout,
                        mAbBucketProvider.provideAbBucket(),
                        mIsRemote, mBreakId, mPeleParameters);
            } catch (SocketTimeoutException sex) {
                handleTimeoutError();
                return false;
            }

            if (mAdvList != null) {
                final int length = mAdvList.advs.length;
                L.l5("ADV", "We load ", length, " advs");
                // Example: a block of 3 with advCount 1 gives exceedIndex 2. A returned list of 4
                // is over the limit, so advs[2] is reported with E_206, and the list is still
                // kept.
                final int exceedIndex = mAdvCountInBlock - advCount;
                if (length > exceedIndex) { // переполнение блока размером в mAdvCountInBlock
                    final Adv adv = mAdvList.advs[exceedIndex];
                    VastError.E_206.sendToServer(adv);
                    mAdvErrorListener.onAdvError(
                            AdvProblemContext.AdvErrorType.ADV_COUNT_LIMIT,
                            "\u0420\u0430\u0437\u043c\u0435\u0440 \u0431\u043b\u043e\u043a\u0430 \u043f\u0440\u0435\u0432\u044b\u0448\u0430\u0435\u0442 \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u043d\u044b\u0439 \u043b\u0438\u043c\u0438\u0442",
                            null,
                            adv.order_id,
                            adv.id,
                            adv.adId);
                }
            }
        }

        L.l5("ADV", "Good ids: ", mGoodIds, ", exclude orders: ", mExcludeOrders);
        return mAdvList != null;
    }

    /**
     * Only cast sessions are checked, via the ad's link scheme.
     */
    private boolean isRemoteAndSelfRedirect(Adv adv) {
        return mIsRemote && adv != null && UrlSchemeUtils.isIviScheme(adv.link);
	}

    private boolean isRemoteAndMraid(Adv adv) {
        return mIsRemote && adv != null && adv.getType() == Adv.AdvType.MRAID;
	}

	/**
	 * Each audit array becomes the VAST-built ad's pixels followed by the list entry's pixels.
	 */
	private static void addAudits(Adv result, Adv current) {
		result.px_audit = ArrayUtils.concat(result.px_audit, current.px_audit);
		result.px_audits_25 = ArrayUtils.concat(result.px_audits_25, current.px_audits_25);
		result.px_audits_50 = ArrayUtils.concat(result.px_audits_50, current.px_audits_50);
		result.px_audits_75 = ArrayUtils.concat(result.px_audits_75, current.px_audits_75);
		result.px_audits_100 = ArrayUtils.concat(result.px_audits_100, current.px_audits_100);
	}

	/**
	 * Sets the same array on both contexts. SparseBooleanArray keys come out in ascending order,
	 * so the ids are sorted.
	 */
	private void applyGoodIdsAndExcludeOrders() {
		final int size = mGoodIds.size();
		final int[] goodIds = new int[size];
		for (int i = 0; i < size; i++) {
            goodIds[i] = mGoodIds.keyAt(i);
        }
		mRpcContext.serialVideoIds = goodIds;
		mRpcAdvContext.serialVideoIds = goodIds;
	}

    private static String prepareVastUrl(String url, String urlMod1, String urlMod2) {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        L.d("Url: ", url, " Context UrlMod: ", urlMod1, " BlockUrlMod: ", urlMod2);
        if (!TextUtils.isEmpty(urlMod1)) {
            sb.append(urlMod1);
        }
        if (!TextUtils.isEmpty(urlMod2)) {
            sb.append(urlMod2);
        }
        String result = sb.toString();
        // Only the first '&' becomes the query start; a URL that already has a '?' is left
        // unchanged.
        if (!result.contains("?")) {
            result = result.replaceFirst("&", "?");
        }
        L.d(result);
        return result;
    }

    private static boolean isVastOrVastvi(Adv adv) {
        return isVast(adv) || isVastVi(adv);
    }

    private static boolean isVast(Adv adv) {
        return "vast".equalsIgnoreCase(adv.content_type);
    }

    private static boolean isVastVi(Adv adv) {
        return "vast_vi".equalsIgnoreCase(adv.content_type);
    }

    /**
     * Keeps the first `from` entries in a new array. `from` must not exceed the array length, or
     * arraycopy throws.
     */
    @Nullable
    private static Adv[] removeAllAfter(int from, @Nullable Adv[] arr) {
        if (arr == null) {
            return null;
        }
        Adv[] list = new Adv[from];
        System.arraycopy(arr, 0, list, 0, from);
        return list;
    }

    /**
     * Removes from the end until at most `from` elements remain; a shorter list is left unchanged.
     */
    private static void removeAllAfter(int from, @NonNull List<?> list) {
        while (list.size() > from) {
            list.remove(list.size() - 1);
        }
    }

    /**
     * Scans for the first VAST whose ad allows blocking and truncates the chain after it. Returns
     * false for a null or empty chain or when no VAST allows blocking.
     */
    private static boolean processVastChain(List<Vast> vastList) {
        if (vastList == null || vastList.isEmpty()) return false;

        int index = 0;
        for (Vast vast : vastList) {
            if (vast == null) continue;

            if (vast.vastAdv != null && vast.vastAdv.allowBlock) {
                removeAllAfter(index + 1, vastList);
                return true;
            }

            index++;
        }
        L.dTag("Urlmod", "Processing vast chain return false");
        return false;
    }

    /**
     * Called by loadAdv each time a non-empty error pixel array becomes known, possibly twice per
     * candidate.
     */
    public interface ErrorPixelsListener {
		void onErrorPixelsReceived(String[] errorPixels);
	}
}
