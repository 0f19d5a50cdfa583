/*
 * Handles ad-load messages from the EventBus model layer. Each message carries an EventAdvLoad
 * whose AdvLoader fetches the ad synchronously, and the outcome goes back to the view side as
 * another message with the same event object. Code 18400 first builds a fresh AdvLoader from the
 * event's fields; code 18403 reuses the loader already on the event.
 */
package ru.valvonex.adv;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.NamedThreadFactory;

public class AdvLayer implements EventBus.ModelLayerInterface {

    /**
     * Created lazily on the first 18400 message and then shared by every AdvLoader built
     * afterwards; it is only assigned while null.
     */
    private HandlerThread mRequestHandlerThread;

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Expects msg.obj to already hold an AdvLoader, such as one set by an earlier 18400
            // message; no loader is built here.
            case 18403:
                EventAdvLoad eventAdvLoad = (EventAdvLoad) msg.obj;
                loadAdv(eventAdvLoad);
                break;
            case 18400:
                // Поток для запросов создаётся при первом обращении.
                if (mRequestHandlerThread == null) {
                    final NamedThreadFactory threadFactory = new NamedThreadFactory("adv_request_wait");
                    mRequestHandlerThread = threadFactory.newHandlerThread();
                }
                eventAdvLoad = (EventAdvLoad) msg.obj;

                // The new loader overwrites any earlier one on the event, so a later 18403 message
                // for the same event reuses it.
                eventAdvLoad.advLoader = new AdvLoader(eventAdvLoad.advBlockId,
                        eventAdvLoad.rpcContext,
                        eventAdvLoad.videoId,
                        eventAdvLoad.type,
                        eventAdvLoad.pixelAudits,
                        eventAdvLoad.rpcAdvContextFactory,
                        eventAdvLoad.databaseFactory,
                        eventAdvLoad.advErrorListener,
                        eventAdvLoad.isMraidEnabled,
                        eventAdvLoad.advTimeoutParams,
                        eventAdvLoad.isRemote,
                        eventAdvLoad.trailerId,
                        null,
                        eventAdvLoad.breakLength,
                        eventAdvLoad.breakId,
                        eventAdvLoad.peleParameters,
                        mRequestHandlerThread,
                        Requester.sAbBucketProvider);
                loadAdv(eventAdvLoad);
                break;
            default:
                break;
        }
        // Returns false in every case, including the codes this layer handles.
        return false;
    }

    private static void loadAdv(final EventAdvLoad eventAdv) {
        final EventBus eventBus = EventBus.getInst();
        try {
            // Blocks until loadAdvSync returns; error pixels the loader reports are stored on the
            // event and sent from the callback as view message 18405.
            eventAdv.adv = eventAdv.advLoader.loadAdvSync(eventAdv.playedAdvCount,
                    errorPixels -> {
                        eventAdv.errorPixels = errorPixels;
                        eventBus.sendViewMessage(18405, eventAdv);
                    });
            L.l4("send adv loaded msg " + eventAdv.adv);
            if (eventBus != null) {
                eventBus.sendViewMessage(18401, eventAdv);
            }
        } catch (Exception e) {
            // Any exception, including the one thrown when the event has no loader, is reported as
            // VAST_BLOCK_RECEIVE_ERROR, then message 18402 carries the event.
            eventAdv.advErrorListener.onAdvError(AdvProblemContext.AdvErrorType.VAST_BLOCK_RECEIVE_ERROR, e.getMessage(), null, 0, 0, null);
            L.e(e);
            L.eTag("ADV", e);
            L.l4("send adv error msg");
            if (eventBus != null) {
                eventBus.sendViewMessage(18402, eventAdv);
            }
        }
    }
}
