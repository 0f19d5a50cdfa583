/*
 * Top level of a nested stub catalogue: each quality string maps to a StubOneQualityMap, which
 * maps each priority to a list of StubLink. The static helpers accept a null map, walk all three
 * levels and delegate to the helpers of the lower classes.
 */
package nsk.ads.sdk.library.configurator.data;

import java.util.HashMap;
import java.util.Map;

public final class StubMap extends HashMap<String, StubOneQualityMap> {

    /**
     * Each duration is rounded with Math.round before the exact match, so 14.5 matches 15 and 29.4
     * matches 29; a null map gives false.
     */
    public static boolean stabMapContainsDuration(StubMap stabMap, int duration){
        if (stabMap == null)
            return false;

        for(Map.Entry<String, StubOneQualityMap> stabOneQualityMapEntry : stabMap.entrySet()) {
            for (Map.Entry<StubPriority, StubOnePriorityArray> stabPriorityArrayEntry : stabOneQualityMapEntry.getValue().entrySet()) {
                for (StubLink stabLink : stabPriorityArrayEntry.getValue()) {
                    if (Math.round(stabLink.getDuration()) == duration)
                        return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true as soon as any quality holds a priority list with a non-null link; a null map
     * or one with only empty lists gives false.
     */
    public static boolean stabMapIsNotEmpty(StubMap stabMap){
        if(stabMap == null){
            return false;
        }

        for(Map.Entry<String, StubOneQualityMap> entry : stabMap.entrySet()){
            if(StubOneQualityMap.stabOneQualityMapIsNotEmpty(entry.getValue())){
                return true;
            }
        }

        return false;
    }

    public StubOneQualityMap getStubOneQualityMapOrEmpty(String quality){
        return StubOneQualityMap.getStabOneQualityMapOrEmpty(this, quality);
    }

    public void resetShowedInStabMap(){
        resetShowedInStabMap(this);
    }

    public static void resetShowedInStabMap(StubMap stabMap){
        if(stabMap != null){
            for(Map.Entry<String, StubOneQualityMap> entry : stabMap.entrySet()){
                StubOneQualityMap.resetShowedInStabOneQualityMap(entry.getValue());
            }
        }
    }
}
