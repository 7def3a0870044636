/*
 * Hook for View.OnTouchListener.onTouch in an SDK class.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class TouchListenerHook extends LabeledHook {

    public TouchListenerHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
