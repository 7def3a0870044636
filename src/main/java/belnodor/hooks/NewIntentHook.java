/*
 * Hook for an activity's onNewIntent(Intent).
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class NewIntentHook extends MethodHook {

    public NewIntentHook(HookContext info) {
        super(info);
    }
}
