package nsk.ads.sdk.library.common;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CollectionsCompat {
    
    private CollectionsCompat() {
        // Class utils
    }
    
    /**
     * Эмуляция работы {@link Map#of(Object...)} только для пар строка → строка
     */
    public static Map<String, String> mapOf(String... keyValue) {
        Map<String, String> rc = new LinkedHashMap<>(keyValue.length / 2 + 1);
        // An odd trailing key without a value is dropped. A repeated key keeps its last value but
        // its first position, since LinkedHashMap preserves insertion order.
        for (int i = 0; i + 1 < keyValue.length; i += 2) {
            rc.put(keyValue[i], keyValue[i + 1]);
        }
        return rc;
    }
}
