/*
 * Turns the ad breaks listed in a video descriptor into AdvBlock objects, then forwards listener,
 * player and lifecycle calls to every block it holds. The constructor sorts each break by its
 * timeOffset into one preroll, one postroll or the midroll list. Breaks that are unsupported or
 * can't be placed are reported through the event bus and get no block. All blocks are built with
 * the same handler, lock, controllers, statistics and RPC context, so they coordinate through
 * those shared objects rather than through this class. Each public method reads the volatile block
 * fields once into locals and skips any field that is null.
 */
package ru.valvonex.player.adv;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.UUID;

import ru.valvonex.adv.RpcAdvContextFactory;
import ru.valvonex.appcore.entity.ServerTimeProvider;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.pele.PeleBreak;
import ru.valvonex.models.pele.TrackingEvents;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.adapter.MediaAdapterController;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.ima.ImaController;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.session.MediaPlayerErrorListener;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.statistics.VideoStatistics;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.DateUtils;
import ru.valvonex.utils.StringUtils;

public class AdvWrapper {

    private final Handler mHandler;
    private final Context mContext;
    private final AppData mAppData;
    /**
     * Handed unchanged to every block; nothing in this class synchronizes on it.
     */
    private final Object mLock;
    private final ContentSettingsController mContentSettingsController;

    private final MediaAdapterController mMediaAdapterController;

    private final VideoDescriptor mVideoDescriptor;
    private final int mVideoId;
    private final int mTrailerId;
    private final RpcContext mRpcContext;
    private final VideoStatistics mVideoStatistics;
    private final RpcAdvContextFactory mRpcAdvContextFactory;
    private final IAdvDatabase.Factory mFactory;
    private final AdvProblemContext.AdvErrorListener mAdvErrorListener;
    private final String mTitle;
    private final String mPosterUrl;
    private final String mThumbUrl;
    /**
     * Passed to every block; this class neither starts nor quits the thread.
     */
    private final HandlerThread mAdvWaitHandlerThread;

    /**
     * These fields are public and volatile, so other threads may read or reassign them. Each
     * method below copies a field into a local once, so a concurrent reassignment cannot change it
     * partway through a loop.
     */
    public volatile AdvBlock preroll;
    public volatile AdvBlock[] midrolls;
    /**
     * The constructor never assigns this field, so it stays null until set from outside, and every
     * method here tolerates that.
     */
    public volatile AdvBlock[] pauserolls;
    public volatile AdvBlock postroll;

    /**
     * All breaks are parsed eagerly here, so every block exists once construction returns.
     * videoDescriptor.pele and its peleBreak collection must be non-null, or the loop throws a
     * NullPointerException.
     */
    public AdvWrapper(Handler handler, Context context, AppData appData, Object lock,
                      ContentSettingsController contentSettingsController, RemoteDeviceController remoteDeviceController,
                      MediaAdapterController mediaAdapterController, ImaController imaController, VideoDescriptor videoDescriptor,
                      int videoId, int trailerId, RpcContext rpcContext, VideoStatistics videoStatistics,
                      RpcAdvContextFactory rpcAdvContextFactory, IAdvDatabase.Factory videoVastFactory, AdvProblemContext.AdvErrorListener advErrorListener,
                      String title, String posterUrl, String thumbUrl, boolean checkNetworkStatus, HandlerThread advWaitHandlerThread,
                      ServerTimeProvider timeProvider) {
        mHandler = handler;
        mContext = context;
        mAppData = appData;
        mLock = lock;
        mContentSettingsController = contentSettingsController;
        mMediaAdapterController = mediaAdapterController;
        mVideoDescriptor = videoDescriptor;
        mVideoId = videoId;
        mTrailerId = trailerId;
        mRpcContext = rpcContext;
        mVideoStatistics = videoStatistics;
        mRpcAdvContextFactory = rpcAdvContextFactory;
        mFactory = videoVastFactory;
        mAdvErrorListener = advErrorListener;
        mTitle = title;
        mPosterUrl = posterUrl;
        mThumbUrl = thumbUrl;

        mAdvWaitHandlerThread = advWaitHandlerThread;

        ArrayList<AdvBlock> midrollsArrayList = new ArrayList<>();

        // Breaks are handled in list order. If two breaks both have offset start, the second
        // replaces the first in preroll, and end works the same way for postroll. Midrolls keep
        // every entry, in order.
        for (PeleBreak peleBreak : videoDescriptor.pele.peleBreak) {
            // An unsupported break produces no block; only its error-audit URLs are reported.
            if (!peleBreak.isSupported()) {
                sendPeleBreakErrorAudit(peleBreak.trackingEvents.breakErrorAuditUrls);
                continue;
            }

            // Если по пришедшей TimeOffset можно создать приролл
            if ("start".equals(peleBreak.timeOffset)) {
                preroll = createAdvBlock(AdvBlockType.PREROLL, peleBreak.breakLength, peleBreak.breakId,
                        peleBreak.peleParametersJson, peleBreak.trackingEvents);

                // Если по пришедшей TimeOffset можно создать постролл
            } else if ("end".equals(peleBreak.timeOffset)) {
                // When checkNetworkStatus is true, an end break is ignored entirely: no postroll
                // is built and, unlike the unsupported case, no error audit is sent.
                if (!checkNetworkStatus) {
                    postroll = createAdvBlock(AdvBlockType.POSTROLL, peleBreak.breakLength, peleBreak.breakId,
                            peleBreak.peleParametersJson, peleBreak.trackingEvents);
                }

                // Если по пришедшей TimeOffset можно создать мидролл
            } else if (StringUtils.nonBlank(peleBreak.timeOffset)) {
                // Any other non-blank offset is treated as a midroll position and converted to
                // whole seconds by DateUtils. Preroll and postroll instead receive -1 through the
                // shorter createAdvBlock overload.
                int startSeconds = DateUtils.getTimeFromFormattedStringInSeconds(peleBreak.timeOffset);
                AdvBlock midroll = createAdvBlock(AdvBlockType.MIDROLL, peleBreak.breakLength, startSeconds,
                        peleBreak.breakId, peleBreak.peleParametersJson, peleBreak.trackingEvents);
                midrollsArrayList.add(midroll);
            } else {
                // A blank offset cannot be placed anywhere, so the break is audited as an error,
                // like an unsupported one.
                sendPeleBreakErrorAudit(peleBreak.trackingEvents.breakErrorAuditUrls);
            }
        }
        // midrolls is assigned once, after the loop, so other threads never see a partly filled
        // collection through the volatile field.
        midrolls = ArrayUtils.toArray(midrollsArrayList);
    }

    /**
     * Posts the URLs, paired with the key pele_break_error_audit, as a model message on the global
     * event bus. When EventBus.getInst() returns null, the audit is dropped without error.
     */
    private static void sendPeleBreakErrorAudit(String[] urls) {
        EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            eventBus.sendModelMessage(6129,
                    new Pair<>("pele_break_error_audit", urls));
        }
    }

    /**
     * Overload for blocks without a playback position; it passes -1 as startSeconds.
     */
    private AdvBlock createAdvBlock(AdvBlockType type, int declaredDuration, String breakId, String pele,
                                    TrackingEvents trackingEvents) {
        return createAdvBlock(type, declaredDuration, -1, breakId, pele, trackingEvents);
    }

    /**
     * Each block gets a freshly generated id plus the wrapper's shared collaborators. Only the
     * type, duration, start position, break id, parameters JSON and tracking events differ between
     * blocks.
     */
    private AdvBlock createAdvBlock(AdvBlockType type, int declaredDuration, int startSeconds,
                                    String breakId, String pele, TrackingEvents trackingEvents) {
        String id = generateAdvBlockId(type);
        return new AdvBlock(mHandler, mContext, mAppData, mLock, mContentSettingsController, null,
                mMediaAdapterController, null, mVideoDescriptor, mVideoId, mTrailerId, type, mRpcContext,
                mVideoStatistics, mRpcAdvContextFactory, mFactory, mAdvErrorListener, mTitle, mPosterUrl, mThumbUrl, id, mAdvWaitHandlerThread, null,
                declaredDuration, startSeconds, breakId, pele, trackingEvents);
    }

    /**
     * Joins a random UUID, the type token, the RPC context's iviuid, device and contentid, and the
     * trailer id with underscores, removes whitespace, and takes characters 0 to 64. The UUID's 36
     * characters plus one underscore fill 37 of the 64, so when the string runs long it is the
     * trailing identifiers that get cut. The random prefix keeps ids apart even for two blocks of
     * the same type.
     */
    private String generateAdvBlockId(AdvBlockType type) {
        return StringUtils.substring(StringUtils.removeWhitespaces(UUID.randomUUID().toString() + '_' + type.getToken()
                + '_' + mRpcContext.iviuid + '_' + mRpcContext.device + '_' + mRpcContext.contentid + '_' + mTrailerId), 0, 64);
    }

    /**
     * Gives the same listener to every block held at call time; blocks assigned to the fields
     * later do not receive it.
     */
    public void setMediaPlayerErrorListener(final MediaPlayerErrorListener mediaPlayerErrorListener) {
        AdvBlock preroll = this.preroll;
        if (preroll != null) {
            preroll.setMediaPlayerErrorListener(mediaPlayerErrorListener);
        }
        AdvBlock postroll = this.postroll;
        if (postroll != null) {
            postroll.setMediaPlayerErrorListener(mediaPlayerErrorListener);
        }

        AdvBlock[] midrolls = this.midrolls;
        if (midrolls != null && midrolls.length > 0) {
            for (AdvBlock block : midrolls) {
                block.setMediaPlayerErrorListener(mediaPlayerErrorListener);
            }
        }

        AdvBlock[] pauserolls = this.pauserolls;
        if (pauserolls != null && pauserolls.length > 0) {
            for (AdvBlock block : pauserolls) {
                block.setMediaPlayerErrorListener(mediaPlayerErrorListener);
            }
        }
    }

    /**
     * Forwards the player to each block, skipping null fields and null array elements.
     */
    public void setMraidPlayer(MraidPlayer mraidPlayer) {
        AdvBlock preroll = this.preroll;
        if (preroll != null) {
            preroll.setMraidPlayer(mraidPlayer);
        }

        AdvBlock[] midrolls = this.midrolls;
        if (midrolls != null) {
            for (AdvBlock block : midrolls) {
                if (block != null) {
                    block.setMraidPlayer(mraidPlayer);
                }
            }
        }

        AdvBlock[] pauserolls = this.pauserolls;
        if (pauserolls != null) {
            for (AdvBlock block : pauserolls) {
                if (block != null) {
                    block.setMraidPlayer(mraidPlayer);
                }
            }
        }

        AdvBlock postroll = this.postroll;
        if (postroll != null) {
            postroll.setMraidPlayer(mraidPlayer);
        }
    }

    /**
     * Same fan-out as setMraidPlayer, applied to the playback watcher.
     */
    public void setPlaybackWatcher(PlaybackWatcher playbackWatcher) {
        AdvBlock preroll = this.preroll;
        if (preroll != null) {
            preroll.setPlaybackWatcher(playbackWatcher);
        }

        AdvBlock[] midrolls = this.midrolls;
        if (midrolls != null) {
            for (AdvBlock block : midrolls) {
                if (block != null) {
                    block.setPlaybackWatcher(playbackWatcher);
                }
            }
        }

        AdvBlock[] pauserolls = this.pauserolls;
        if (pauserolls != null) {
            for (AdvBlock block : pauserolls) {
                if (block != null) {
                    block.setPlaybackWatcher(playbackWatcher);
                }
            }
        }

        AdvBlock postroll = this.postroll;
        if (postroll != null) {
            postroll.setPlaybackWatcher(playbackWatcher);
        }
    }

    /**
     * The listener is attached before start so it is already in place for any callback that
     * starting triggers. Every block is started in one pass, and when each one actually plays is
     * left to AdvBlock.
     */
    public void startAdvBlocks(AdvBlockListener listener) {
        AdvBlock preroll = this.preroll;
        if (preroll != null) {
            preroll.setOnFinishListener(listener);
            preroll.start();
        }

        AdvBlock[] midrolls = this.midrolls;
        if (midrolls != null) {
            for (AdvBlock midroll : midrolls) {
                if (midroll != null) {
                    midroll.setOnFinishListener(listener);
                    midroll.start();
                }
            }
        }

        AdvBlock[] pauserolls = this.pauserolls;
        if (pauserolls != null) {
            for (AdvBlock pauseroll : pauserolls) {
                if (pauseroll != null) {
                    pauseroll.setOnFinishListener(listener);
                    pauseroll.start();
                }
            }
        }

        AdvBlock postroll = this.postroll;
        if (postroll != null) {
            postroll.setOnFinishListener(listener);
            postroll.start();
        }
    }

    /**
     * Each listener is cleared before stop, so callbacks fired while stopping do not reach the
     * caller's listener.
     */
    public void stopAdvBlocks() {
        AdvBlock preroll = this.preroll;
        if (preroll != null) {
            preroll.setOnFinishListener(null);
            preroll.stop();
        }

        AdvBlock[] midrolls = this.midrolls;
        if (midrolls != null) {
            for (AdvBlock midroll : midrolls) {
                if (midroll != null) {
                    midroll.setOnFinishListener(null);
                    midroll.stop();
                }
            }
        }

        AdvBlock[] pauserolls = this.pauserolls;
        if (pauserolls != null) {
            for (AdvBlock pauseroll : pauserolls) {
                if (pauseroll != null) {
                    pauseroll.setOnFinishListener(null);
                    pauseroll.stop();
                }
            }
        }

        AdvBlock postroll = this.postroll;
        if (postroll != null) {
            postroll.setOnFinishListener(null);
            postroll.stop();
        }
    }

    /**
     * Destroys the blocks without stopping them or clearing their listeners, and the fields still
     * reference the destroyed blocks afterwards.
     */
    public void destroyAdvBlocks() {
        AdvBlock preroll = this.preroll;
        if (preroll != null) {
            preroll.destroy();
        }

        AdvBlock[] midrolls = this.midrolls;
        if (midrolls != null) {
            for (AdvBlock midroll : midrolls) {
                if (midroll != null) {
                    midroll.destroy();
                }
            }
        }

        AdvBlock[] pauserolls = this.pauserolls;
        if (pauserolls != null) {
            for (AdvBlock pauseroll : pauserolls) {
                if (pauseroll != null) {
                    pauseroll.destroy();
                }
            }
        }

        AdvBlock postroll = this.postroll;
        if (postroll != null) {
            postroll.destroy();
        }
    }

}
