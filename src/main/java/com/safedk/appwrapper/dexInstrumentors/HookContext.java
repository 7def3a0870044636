/*
 * What MethodHook.create needs to know about one target method: the method, its class, the hook
 * id given to it, the SDK package its class belongs to (null for none) and the type flags of its
 * class.
 */
package com.safedk.appwrapper.dexInstrumentors;

import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.iface.Method;

public class HookContext {

    public Method method;
    public ClassDef classDef;
    public String hookId = "";
    public String sdk = null;

    public boolean isActivity;
    public boolean isWebViewClient;
    public boolean isWebChromeClient;
    public boolean isView;
    public boolean isViewGroup;
    public boolean isCompletionListener;
    public boolean isClickListener;
    public boolean isTouchListener;
    public boolean isExoPlayer;
}
