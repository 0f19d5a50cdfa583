/*
 * Keeps an insertion-ordered set of Cue objects with no duplicates, and tells a
 * ManifestManagerCommandListener about each cue that is newly stored. The LinkedHashSet decides
 * duplicates through Cue's own equals/hashCode, but marking and removal by cue match on
 * getCueDateRangeId instead. Outdated cues are purged lazily, only at the start of addCues and in
 * isEmptyAfterClean, so size, isEmpty, isNotEmpty and getFirst may still count expired entries. A
 * caller reads the oldest cue with getFirst, flags it with markCueAsUsing while it is in play, and
 * drops it with removeCueById or removeFirst.
 */
package nsk.ads.sdk.library.adsmanagment.data.cue;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.ManifestManagerCommandListener;
import nsk.ads.sdk.library.common.logs.NLog;

/**
 * Класс для хранения и управления объектами Cue.
 */
public class CueStorage {
    /**
     * Insertion order of the LinkedHashSet is what makes the iterator's first element, used by
     * getFirst and removeFirst, the earliest-added cue still present.
     */
    private final Set<Cue> storedCues;
    /**
     * May be null; addCues then stores cues without notifying anyone.
     */
    private final ManifestManagerCommandListener commandListener;
    /**
     * Only a logging threshold: nothing trims the storage to this size, and the alarm fires at 4
     * or more cues.
     */
    private static final int MAX_ALLOWED_CUES = 3; // Предел для логгирования тревоги

    public CueStorage(ManifestManagerCommandListener commandListener) {
        this.commandListener = commandListener;
        this.storedCues = new LinkedHashSet<>();
    }

    private void checkCueStorageLimit() {
        if (storedCues.size() > MAX_ALLOWED_CUES) {
            NLog.printSctePublic(">>> ALARM !!! CUE storage has " + storedCues.size() + " cues (more than " + MAX_ALLOWED_CUES + ") after cleanup!");
        }
    }

    /**
     * A cue is outdated once parsing time plus start delay lies before now. An unused outdated cue
     * is dropped at once, while one marked as using is kept until its whole window has passed.
     * Cues whose start is still ahead are never touched.
     */
    private void clearOutdatedCues() {
        if (storedCues.isEmpty()) {
            NLog.printScte("CueStorage is empty. No outdated cues to check.");
            return;
        }
        NLog.printScte("CueStorage size is " + storedCues.size() + ". Checking for outdated cues...");
        long currentTime = System.currentTimeMillis();
        Iterator<Cue> iterator = storedCues.iterator();

        while (iterator.hasNext()) {
            Cue cue = iterator.next();
            // Время начала окна CUE: время парсинга плюс задержка старта
            long cueScheduledStartTime = cue.getCueParsingTime() + cue.getStartDelay();

            // Strict comparison, so a cue whose start equals the current millisecond is still
            // kept.
            boolean isChannelCueWindowPassed = cueScheduledStartTime < currentTime;

            if (isChannelCueWindowPassed && !cue.isUsing()) {
                // Если окно канального CUE прошло И он не используется, то удаляем.
                NLog.printScte("Removing outdated CUE: id=" + cue.getCueDateRangeId() + ", (cueParsingTime=" + cue.getCueParsingTime() + " + startDelay=" + cue.getStartDelay() + ")=" + (cue.getCueParsingTime() + cue.getStartDelay()) + " < currentTime=" + currentTime);
                iterator.remove();
            } else if (isChannelCueWindowPassed && cue.isUsing()) {
                // Используемый CUE удаляется только после полного окончания его окна.
                
                long outdatedCueExpiryCheckTime;
                // Duration is added straight to millisecond timestamps. Example: parsed at 1000,
                // delay 2000 and duration 30000 give an expiry of 33000, so at now = 40000 the cue
                // is removed.
                if (cue.getCueDuration() > 0) { // CUE с длительностью действует до cueScheduledStartTime + длительность
                    outdatedCueExpiryCheckTime = cueScheduledStartTime + cue.getCueDuration();
                } else { // Без длительности CUE считается действующим 5 минут от начала окна
                    // The fallback window is 300000 ms past the scheduled start.
                    outdatedCueExpiryCheckTime = cueScheduledStartTime + 5 * 60_000; // 5 минут
                }

                if (currentTime > outdatedCueExpiryCheckTime) {
                    NLog.printScte("Outdated CUE " + cue.getCueDateRangeId() + " is marked as using, " +
                            "but its window has fully elapsed. Removing.");
                    iterator.remove();
                } else {
                     NLog.printScte("Outdated CUE " + cue.getCueDateRangeId() + " is still in use and window has not elapsed. Not removing.");
                }
            }
        }
        NLog.printScte("Outdated cues removed (if any). Current storage size: " + storedCues.size());
    }

    /**
     * Order matters: expired cues are purged first so their slots don't count toward the limit,
     * and new cues are stored before any listener call. Null list elements are skipped rather than
     * failing the whole batch.
     */
    public void addCues(@NonNull List<Cue> cues) {
        clearOutdatedCues();
        ArrayList<Cue> newUniqueCues = new ArrayList<>();
        for (Cue cue : cues) {
            if (cue != null) {
                // Set.add returns false for a cue equal to one already stored and keeps the stored
                // instance, so an existing isUsing flag survives a re-delivered cue.
                if (storedCues.add(cue)) {
                    NLog.printSctePublic("### Unique CUE with id = " + cue.getCueDateRangeId() + " added to storage.");
                    newUniqueCues.add(cue);
                } else {
                    NLog.printScte("### Duplicate CUE with id = " + cue.getCueDateRangeId() + " found. Not added again.");
                }
            } else {
                NLog.printScte("Skipping null cue in the input list.");
            }
        }
        if (!newUniqueCues.isEmpty()) NLog.printScte(newUniqueCues.size() + " new unique cue(s) processed and stored.");
        NLog.printScte("Current storage size: " + storedCues.size());
        checkCueStorageLimit();
        // Notifications go out only after the whole batch is stored, in input order, and only for
        // cues that were not already present.
        if (commandListener != null) {
            for (Cue uniqueCue : newUniqueCues) {
                commandListener.onNewCue(uniqueCue);
            }
        }
    }

    /**
     * Returns null when empty. No cleanup runs here, so the returned cue may already be outdated.
     */
    public Cue getFirst() {
        if (storedCues.isEmpty()) return null;
        return storedCues.iterator().next(); // Возвращаем первый элемент без удаления
    }

    public boolean isEmpty() {
        return storedCues.isEmpty();
    }

    /**
     * Unlike isEmpty, purges outdated cues first, so it can turn true for storage that held only
     * expired entries.
     */
    public boolean isEmptyAfterClean() {
        clearOutdatedCues();
        return storedCues.isEmpty();
    }

    public boolean isNotEmpty() {
        return !storedCues.isEmpty();
    }

    /**
     * Matches on getCueDateRangeId, not on equals, and sets the flag on the stored instance rather
     * than on the argument. Only the first cue with that id is marked.
     */
    public void markCueAsUsing(Cue cueToMark) {
        if (cueToMark == null) {
            NLog.printScte("Attempted to mark a null cue as using. Operation aborted.");
            return;
        }

        if (storedCues.isEmpty()) {
            NLog.printScte("Attempted to mark cue (ID: " + cueToMark.getCueDateRangeId() + ") as using, but CueStorage is empty.");
            return;
        }

        String targetCueId = cueToMark.getCueDateRangeId();
        boolean cueFound = false;

        for (Cue storedCue : storedCues) {
            if (storedCue.getCueDateRangeId().equals(targetCueId)) {
                cueFound = true;
                if (!storedCue.isUsing()) {
                    storedCue.setUsing(true);
                    NLog.printScte("Cue (ID: " + targetCueId + ") in storage marked as isUsing=true.");
                } else {
                    NLog.printScte("Cue (ID: " + targetCueId + ") in storage was already marked as isUsing=true.");
                }
                break;
            }
        }

        if (!cueFound) {
            NLog.printScte("Cue (ID: " + targetCueId + ") to mark as using was not found in CueStorage.");
        }
    }

    /**
     * Removes only the first stored cue whose id matches, even if the argument is a different Cue
     * instance.
     */
    public void removeCueById(Cue cueToRemove) {
        if (cueToRemove == null) {
            NLog.printScte("Attempted to remove a null cue. Operation aborted.");
            return;
        }
        if (storedCues.isEmpty()) {
            NLog.printScte("Attempted to remove cue (ID: " + cueToRemove.getCueDateRangeId() + "), but CueStorage is empty.");
            return;
        }
        String idToRemove = cueToRemove.getCueDateRangeId();
        Iterator<Cue> iterator = storedCues.iterator();
        boolean cueFoundAndRemoved = false;
        while (iterator.hasNext()) {
            Cue storedCue = iterator.next();
            if (storedCue.getCueDateRangeId().equals(idToRemove)) {
                iterator.remove(); // Удаляем текущий элемент
                cueFoundAndRemoved = true;
                NLog.printScte("Cue (ID: " + idToRemove + ") removed from storage.");
                break; // Выходим из цикла, так как нашли и удалили
            }
        }
        if (!cueFoundAndRemoved) {
            NLog.printScte("Cue (ID: " + idToRemove + ") to remove was not found in CueStorage.");
        }
    }

    // Удаляет первый элемент, если хранилище не пусто.
    public void removeFirst() {
        if (storedCues.isEmpty()) {
            NLog.printScte("Attempted to remove first cue, but storage is empty.");
            return;
        }

        Cue firstCue = storedCues.iterator().next();
        // Set.remove goes through Cue equals, unlike the id-based removal above.
        if (storedCues.remove(firstCue)) {
            NLog.printScte("Removed first CUE with id " + firstCue.getCueDateRangeId() + " from storage.");
        } else {
            // Эта ветка маловероятна, если storedCues не был пуст
            NLog.printScte("Error: Failed to remove first cue (ID: " + firstCue.getCueDateRangeId() + ") even though it was found.");
        }
    }

    // Удаляет первый элемент, если тип DATERANGE_CLOSURE, и хранилище не пусто.
    public void removeFirstUnnecessaryClosing() {
        // Checks only the head cue. A closure cue further back stays until it reaches the front.
        if (!storedCues.isEmpty()) {
            Cue firstCue = storedCues.iterator().next();
            if (firstCue.getScteType() == ScteType.DATERANGE_CLOSURE) {
                NLog.printScte("Removing first CUE with id " + firstCue.getCueDateRangeId() +
                        ", type DATERANGE_CLOSURE.");

                storedCues.remove(firstCue);
            }
        }
    }

    // Возвращает текущее количество CUE в хранилище
    public int size() {
        return storedCues.size();
    }
}
