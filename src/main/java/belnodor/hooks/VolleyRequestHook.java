/*
 * Hook for the constructors of Volley StringRequest subclasses; owner is the request class.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class VolleyRequestHook extends MethodHook {

    final String owner;

    public VolleyRequestHook(HookContext info, String owner, boolean registerType) {
        super(info, registerType, true);
        this.owner = owner;
    }
}
