/*
 * Tracks playback of one ad and emits its audit and tracking pixels through the EventBus model
 * layer. tick receives the current playback second, turns it into a percent and fires the start,
 * quartile, watched and progress pixels; onVideoCompletion fires the 100% set. Flags in
 * AdvStatisticData make each milestone fire at most once per instance, and the synchronized
 * methods share one lock over them. URLs pass through UrlMacroTransformer before sending.
 */
package ru.valvonex.adv;

import android.text.TextUtils;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.valvonex.appcore.entity.ServerTimeProvider;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvPxAudits;
import ru.valvonex.models.adv.AdvStatisticData;
import ru.valvonex.models.adv.IAdvStatistics;
import ru.valvonex.models.adv.Vast;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.ThreadUtils;

public class AdvStatistics extends BaseValue implements IAdvStatistics {

    /**
     * Delay given to ThreadUtils.postOnSlowWorkerDelayed before the next-ad request message
     * follows the start audits.
     */
    private final int mPlayerNextAdvRequestDelay;
    private final UrlMacroTransformer mUrlMacroTransformer;
    /**
     * Holds the once-only sent flags and the second counter shared by the send methods.
     */
    private final AdvStatisticData mAdvStatisticData = new AdvStatisticData();

    public AdvStatistics(int playerNextAdvRequestDelay, ServerTimeProvider timeProvider) {
        mPlayerNextAdvRequestDelay = playerNextAdvRequestDelay;
        mUrlMacroTransformer = new UrlMacroTransformer(timeProvider);
    }

    /**
     * True while progress trackings remain, once the 25% audit is sent, or while progress is under
     * 50. So with no trackings and no 25% audit yet, a tick at 50% or more returns before any
     * milestone check.
     */
    private boolean isTickNeeded(Adv adv, int progress) {
        return ArrayUtils.notEmpty(adv.pxVastAuditProgress)
                || mAdvStatisticData.Is25PercentSent
                || progress < 50;
    }

    @Override
    public synchronized void tick(VideoDescriptor videoDescriptor,
                                  int age,
                                  AdvBlockType current,
                                  Adv adv,
                                  int curTimeSec,
                                  int duration,
                                  boolean isMraid) {
        // Runs before the duration check, so a loaded MRAID ad played outside MRAID mode records
        // the watched audit through adv.advStatistics even when duration is unknown.
        if ((adv.getType() == Adv.AdvType.MRAID)
                && !isMraid
                && adv.mraidLoaded) {
            adv.advStatistics.sendAdvWatched(videoDescriptor, age, adv);
        }

        if (duration <= 0 || curTimeSec < 0) {
            return;
        }

        final int secToMark = adv.sec_to_mark;
        final int percentToMark = adv.percent_to_mark;

        // Truncating integer percent: second 7 of 30 gives 23.33, stored as 23, so the 25% audit
        // waits until second 8 (26%).
        final int percent = (int) (((double) curTimeSec / (double) duration) * 100);
        final Vast.Tracking[] trackings = adv.pxVastAuditProgress;

        // Start fires only on a tick whose second is exactly 1; ticks that skip second 1 never
        // send it from here.
        if (curTimeSec == 1) {
            sendAdvStart(current, adv);
        }

        if (!isTickNeeded(adv, percent)) {
            return;
        }

        // Cumulative checks: a tick that jumps past several marks sends every unsent lower mark in
        // ascending order.
        if (percent >= 25) {
            send25Percent(adv);
        }

        if (percent >= 50) {
            send50Percent(adv);
        }

        if (percent >= 75) {
            send75Percent(adv);
        }

        if (conditionToSendAdvWatched(secToMark, curTimeSec, percentToMark, percent)) {
            sendAdvWatched(videoDescriptor, age, adv);
        }

        if (!ArrayUtils.isEmpty(trackings)) {
            checkProgressTracking(trackings, adv, percent, curTimeSec);
        }

        // Counts distinct seconds only, so several ticks within one second raise SecCount once.
        if (mAdvStatisticData.LastSec != curTimeSec) {
            mAdvStatisticData.LastSec = curTimeSec;
            mAdvStatisticData.SecCount++;
            onNewSec(mAdvStatisticData.SecCount, adv.rpcAdvContext);
        }
    }

    private void checkProgressTracking(Vast.Tracking[] trackings,
                                       Adv adv,
                                       int percent,
                                       int curTimeSec) {
        Collection<Vast.Tracking> satisfiedTrackings = new ArrayList<>();
        for (Vast.Tracking tracking : trackings) {
            // An offset of 0 disables that criterion: percent 10 with time 0 matches from 10% on,
            // and both offsets 0 never match.
            boolean satisfiedPercent = tracking.offsetPercent != 0 && percent >= tracking.offsetPercent;
            boolean satisfiedSecond = tracking.offsetTimeSec != 0 && curTimeSec >= tracking.offsetTimeSec;
            if (satisfiedPercent || satisfiedSecond) {
                satisfiedTrackings.add(tracking);
            }
        }
        for (Vast.Tracking tracking : satisfiedTrackings) {
            sendStatisticsPixel("progress", tracking.url);
            // The array returned by ArrayUtils.removeElement replaces adv.pxVastAuditProgress,
            // which later ticks and isTickNeeded read.
            adv.pxVastAuditProgress = ArrayUtils.removeElement(adv.pxVastAuditProgress, tracking);
        }

    }

    /**
     * Any of three cases fires: secToMark 5 fires at second 5; with both marks 0 or less it fires
     * at second 1; a positive percentToMark such as 30 fires at 30% even before a larger
     * secToMark.
     */
    private boolean conditionToSendAdvWatched(int secToMark, int curTimeSec, int percentToMark, int percent) {
        return (secToMark > 0 && curTimeSec >= secToMark)
                || (secToMark <= 0 && percentToMark <= 0 && curTimeSec == 1)
                || (percentToMark > 0 && percent >= percentToMark);
    }

    @Override
    public void onVideoCompletion(AdvBlockType current, Adv adv) {
        send100Percent(current, adv);
    }

    private synchronized void onNewSec(int currentSec, RpcAdvContext rpcAdvContext) {

    }

    /**
     * sendAuditsWithListener also schedules the next-ad request, so that request happens once per
     * instance as well.
     */
    public synchronized void sendAdvStart(AdvBlockType current, Adv adv) {
        if (!mAdvStatisticData.IsStartSent) {
            mAdvStatisticData.IsStartSent = true;
            sendAuditsWithListener("advStart", adv.pxVastAudit, adv);
        }
    }

    @Override
    public synchronized void sendAdvPaused(Adv adv) {
        // Pause and resume have no once-only flag: every call resends all their URLs.
        if (adv != null) {
            if (adv.pxVastAuditPause != null) {
                for (String url : adv.pxVastAuditPause) {
                    sendStatisticsPixel("pause", url);
                }
            }
        }
    }

    @Override
    public synchronized void sendAdvResumed(Adv adv) {
        if (adv != null) {
            if (adv.pxVastAuditResume != null) {
                for (String url : adv.pxVastAuditResume) {
                    sendStatisticsPixel("resume", url);
                }
            }
        }
    }


    @Override
    public synchronized void sendAdvWatched(VideoDescriptor videoDescriptor, int age, Adv adv) {
        // The flag is set before the type check, so an ad that is neither postroll nor midroll
        // still sends px_audit only once.
        if (!mAdvStatisticData.IsAdvWatchedSent) {
            mAdvStatisticData.IsAdvWatchedSent = true;
            if ("postroll".equals(adv.type)) {
                sendPostrollWatched(videoDescriptor);
            } else if ("midroll".equals(adv.type)) {
                sendMidrollWatched(videoDescriptor);
            }
            sendAudits("px_audit", 0, adv.px_audit);
        }
    }

    public void sendPostrollWatched(VideoDescriptor videoDescriptor) {

    }

    public void sendMidrollWatched(VideoDescriptor videoDescriptor) {

    }

    public synchronized void send25Percent(Adv adv) {
        if (!mAdvStatisticData.Is25PercentSent) {
            mAdvStatisticData.Is25PercentSent = true;
            sendAudits("px_audit_25", 25, adv.px_audits_25);
        }
    }

    public synchronized void send50Percent(Adv adv) {
        if (!mAdvStatisticData.Is50PercentSent) {
            mAdvStatisticData.Is50PercentSent = true;
            sendAudits("px_audit_50", 50, adv.px_audits_50);
        }
    }

    public synchronized void send75Percent(Adv adv) {
        if (!mAdvStatisticData.Is75PercentSent) {
            mAdvStatisticData.Is75PercentSent = true;
            sendAudits("px_audit_75", 75, adv.px_audits_75);
        }
    }

    public synchronized void send100Percent(AdvBlockType type, Adv adv) {
        if (!mAdvStatisticData.Is100PercentSent) {
            mAdvStatisticData.Is100PercentSent = true;
            sendAudits( "px_audit_100", 100, adv.px_audits_100);
        }
    }

    /**
     * The literal text null, in any case, counts as empty, as do null and empty strings.
     */
    private static boolean isAuditEmpty(final String line) {
        return TextUtils.isEmpty(line) || "null".equalsIgnoreCase(line);
    }

    /**
     * Drops empty entries, expands macros in the rest and sends them as one array; if none
     * survive, nothing is sent.
     */
    private void sendAudits(final String key, final int percent, final String[] audits) {
        if (ArrayUtils.isEmpty(audits)) {
            return;
        }
        final List<String> validAudits = new ArrayList<>();
        for (String x : audits) {
            if (!isAuditEmpty(x)) {
                validAudits.add(mUrlMacroTransformer.transform(x));
            }
        }

        if (!validAudits.isEmpty()) {
            final EventBus eventBus = EventBus.getInst();
            if (eventBus != null) {
                // arg1 carries the milestone percent (0 for the watched audit), arg2 is 0, and obj
                // pairs the key with the URLs.
                eventBus.sendModelMessage(6129,
                        percent, 0, new Pair<>(key, validAudits.toArray(new String[validAudits.size()])));
            }
        }
    }

    private void sendAuditsWithListener(final String key, final String[] audits, final Adv adv) {
        // Scheduled before the empty check, so message 18404 follows after the delay even when the
        // ad has no start audits.
        ThreadUtils.postOnSlowWorkerDelayed(mPlayerNextAdvRequestDelay, () -> sendLoadNextAdvMessage(adv));

        if (ArrayUtils.isEmpty(audits)) {
            return;
        }
        final List<String> validAudits = new ArrayList<>();
        for (String x : audits) {
            if (!isAuditEmpty(x)) {
                validAudits.add(mUrlMacroTransformer.transform(x));
            }
        }

        if (!validAudits.isEmpty()) {
            // Start audits are wrapped in AdvPxAudits and sent as message 6130 without a percent,
            // unlike sendAudits.
            final AdvPxAudits advPxAudits = new AdvPxAudits(validAudits.toArray(new String[validAudits.size()]), null);
            final EventBus eventBus = EventBus.getInst();
            if (eventBus != null) {
                eventBus.sendModelMessage(6130, new Pair<>(key, advPxAudits));
            }
        }
    }

    private static void sendLoadNextAdvMessage(final Adv adv) {
        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            eventBus.sendViewMessage(18404, adv);
        }
    }

    private void sendStatisticsPixel(String key, String url) {
        String transformUrl = mUrlMacroTransformer.transform(url);
        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            // Progress, pause and resume pixels go out one URL per message with arg1 set to 101,
            // outside the 0 to 100 range of the milestone audits.
            eventBus.sendModelMessage(6129,
                    101, 0, new Pair<>(key, new String[] { transformUrl }));
        }
    }
}
