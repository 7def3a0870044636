/*
 * Hook for WebChromeClient.onJsPrompt in Mintegral classes.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

public class MintegralJsPromptHook extends MethodHook {

    public MintegralJsPromptHook(HookContext info) {
        super(info);
    }
}
