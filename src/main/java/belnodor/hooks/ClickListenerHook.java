/*
 * Hook for View.OnClickListener.onClick in an SDK class.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class ClickListenerHook extends LabeledHook {

    public ClickListenerHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
