/*
 * Hook for the Mintegral native network methods taking (List, JSONObject).
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class MintegralNativeHook extends LabeledHook {

    public MintegralNativeHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
