/*
 * A stub video entry with an id, a URL and a duration, plus mutable show bookkeeping: showCount
 * only ever grows, while showed is a flag that resetShowed clears between rounds. The natural
 * order is ascending duration, and the nested comparator gives descending order.
 */
package nsk.ads.sdk.library.configurator.data;

import androidx.annotation.NonNull;

import java.util.Comparator;

public class StubLink implements Comparable<StubLink> {
    private final String url;
    private final int stubId;
    private final double duration;
    private int showCount;
    private boolean showed;

    public StubLink(int stubId, String url, double duration) {
        this.stubId = stubId;
        this.url = url;
        this.duration = duration;
        this.showCount = 0;
        this.showed = false;
    }

    public double getDuration() {
        return duration;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getStubId() {
        return stubId;
    }

    public String getStubUrl() {
        return url;
    }

    /**
     * Does the same bookkeeping as show() and also returns the URL, so fetching a link for
     * playback counts as a show.
     */
    public String getUrlAndShow() {
        showCount++;
        showed = true;

        return url;
    }

    public boolean isShowed() {
        return showed;
    }

    /**
     * Clears only the flag; showCount keeps its running total.
     */
    public void resetShowed() {
        showed = false;
    }

    public void show() {
        showCount++;
        showed = true;
    }

    @NonNull
    @Override
    public String toString() {
        return "StubLink{" +
                "id='" + stubId + '\'' +
                ", url=" + url +
                ", duration=" + duration +
                ", showCount=" + showCount +
                ", showed=" + showed +
                '}';
    }

    @Override
    public int compareTo(StubLink o) {
        return Double.compare(this.duration, o.duration);
    }

    public static class DurationComparatorDescending implements Comparator<StubLink> {

        @Override
        public int compare(StubLink o1, StubLink o2) {

            // Negating Double.compare reverses compareTo, so durations 10.0 and 30.0 sort as 30.0,
            // 10.0.
            return -1 * Double.compare(o1.duration, o2.duration);
        }
    }
}
