/*
 * Hook for ViewGroup.onInterceptTouchEvent in Amazon ad classes.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class InterceptTouchHook extends LabeledHook {

    public InterceptTouchHook(HookContext info, String label) {
        super(info, label);
    }
}
