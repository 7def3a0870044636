/*
 * Hook for View.dispatchTouchEvent(MotionEvent).
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;

/**
 * Adds no fields or methods; its label becomes the tag through the three-argument LabeledHook
 * constructor.
 */
public class ViewTouchHook extends LabeledHook {

    public ViewTouchHook(HookContext info, String label, boolean registerType) {
        super(info, label, registerType);
    }
}
