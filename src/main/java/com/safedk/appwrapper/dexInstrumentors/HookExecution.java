/*
 * One execution hook being built: the hook, the target method and the number of hook registers
 * below the argument range.
 */
package com.safedk.appwrapper.dexInstrumentors;

import belnodor.hooks.MethodHook;
import org.jf.dexlib2.iface.Method;

public class HookExecution {

    public final MethodHook hook;
    public final Method method;
    public final int hookRegisters;

    public HookExecution(MethodHook hook, Method method, int hookRegisters) {
        this.hook = hook;
        this.method = method;
        this.hookRegisters = hookRegisters;
    }
}
