/*
 * Middle level of the stub catalogue: maps each priority to its StubOnePriorityArray. The static
 * helpers accept null and delegate downward, so reset and emptiness checks run across every
 * priority list of one quality.
 */
package nsk.ads.sdk.library.configurator.data;

import java.util.HashMap;
import java.util.Map;

public final class StubOneQualityMap extends HashMap<StubPriority, StubOnePriorityArray> {

    public StubOneQualityMap(){
        super();
    }

    public StubOneQualityMap(int initialCapacity){
        super(initialCapacity);
    }

    /**
     * Returns a new, detached empty map when the catalogue, the quality or its entry is null, so
     * callers can chain lookups without null checks.
     */
    public static StubOneQualityMap getStabOneQualityMapOrEmpty(StubMap stabMap, String quality){
        if(stabMap == null || quality == null || stabMap.get(quality) == null){
            return new StubOneQualityMap();
        }else{
            return stabMap.get(quality);
        }
    }

    public static void resetShowedInStabOneQualityMap(StubOneQualityMap stabOneQualityMap){
        if(stabOneQualityMap != null){
            for(Map.Entry<StubPriority, StubOnePriorityArray> entry : stabOneQualityMap.entrySet()){
                StubOnePriorityArray.resetShowedInStabOnePriorityArray(entry.getValue());
            }
        }
    }

    /**
     * Returns true if any priority list holds at least one non-null link.
     */
    public static boolean stabOneQualityMapIsNotEmpty(StubOneQualityMap stabOneQualityMap){
        if(stabOneQualityMap == null){
            return false;
        }

        for(Map.Entry<StubPriority, StubOnePriorityArray> entry : stabOneQualityMap.entrySet()){
            if(StubOnePriorityArray.stabOnePriorityArrayIsNotEmpty(entry.getValue())){
                return true;
            }
        }

        return false;
    }

    /**
     * A missing quality is looked up as an empty map and so gives false.
     */
    public static boolean stabOneQualityMapIsNotEmpty(StubMap stubMap, String quality){
        return stabOneQualityMapIsNotEmpty(getStabOneQualityMapOrEmpty(stubMap, quality));
    }

    public StubOnePriorityArray getStabOnePriorityArrayOrEmpty(StubPriority stubPriority){
        return StubOnePriorityArray.getStubOnePriorityArrayOrEmpty(this, stubPriority);
    }

}
