/*
 * Holds start-loading, buffering and seek reports in a sorted queue and sends them later through
 * the base class. The three overridden send methods only enqueue a PendingEvent. Each tick runs
 * the base tick and then drains the whole queue once any event is old enough. The drained batch
 * has adjacent buffering events merged, and the rest are dispatched by type. sendEnquedEvents
 * drains the queue without the age check. mEvents is the only state these paths share, and every
 * real send goes to super so nothing is queued twice.
 */
package ru.valvonex.player.statistics;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import ru.valvonex.logging.L;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.tools.WatchHistoryUpdater;
import ru.valvonex.utils.Analytics;

/**
 * Обычная статистика, в которой события буферизации, перемотки и старта загрузки
 * откладываются, а близкие события буферизации склеиваются перед отправкой
 */
public class DelayedFilterStatistics extends VideoStatisticsBase implements SquashEventHandler {
    /**
     * One queued report. Type is 1 for start loading, 2 for buffering and 3 for seek, matching the
     * switch in sendBuffEvents. FromStart holds the currentTime argument and Seconds the seconds
     * argument of the enqueuing call.
     */
    protected static class PendingEvent {
        public final int Type;
        public final int Seconds;
        public final int FromStart;
        public final String ContentFormat;
        public final RpcContext RpcContext;
        /**
         * Mutable because squashBufEvents adds the durations of merged buffering events to the
         * surviving one.
         */
        public int Duration;

        public PendingEvent(int type,
                            int seconds,
                            int duration,
                            int from_start,
                            String contentFormat,
                            RpcContext rpcContext) {
            Type = type;
            Seconds = seconds;
            Duration = duration;
            FromStart = from_start;
            ContentFormat = contentFormat;

            RpcContext = rpcContext;
        }
    }

    /**
     * Sets the order of mEvents and also decides which events are duplicates: the TreeSet drops
     * any event that compares as 0. Seconds is used first only when both FromStart and Seconds
     * differ. Two events of the same type are then ordered by Seconds and FromStart, and only the
     * same instance compares as 0.
     */
    protected static final Comparator<PendingEvent> EVENT_COMPARATOR = (lhs, rhs) -> {
        // Example: lhs(FromStart 10, Seconds 4) against rhs(FromStart 10, Seconds 7) skips this
        // branch because FromStart is equal, so they are ordered by Type first.
        if (lhs.FromStart != rhs.FromStart && lhs.Seconds != rhs.Seconds) {
            // события с разными отсчетами упорядочиваются по секундам
            return lhs.Seconds - rhs.Seconds;
        }

        // иначе по типу, буферизация (тип 2) идет после остальных
        if (lhs.Type != rhs.Type && lhs.Type != 2 && rhs.Type != 2)
            return lhs.Type - rhs.Type;
        // When the first branch does not decide, a buffering event sorts after any other type, so
        // a drained batch tends to put starts and seeks ahead of the buffering that follows them.
        if (lhs.Type == 2 && rhs.Type != 2)
            return 1;
        if (rhs.Type == 2 && lhs.Type != 2)
            return -1;
        if (lhs.Seconds != rhs.Seconds)
            return lhs.Seconds - rhs.Seconds;
        if (lhs.FromStart != rhs.FromStart)
            return lhs.FromStart - rhs.FromStart;
        return lhs == rhs ? 0 : 1;
    };

    /**
     * Pending reports shared by tick, sendEnquedEvents and the three enqueuing overrides; only
     * getEventsCanSend and sendEnquedEvents empty it.
     */
    private final Set<PendingEvent> mEvents = new TreeSet<>(EVENT_COMPARATOR);

    /**
     * remoteDeviceController is accepted but not kept; isRemote() below stays false.
     */
    public DelayedFilterStatistics(WatchHistoryUpdater watchHistoryController,
                                   IAdvDatabase.Factory databaseFactory,
                                   @NonNull RemoteDeviceController remoteDeviceController) {
        super(watchHistoryController, databaseFactory);
    }

    /**
     * All-or-nothing drain: it returns every pending event and clears the passed collection, or it
     * returns an empty list and leaves the collection untouched. Example: now 10 with events at
     * Seconds 9 and 8 drains both, because 10 - 8 = 2, while events at 9 and 10 stay queued. An
     * event whose Seconds is above now also triggers the drain.
     */
    protected static List<PendingEvent> getEventsCanSend(int now, Collection<PendingEvent> pendingEvents) {
        if (pendingEvents == null)
            return null;

        // отправляем все, если хотя бы одно событие старше 2 секунд или находится впереди текущего момента
        boolean canSendEvents = false;
        for (PendingEvent event : pendingEvents) {
            if (now - event.Seconds >= 2 || event.Seconds > now) {
                canSendEvents = true;
                break;
            }
        }

        // A fresh ArrayList, so squashBufEvents can remove merged items through its iterator after
        // the set has been cleared.
        List<PendingEvent> result = new ArrayList<>();
        if (canSendEvents) {
            result.addAll(pendingEvents);
            pendingEvents.clear();
        }

        return result;
    }

    @Override
    public void onSquash(PendingEvent actual, PendingEvent discarded) {
        // Any failure from analytics is swallowed, so the merge loop in squashBufEvents keeps
        // going.
        try { // на всякий случай
            Analytics.customEvent("fake_buf_squash",
                    "content", actual.RpcContext.contentid,
                    "app_version", actual.RpcContext.getAppVersion(isRemote()),
                    "content_format", actual.ContentFormat,
                    "from_start", actual.FromStart,
                    "seconds", actual.Seconds,
                    "valid_type", actual.Type,
                    "valid_duration", actual.Duration,
                    "valid_seconds", actual.Seconds,
                    "fake_type", discarded.Type,
                    "fake_duration", discarded.Duration,
                    "fake_seconds", discarded.Seconds,
                    "sum_duration", actual.Duration + discarded.Duration,
                    "fake_seconds-valid_seconds", discarded.Seconds - actual.Seconds
            );
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void tick(RpcContext rpcContext, DescriptorLocalization descriptor, Video video, boolean isRemote,
                     int currentTime, int durationInSec, boolean needSendVideoWatched, String contentFormat, boolean isOffline, int seconds,
                     String objectType, int objectId) {
        // The base tick runs first, so the content time and watch history for this second go out
        // before any queued reports.
        super.tick(rpcContext, descriptor, video, isRemote, currentTime, durationInSec, needSendVideoWatched, contentFormat, isOffline, seconds,
                objectType, objectId);
        // seconds is the current moment for the age check in getEventsCanSend.
        sendBuffEvents(squashBufEvents(getEventsCanSend(seconds, mEvents), this));
    }

    @Override
    public void sendEnquedEvents() {
        L.l5(mEvents.size());
        super.sendEnquedEvents();
        // Copies and clears the queue so every pending event is sent whatever its age, then merges
        // and dispatches the batch as tick does.
        final ArrayList<PendingEvent> events = new ArrayList<>(mEvents);
        mEvents.clear();

        sendBuffEvents(squashBufEvents(events, this));
    }

    /**
     * Dispatches by Type to the base-class methods, because calling the overrides here would put
     * the events back into mEvents. Each call passes null objectType and -1 objectId, so the base
     * bundles leave out the object keys, and contentid is taken from the event's RpcContext. An
     * event of any other type is skipped without a send.
     */
    private void sendBuffEvents(List<PendingEvent> events) {
        final int events_size = events.size();
        // The count still queued is logged with the batch size only when either is non-zero.
        final int unsent_events = mEvents.size();
        if (unsent_events > 0 || events_size > 0)
            L.l4(unsent_events, events_size);
        for (int i = 0; i < events_size; i++) {
            final PendingEvent event = events.get(i);
            switch (event.Type) {
                case 1:
                    L.l4("start", event.FromStart, event.Seconds, event.Duration, i);
                    super.sendStartLoadingTime(event.RpcContext, event.ContentFormat, event.FromStart, event.Duration, event.Seconds, isRemote(), event.RpcContext.contentid, null, -1);
                    break;
                case 2:
                    L.l4("buf", event.FromStart, event.Seconds, event.Duration, i);
                    super.sendBufferedEvent(event.RpcContext, event.ContentFormat, event.FromStart, event.Duration, event.Seconds, isRemote(), event.RpcContext.contentid, null, -1);
                    break;
                case 3:
                    L.l4("seek", event.FromStart, event.Seconds, event.Duration, i);
                    super.sendSeekBufferingTime(event.RpcContext, event.ContentFormat, event.FromStart, event.Duration, event.Seconds, isRemote(), event.RpcContext.contentid, null, -1);
                    break;
            }
        }
    }

    /**
     * Walks the sorted batch while keeping a head event. A buffering event whose Seconds or
     * FromStart differs from the head's by at most 1 (negative differences included) is removed
     * and its Duration added to the head. The head does not move, so a run of such events
     * collapses into one, and any other event becomes the new head. The list is changed in place
     * and must support iterator removal. Example: buffering at Seconds 10 lasting 3, then
     * buffering at 11 lasting 2, then a seek at 20 gives buffering at 10 lasting 5, then the seek.
     */
    private static List<PendingEvent> squashBufEvents(List<PendingEvent> events, SquashEventHandler handler) {
        if (events == null)
            return null;

        PendingEvent head;
        Iterator<PendingEvent> iterator = events.iterator();
        if (!iterator.hasNext())
            return events;
        head = iterator.next();

        BUFSQUASH:
        while (iterator.hasNext()) {
            PendingEvent tocompare = iterator.next();

            // буферизация, примыкающая к предыдущему событию, склеивается с ним
            if (tocompare.Type == 2 && (tocompare.Seconds - head.Seconds <= 1 || tocompare.FromStart - head.FromStart <= 1)) {
                head.Duration += tocompare.Duration; // продлеваем

                iterator.remove(); //delete tocompare
                if (handler != null)
                    handler.onSquash(head, tocompare);
                continue BUFSQUASH;
            }

            // к проверке следующего
            head = tocompare;
        }
        return events;
    }

    @Override
    public void sendBufferedEvent(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds,
                                  boolean isRemote, int contentId, String objectType, int objectId) {
        // Only enqueued here. The real send happens in sendBuffEvents through super. The
        // isRemote, contentId and object arguments are dropped; contentid is later taken from
        // rpcContext.
        mEvents.add(new PendingEvent(2, seconds, durationInSec, currentTime, contentFormat, rpcContext));
    }

    /**
     * Queued as type 3 and sent later through the base sendSeekBufferingTime.
     */
    @Override
    public void sendSeekBufferingTime(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds,
                                      boolean isRemote, int contentId, String objectType, int objectId) {
        mEvents.add(new PendingEvent(3, seconds, durationInSec, currentTime, contentFormat, rpcContext));
    }

    /**
     * Queued as type 1, with timeLoading stored as Duration.
     */
    @Override
    public void sendStartLoadingTime(RpcContext rpcContext, String contentFormat, int currentTime, int timeLoading, int seconds,
                                     boolean isRemote, int contentId, String objectType, int objectId) {
        mEvents.add(new PendingEvent(1, seconds, timeLoading, currentTime, contentFormat, rpcContext));
    }

    /**
     * Always false, so every base send and every onSquash call passes isRemote false, whatever
     * isRemote tick received.
     */
    private boolean isRemote() {
        return false;
    }

    @Override
    public void sendVideoWatchedOffline(int videoDuration, int watchedDuration, int fromStart) {

    }
}
