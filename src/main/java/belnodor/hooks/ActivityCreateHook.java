/*
 * Hook for onCreate(Bundle) of an activity in an SDK class.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class ActivityCreateHook extends MethodHook {

    public ActivityCreateHook(HookContext info) {
        super(info);
    }
}
