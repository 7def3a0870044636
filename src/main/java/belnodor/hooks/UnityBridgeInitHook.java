/*
 * Hook for the constructors of the Unity web view bridge interfaces; owner is the bridge class.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class UnityBridgeInitHook extends MethodHook {

    final String owner;

    public UnityBridgeInitHook(HookContext info, String owner, boolean registerType) {
        super(info, registerType, true);
        this.owner = owner;
    }
}
