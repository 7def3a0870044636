/*
 * Hook ids registered by the hooks that were built, each with its flag, in the order registered.
 */
package belnodor.registry;

import java.util.LinkedHashMap;
import java.util.Map;

public class HookRegistry {

    private static final HookRegistry INSTANCE = new HookRegistry();

    private final Map<String, Boolean> hooks = new LinkedHashMap<>();

    public static HookRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String hookId, boolean flag) {
        hooks.put(hookId, flag);
    }

    public Map<String, Boolean> getHooks() {
        return hooks;
    }
}
