/*
 * Hook for an activity's dispatchTouchEvent(MotionEvent); callback names the handler it reports to.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class ActivityTouchHook extends LabeledHook {

    final String callback;

    public ActivityTouchHook(HookContext info, String label, boolean registerType, String callback) {
        super(info, label, registerType);
        this.callback = callback;
    }
}
