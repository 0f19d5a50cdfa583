/*
 * Routes statistics messages to persistent send tasks. handleMessage switches on the message code
 * and unpacks the payload from msg.obj, msg.arg1 or the message Bundle. It then builds the
 * matching send action and hands it to the PersistTasksManager singleton. Some values come from
 * the static fields below rather than from the message, so other code must set them before the
 * related messages arrive: the session for offline history, and the user id and SDK channel
 * settings. The static initializer also connects VAST ad error reporting to the same task queue.
 */
package ru.valvonex.statistics;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.adv.VastError;
import ru.valvonex.constants.AppConfiguration;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.Requester;
import ru.valvonex.models.ContentStatisticsBlock;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.WatchHistoryOffline;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.AdvPxAudits;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.statistics.tasks.BandwSpeedSendAction;
import ru.valvonex.statistics.tasks.BaseStatSendAction;
import ru.valvonex.statistics.tasks.BufferingStartSendAction;
import ru.valvonex.statistics.tasks.ContentBufferingSendAction;
import ru.valvonex.statistics.tasks.ContentDownloadSendAction;
import ru.valvonex.statistics.tasks.ContentTimeSendAction;
import ru.valvonex.statistics.tasks.ContentWatchedSendAction;
import ru.valvonex.statistics.tasks.OfflineContentWatchedSendAction;
import ru.valvonex.statistics.tasks.OfflineWatchHistoryAction;
import ru.valvonex.statistics.tasks.ProblemAdaptiveSendAction;
import ru.valvonex.statistics.tasks.ProblemAdvSendAction;
import ru.valvonex.statistics.tasks.ProblemPlaySendAction;
import ru.valvonex.statistics.tasks.PxAuditSendAction;
import ru.valvonex.statistics.tasks.SeekWaitSendAction;
import ru.valvonex.statistics.tasks.StartLoadingSendAction;
import ru.valvonex.statistics.tasks.TnsVideoFinishSendAction;
import ru.valvonex.statistics.tasks.TnsVideoStartSendAction;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.persisttask.PersistTasksManager;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public class StatisticsLayer implements EventBus.ModelLayerInterface {

    /**
     * Sent as a decimal string with playback errors. While it is unset it is 0, so such errors go
     * out with user id "0".
     */
    public static long sCurrentUserId;
    /**
     * Passed to the offline watch history action. The offline history case asserts it is non-null,
     * so it must be assigned before such a message is handled.
     */
    public static String sCurrentUserSession;
    /*sCurrentUserId используется в отправке ошибок.
     * */

    public static String sHistoryType;
    /**
     * Sent with watch time only while isSdkChannelMode is true, together with sHistoryType and
     * sCollectionCategoryId. In the other mode these statics are ignored, and each id stays 0
     * until set.
     */
    public static int sCollectionId;
    public static int sCollectionCategoryId;
    public static boolean isSdkChannelMode;

    static {
        // This default matters only in SDK channel mode, where it goes out with each watch-time
        // report.
        sHistoryType = "channel";

        // A VAST error URL handed to this sender is queued as a StatSendAction with a null second
        // argument. Ad error pings therefore share the persistent task queue with the other
        // statistics.
        VastError.Companion.setSender(url ->
                PersistTasksManager.getInstance().execute(new StatSendAction(url, null)));
    }

    /**
     * No per-context setup is needed: all state here is static, and the handlers read what they
     * need from the message.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Returns true when the code is handled, even if a handler queues nothing because its input
     * was empty. Returns false for unknown codes and when the watched event's request JSON cannot
     * be built.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // просмотр видео
            case 6117: {
                // This payload travels in msg.obj, not the Bundle. isRemote selects both the app
                // version and which subsite id names the site: the cast one when true, the actual
                // one otherwise.
                final VideoStatistics.VideoWatchedEvent event = (VideoStatistics.VideoWatchedEvent) msg.obj;

                final int apiVersion = event.rpcContext.getAppVersion(event.isRemote);
                final String subsiteName = AppConfiguration.getSubsite(event.isRemote ? event.rpcContext.castSubsiteId : event.rpcContext.actualSubsiteId);
                JSONObject rpcObject;
                try {
                    // Any exception while building the request JSON drops the event. It is logged,
                    // no action is queued and the message is reported as unhandled.
                    rpcObject = event.rpcContext.createJson(event.advDatabase, Requester.sAbBucketProvider.provideAbBucket(), apiVersion, subsiteName);
                } catch (Exception ex) {
                    L.e(ex);
                    return false;
                }
                // Extra flags are merged after the base JSON is built, so a flag with the same key
                // as a base field replaces it. A flag that JSONObject rejects is logged and
                // skipped, and the remaining flags are still added.
                for (Map.Entry<String, Object> next : event.extraFlags.entrySet()) {
                    try {
                        rpcObject.put(next.getKey(), next.getValue());
                    } catch (JSONException e) {
                        L.e(e);
                    }
                }
                final ContentStatisticsBlock csb = new ContentStatisticsBlock(event.rpcContext, rpcObject, event.contentId, event.isRemote);
                // Both branches take the same ContentStatisticsBlock; only the action type differs
                // for offline views.
                if (event.isOffline) {
                    PersistTasksManager.getInstance().execute(new OfflineContentWatchedSendAction(csb));
                } else {
                    PersistTasksManager.getInstance().execute(new ContentWatchedSendAction(csb));
                }
                return true;
            }

            // старт видео для TNS
            case 6118:
                PersistTasksManager.getInstance().execute(new TnsVideoStartSendAction());
                return true;

            // окончание видео для TNS
            case 6122:
                PersistTasksManager.getInstance().execute(new TnsVideoFinishSendAction());
                return true;

            // время просмотра
            case 6133: {
                final BaseBundle b = msg.getData();

                // Defaults of -1 and null make a missing key fail the assertions below. The
                // buffering, loading and seek cases that follow read without defaults and assert
                // nothing.
                final int contentId = b.getInt("contentid", -1);
                final String watchID = b.getString("watchid", null);
                final int fromStart = b.getInt("fromstart", -1);
                final int seconds = b.getInt("seconds", -1);
                final String subsite = AppConfiguration.getSubsite(b.getInt("site", -1));
                final String uid = b.getString("uid", null);
                final String iviuid = b.getString("iviuid", null);
                final int apiVersion = b.getInt("app_version", -1);
                String objectType = b.getString("object_type", null);
                int objectId = b.getInt("object_id", -1);

                Assert.assertTrue(contentId > 0);
                Assert.assertNotNull(watchID);
                Assert.assertTrue(fromStart >= 0);
                Assert.assertTrue(seconds >= 0);
                Assert.assertNotNull(subsite);
                Assert.assertNotNull(uid);
                Assert.assertNotNull("unauthorized?", iviuid);
                Assert.assertTrue(apiVersion > 0);

                // SDK channel mode appends the static history type and collection ids. Otherwise
                // the shorter constructor is used and those statics are not sent.
                if (isSdkChannelMode) {
                    PersistTasksManager.getInstance().execute(new ContentTimeSendAction(iviuid, contentId, watchID, fromStart, seconds, subsite, uid, apiVersion,
                        objectType, objectId, sHistoryType, sCollectionId, sCollectionCategoryId));
                } else {
                    PersistTasksManager.getInstance().execute(new ContentTimeSendAction(iviuid, contentId, watchID, fromStart, seconds, subsite, uid, apiVersion,
                        objectType, objectId));
                }
                return true;
            }

            // буферизация
            case 6135: {
                final BaseBundle b = msg.getData();

                // Without defaults, a missing int reads as 0 and a missing string as null, and
                // incomplete bundles are still queued as they are.
                final int contentid = b.getInt("contentid");
                final String watchid = b.getString("watchid");
                final int fromstart = b.getInt("fromstart");
                final String site = AppConfiguration.getSubsite(b.getInt("site"));
                final int seconds = b.getInt("seconds");
                final String uid = b.getString("uid");
                final String device = b.getString("device");
                final String content_format = b.getString("content_format");
                final int duration = b.getInt("duration");
                final String iviuid = b.getString("iviuid");
                final int apiVersion = b.getInt("app_version");
                String objectType = b.getString("object_type", null);
                int objectId = b.getInt("object_id", -1);

                // This action takes seconds before duration, whereas StartLoadingSendAction below
                // takes duration before seconds. Keep each call matched to its own constructor's
                // order.
                PersistTasksManager.getInstance().execute(new ContentBufferingSendAction(iviuid, watchid, fromstart, seconds, duration, content_format,
                        contentid, site, device, uid, apiVersion, objectType, objectId));
            }
            return true;

            // время начальной загрузки
            case 6138: {
                final BaseBundle b = msg.getData();

                final int contentid = b.getInt("contentid");
                final String watchid = b.getString("watchid");
                final int fromstart = b.getInt("fromstart");
                final String site = AppConfiguration.getSubsite(b.getInt("site"));
                final int seconds = b.getInt("seconds");
                final String uid = b.getString("uid");
                final String device = b.getString("device");
                final String content_format = b.getString("content_format");
                final int duration = b.getInt("duration");
                final String iviuid = b.getString("iviuid");
                final int apiVersion = b.getInt("app_version");
                String objectType = b.getString("object_type", null);
                int objectId = b.getInt("object_id", -1);

                // Here duration precedes seconds, the reverse of the buffering, seek-wait and
                // buffering-start actions.
                PersistTasksManager.getInstance().execute(new StartLoadingSendAction(iviuid, watchid, fromstart, duration, seconds, content_format,
                        contentid, site, device, uid, apiVersion, objectType, objectId));
            }
            return true;

            // ожидание после перемотки
            case 6139: {
                final BaseBundle b = msg.getData();

                final int contentid = b.getInt("contentid");
                final String watchid = b.getString("watchid");
                final int fromstart = b.getInt("fromstart");
                final String site = AppConfiguration.getSubsite(b.getInt("site"));
                final int seconds = b.getInt("seconds");
                final String uid = b.getString("uid");
                final String device = b.getString("device");
                final String content_format = b.getString("content_format");
                final int duration = b.getInt("duration");
                final String iviuid = b.getString("iviuid");
                final int apiVersion = b.getInt("app_version");
                String objectType = b.getString("object_type", null);
                int objectId = b.getInt("object_id", -1);

                PersistTasksManager.getInstance().execute(new SeekWaitSendAction(iviuid, watchid, fromstart, seconds, duration, content_format,
                        contentid, site, device, uid, apiVersion, objectType, objectId));
            }
            return true;

            // начало буферизации
            case 6140: {
                final BaseBundle b = msg.getData();

                final int contentid = b.getInt("contentid");
                final String watchid = b.getString("watchid");
                final int fromstart = b.getInt("fromstart");
                final String site = AppConfiguration.getSubsite(b.getInt("site"));
                final int seconds = b.getInt("seconds");
                final int duration = b.getInt("duration");
                final String uid = b.getString("uid");
                final String device = b.getString("device");
                final String content_format = b.getString("content_format");
                final String iviuid = b.getString("iviuid");
                final int apiVersion = b.getInt("app_version");
                String objectType = b.getString("object_type", null);
                int objectId = b.getInt("object_id", -1);

                PersistTasksManager.getInstance().execute(new BufferingStartSendAction(iviuid, watchid, fromstart, seconds, duration, content_format,
                        contentid, site, device, uid, apiVersion, objectType, objectId));
            }
            return true;

            // офлайн-история просмотров
            case 6199: {
                // The cast of msg.obj is unchecked. Unboxing data.first throws
                // NullPointerException if the pair carries a null user id.
                final Pair<Integer, WatchHistoryOffline> data = (Pair<Integer, WatchHistoryOffline>) msg.obj;
                final int userId = data.first;
                final WatchHistoryOffline watchHistory = data.second;

                // The session comes from the static field, not from the message.
                Assert.assertNotNull("CurrentUserSession in StatisticsLayer is null. How did you do this?", sCurrentUserSession);
                // The single history entry is wrapped in a one-element array because the action
                // takes an array.
                PersistTasksManager.getInstance().execute(new OfflineWatchHistoryAction(userId, sCurrentUserSession, new WatchHistoryOffline[]{watchHistory}));
            }
            return true;

            // скорость канала
            case 6136: {
                final BaseBundle b = msg.getData();
                final String watchid = b.getString("watchid");
                final int contentid = b.getInt("contentid");
                final String site = AppConfiguration.getSubsite(b.getInt("site"));
                final int apiVersion = b.getInt("app_version");
                final String uid = b.getString("uid");
                final int speed = b.getInt("speed");
                String objectType = b.getString("object_type", null);
                int objectId = b.getInt("object_id", -1);

                final String iviuid = b.getString("iviuid");

                PersistTasksManager.getInstance().execute(new BandwSpeedSendAction(iviuid, watchid, contentid, site, apiVersion, uid, speed, objectType, objectId));
            }
            return true;

            // ошибка воспроизведения
            case 6137: {
                final BaseBundle b = msg.getData();

                final int app_version = b.getInt("app_version");
                final String site = AppConfiguration.getSubsite(b.getInt("site"));
                final int content_id = b.getInt("contentid");
                final String content_url = b.getString("content_url");
                final String error_type = b.getString("error_type");
                final String user_id = String.valueOf(sCurrentUserId);
                // errorId falls back to 0 when it is absent from the bundle.
                final int number = b.getInt("errorId", 0);
                final boolean isAdaptive = b.getBoolean("is_adaptive", false);
                String objectType = b.getString("object_type", null);
                int objectId = b.getInt("object_id", -1);

                // is_adaptive, false when absent, picks the action. Adaptive errors also carry the
                // video and audio bitrates, segment URLs, error message (passed as stacktrace),
                // error time and content format. Other errors send only the common fields.
                if (isAdaptive) {
                    final int current_video_bitrate = b.getInt("current_video_bitrate");
                    final int current_audio_bitrate = b.getInt("current_audio_bitrate");
                    final String video_segment_url = b.getString("video_segment_url");
                    final String audio_segment_url = b.getString("audio_segment_url");
                    final String stacktrace = b.getString("error_message");
                    final long error_time_sec = b.getLong("error_time_sec");
                    final String content_format = b.getString("content_format");
                    PersistTasksManager.getInstance().execute(new ProblemAdaptiveSendAction(user_id, content_id, content_url,
                            error_type, app_version, number, site,
                            current_video_bitrate, current_audio_bitrate,
                            video_segment_url, audio_segment_url,
                            stacktrace, error_time_sec, content_format, objectType, objectId));
                } else {
                    PersistTasksManager.getInstance().execute(new ProblemPlaySendAction(user_id, content_id, content_url, error_type, app_version, number, site, objectType, objectId));
                }
                return true;
            }

            // ошибка рекламы
            case 6141: {
                final AdvProblemContext vpc = (AdvProblemContext) msg.obj;
                PersistTasksManager.getInstance().execute(new ProblemAdvSendAction(vpc));
                return true;
            }

            // пиксели рекламы
            case 6130: {
                // The pair holds the content id first and the audit set second. An empty pixel
                // list returns true without queuing anything.
                final Pair<String, AdvPxAudits> data = (Pair<String, AdvPxAudits>) msg.obj;
                final AdvPxAudits pxAudits = data.second;
                final String contentId = data.first;

                if (ArrayUtils.isEmpty(pxAudits.pxAudits)) return true;

                final Collection<PxAuditSendAction> listToStart = new ArrayList<>();

                /**
                 * Создаем задачи на отправку пикселей, попутно расставляем слушатель,
                 * который считает отправленные пиксели
                 */
                final AtomicInteger sent = new AtomicInteger(0);
                // The counters are atomic because each queued action calls onPxAuditWasSent on its
                // own schedule, possibly after this method has returned. The completion check
                // compares the running sent count with total.
                final AtomicInteger total = new AtomicInteger(0);

                final AdvPxAudits.AllPxAuditsSenderListener listener = null;
                final PxAuditSendAction.PxAuditSenderListener aListener = new PxAuditSendAction.PxAuditSenderListener() {

                    @Override
                    public void onPxAuditWasSent() {
                        if (sent.incrementAndGet() == total.get()
                                && listener != null) {
                            listener.onAllPxAuditsWasSent();

                        }
                    }
                };

                for (String urlPiece : pxAudits.pxAudits) {
                    if (!TextUtils.isEmpty(urlPiece)) {
                        urlPiece = urlPiece.trim();
                        if (!urlPiece.startsWith("http://") && !urlPiece.startsWith("https://")) {
                            urlPiece = "http://" + urlPiece;
                        }
                        listToStart.add(new PxAuditSendAction(contentId, urlPiece, aListener));
                    }
                }
                if (!listToStart.isEmpty()) {
                    // total is set before any action is queued, so no callback compares sent
                    // against a stale zero. With three valid pixels, total is 3 and sent reaches
                    // it on the third callback.
                    total.set(listToStart.size());
                    for (BaseStatSendAction action : listToStart) {
                        PersistTasksManager.getInstance().execute(action);
                    }
                }
            }
            return true;
            // пиксели по списку адресов
            case 6129: {
                // The same URL normalization as the audit case above, but the pieces arrive as a
                // plain array and the actions get no sent-count listener.
                final Pair<String, String[]> data = (Pair<String, String[]>) msg.obj;

                final String[] pxAudits = data.second;
                final String contentId = data.first;

                if (ArrayUtils.isEmpty(pxAudits)) return true;

                final Collection<PxAuditSendAction> listToStart = new ArrayList<>();

                for (String urlPiece : pxAudits) {
                    if (!TextUtils.isEmpty(urlPiece)) {
                        urlPiece = urlPiece.trim();
                        if (!urlPiece.startsWith("http://") && !urlPiece.startsWith("https://")) {
                            urlPiece = "http://" + urlPiece;
                        }
                        listToStart.add(new PxAuditSendAction(contentId, urlPiece));
                    }
                }
                if (!listToStart.isEmpty()) {
                    for (BaseStatSendAction action : listToStart) {
                        PersistTasksManager.getInstance().execute(action);
                    }
                }
            }
            return true;

            // загрузка офлайн-файла
            case 6143: {
                // The file arrives in obj and the download time in arg1. The site comes from the
                // file's own local RPC context rather than from the message.
                final OfflineFile file = (OfflineFile) msg.obj;
                final int dld_time = msg.arg1;


                final String site = AppConfiguration.getSubsite(file.localRpcContext.actualSubsiteId);
                final ContentFile contentFile = file.getSelectedLocalizationFile();

                // Nothing is sent when no localization file is selected, but the message still
                // counts as handled.
                if (contentFile != null) {
                    PersistTasksManager.getInstance().execute(new ContentDownloadSendAction(file.id, site, file.localRpcContext.uid, file.localRpcContext.iviuid, contentFile.content_format, dld_time));
                }

                return true;
            }

            default:
                return false;
        }
    }

    /**
     * Joins pixel, the literal "ivi" and hash with no separator, so pixel "p/" and hash "42" give
     * "p/ivi42", then loads that URL. I/O failures are not caught here and propagate to the
     * caller.
     */
    public static void loadTns(String pixel, String hash) throws IOException {
        final String url = pixel + "ivi" + hash;

        IviHttpRequester.loadUrl(url);
    }
}
