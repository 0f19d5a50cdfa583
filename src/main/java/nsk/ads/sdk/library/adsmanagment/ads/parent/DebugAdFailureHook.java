package nsk.ads.sdk.library.adsmanagment.ads.parent;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the VAST managers created in this process, without keeping them alive, so a debug build
 * can reach them to provoke ad failures.
 */
public final class DebugAdFailureHook {
    private static final Set<BaseVastManager> managers =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private DebugAdFailureHook() {
    }

    public static void register(BaseVastManager manager) {
        managers.add(manager);
    }
}
