/*
 * List of stub links for one priority, with static helpers that accept null and methods for
 * querying the list. filter and sortByDurationDescending return new lists that hold the same
 * StubLink objects, so a show recorded through a result also changes the entry here.
 * getShowCountListAscending summarises the distinct show counts.
 */
package nsk.ads.sdk.library.configurator.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class StubOnePriorityArray extends ArrayList<StubLink> {

    public StubOnePriorityArray(){
        super();
    }

    public StubOnePriorityArray(Collection<? extends StubLink> c){
        super(c);
    }

    /**
     * Falls back to a new, detached empty list when the map, the key or the entry is null; items
     * added to that fallback are not stored in the map.
     */
    public static StubOnePriorityArray getStubOnePriorityArrayOrEmpty(StubOneQualityMap stubOneQualityMap, StubPriority stubPriority){
        if(stubOneQualityMap == null || stubPriority == null || stubOneQualityMap.get(stubPriority) == null){
            return new StubOnePriorityArray();
        }else {
            return stubOneQualityMap.get(stubPriority);
        }
    }

    public static void resetShowedInStabOnePriorityArray(StubOnePriorityArray stabOnePriorityArray){
        if(stabOnePriorityArray != null){
            for (StubLink stubLink : stabOnePriorityArray){
                stubLink.resetShowed();
            }
        }
    }

    /**
     * A list that holds only null elements counts as empty.
     */
    public static boolean stabOnePriorityArrayIsNotEmpty(StubOnePriorityArray stubOnePriorityArray){
        if(stubOnePriorityArray == null){
            return false;
        }

        for(StubLink stubLink : stubOnePriorityArray){
            if(stubLink != null){
                return true;
            }
        }

        return false;
    }

    /**
     * Each null argument switches its check off; showed, showCount and duration must match
     * exactly, while maxShowCount and maxDuration are inclusive upper bounds.
     */
    public StubOnePriorityArray filter(Boolean showed, Integer showCount, Double duration, Integer maxShowCount, Double maxDuration){
        StubOnePriorityArray stubOnePriorityArray = new StubOnePriorityArray();
        for(StubLink stubLink : this){
            if((showed != null && !showed.equals(stubLink.isShowed())) ||
                    (showCount != null && !showCount.equals(stubLink.getShowCount())) ||
                    (duration != null && !duration.equals(stubLink.getDuration())) ||
                    (maxShowCount != null && maxShowCount < stubLink.getShowCount()) ||
                    (maxDuration != null && maxDuration < stubLink.getDuration())){
                continue;
            }

            stubOnePriorityArray.add(stubLink);
        }

        return stubOnePriorityArray;
    }

    /**
     * Builds a sorted list of distinct show counts by insertion, with Integer.MAX_VALUE as an end
     * marker so that every smaller count finds a slot. A link is skipped when it is already shown
     * and showed is false, or when it is longer than maxDuration. Example: counts 2, 0, 2 give [2,
     * MAX], then [0, 2, MAX]; the repeated 2 stops on the equal element, and removing the marker
     * leaves [0, 2].
     */
    public List<Integer> getShowCountListAscending(Double maxDuration, Boolean showed){
        List<Integer> showCountList = new ArrayList<>();
        showCountList.add(Integer.MAX_VALUE);

        for(StubLink stubLink : this){
            boolean showedFlag = stubLink.isShowed();
            if((showedFlag && showed != null && !showed)||
                    (maxDuration != null && stubLink.getDuration() > maxDuration)){
                continue;
            }

            Integer showCount = stubLink.getShowCount();
            int arraySize = showCountList.size();
            for(int i=0; i<arraySize; i++){
                Integer value = showCountList.get(i);

                if(showCount.equals(value)){
                    break;
                }
                if(showCount < value) {
                    showCountList.add(i, showCount);
                    break;
                }
            }
        }
        showCountList.remove(showCountList.size()-1);
        return showCountList;
    }

    /**
     * Sorts a copy, so the order of this list is unchanged; Collections.sort is stable, so links
     * of equal duration keep their relative order.
     */
    public StubOnePriorityArray sortByDurationDescending(){
        StubOnePriorityArray stubOnePriorityArray = new StubOnePriorityArray(this);
        Collections.sort(stubOnePriorityArray, new StubLink.DurationComparatorDescending());
        return stubOnePriorityArray;
    }

}
