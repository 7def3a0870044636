/*
 * Rewrites a target Dalvik method so that its body runs hook code and then calls a second method
 * named methodName, and picks which hook subclass applies to a given method. create matches the
 * method's name and parameter signature against type flags in the HookContext and against
 * defining-class names, then falls back to a definition lookup in HookDefinitions. buildExecution
 * produces the new body: a debug log, the hook id loaded into v0, then a range invoke whose
 * receiver and arguments sit just above the hook registers. buildMethodRef builds the called
 * method from a supplied implementation, so emitInvoke's reference and that method must share
 * class, name, parameters and return type. buildExecution stores hookRegisters, so it must run
 * before getExtraRegisterCount can report the full count.
 */
package belnodor.hooks;

import com.safedk.appwrapper.dexInstrumentors.HookContext;
import com.safedk.appwrapper.dexInstrumentors.HookExecution;
import com.safedk.appwrapper.dexInstrumentors.HookType;
import com.safedk.appwrapper.dexInstrumentors.InstructionBuilder;
import com.safedk.appwrapper.dexInstrumentors.InstrumentationReport;
import com.safedk.appwrapper.dexInstrumentors.Instrumentor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import org.jf.dexlib2.AccessFlags;
import org.jf.dexlib2.Opcode;
import org.jf.dexlib2.immutable.ImmutableMethod;
import org.jf.dexlib2.immutable.ImmutableMethodImplementation;
import org.jf.dexlib2.immutable.ImmutableMethodParameter;
import belnodor.instruction.InstructionFactory;
import org.jf.dexlib2.iface.Method;
import org.jf.dexlib2.iface.MethodImplementation;
import org.jf.dexlib2.immutable.reference.ImmutableMethodReference;
import org.jf.dexlib2.immutable.reference.ImmutableStringReference;
import belnodor.registry.ClassTracker;
import belnodor.registry.HookDefinition;
import belnodor.registry.HookDefinitions;
import belnodor.registry.HookRegistry;
import belnodor.util.DexUtils;

/// This class should be derived from to add specialized hooks.
public abstract class MethodHook extends Instrumentor {

    /**
     * Shared instruction factory that emitInvoke passes to emitMoveResult and emitReturn when it
     * moves and returns the call's result.
     */
    protected InstructionFactory instructionFactory = InstructionFactory.INSTANCE;

    /**
     * Label passed to InstrumentationReport.record with each execution hook; it stays null unless
     * a subclass or same-package code assigns it.
     */
    String tag = null;

    /**
     * When set, buildExecution returns the method's current implementation untouched and
     * buildMethodRef returns null, so no wrapper body and no called method are produced.
     */
    private boolean disabled = false;

    /**
     * Count of low registers reserved for hook code, and also the first register of the receiver
     * and argument range. It is 0 until buildExecution stores getPriority() here; emitInvoke and
     * getExtraRegisterCount both read it.
     */
    private int hookRegisters = 0;
    /**
     * Total register count of the generated body: hookRegisters plus the registers for the
     * receiver and parameters.
     */
    private int extraRegisters = 0;

    protected HookContext info;
    /**
     * Name given both to the method built in buildMethodRef and to the reference invoked in
     * emitInvoke; the two must agree for the call to resolve.
     */
    String methodName;

    /**
     * Passing false for isActiveHook makes the hook disabled. The hook id goes to HookRegistry
     * only when registerType is true and the id is non-empty, so an empty id is never registered.
     */
    protected MethodHook(HookContext info, boolean registerType, boolean isActiveHook) {
        this.info = info;
        // describeMethod is overridable and runs here during super construction, before a
        // subclass's own field initializers have run, so an override must not rely on them.
        this.methodName = describeMethod(info.method);
        this.disabled = !isActiveHook;

        if (registerType && !info.hookId.isEmpty()) {
            HookRegistry.getInstance().register(info.hookId, true);
        }
    }

    /**
     * Builds an active hook and registers its id when the id is non-empty.
     */
    protected MethodHook(HookContext info) {
        this(info, true, true);
    }

    /**
     * Gives the same result as the one-argument constructor: the hook is active and its id is
     * registered.
     */
    protected MethodHook(HookContext info, byte flag) {
        this(info, true, true);
    }

    /// Picks the hook for the given target method, or null when none applies.
    public static MethodHook create(HookContext info) {
        // The matching key is the method name joined to its parameter signature, for example
        // "dispatchTouchEvent(Landroid/view/MotionEvent;)"; every check below compares strings of
        // this form.
        String sig = DexUtils.getParameterSignature(info.method);
        String signature = info.method.getName() + sig;

        // The defining class is recorded in ClassTracker for every method considered, whether or
        // not a hook is chosen.
        String owner = DexUtils.toInternalName(info.classDef.getType());
        ClassTracker.getInstance().addClass(owner);

        MethodHook res = null;

        // The first pass runs for every method. An activity match sets res and skips the remaining
        // first-pass checks. Otherwise the chain ending in createGeneric runs, so after this pass
        // res is a specific hook, a definition-based GenericHook, or null.
        if (info.isActivity) {
            if (signature.equals("onNewIntent(Landroid/content/Intent;)")) {
                res = new NewIntentHook(info);
            } else if (signature.equals("dispatchTouchEvent(Landroid/view/MotionEvent;)")) {
                res = new ActivityTouchHook(info, "Activity dispatchTouchEvent", false, "activityOnTouch");
            }
        }

        if (res == null) {
            // The two WebViewClient overloads are told apart only by their second parameter type,
            // a URL string or a request object, and each gets its own hook class.
            if (info.isWebViewClient) {
                if (signature.equals("shouldOverrideUrlLoading(Landroid/webkit/WebView;Ljava/lang/String;)")) {
                    res = new ShouldOverrideUrlHook(info, "WebViewClient shouldOverrideUrlLoading", false);
                } else if (signature.equals("shouldOverrideUrlLoading(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)")) {
                    res = new ShouldOverrideUrlHeadersHook(info, "WebViewClient shouldOverrideUrlLoadingWithHeaders", false);
                }
            }

            if (res == null) {
                // Each branch of this chain needs both a type flag and an exact signature. The
                // view-group branch also needs the method's text to contain one SDK package, and
                // the in-app message branch tests the owner's package path.
                if (info.isWebChromeClient && signature.equals("onCreateWindow(Landroid/webkit/WebView;ZZLandroid/os/Message;)")) {
                    res = new CreateWindowHook(info);
                } else if (info.isView && signature.equals("dispatchTouchEvent(Landroid/view/MotionEvent;)")) {
                    res = new ViewTouchHook(info, "View dispatchTouchEvent", false);
                } else if (info.isViewGroup && info.method.toString().contains("Lcom/amazon/device/ads")
                        && signature.equals("onInterceptTouchEvent(Landroid/view/MotionEvent;)")) {
                    res = new InterceptTouchHook(info, "ViewGroup onInterceptTouchEvent");
                } else if (owner.contains("com/braze/ui/inappmessage/") && signature.equals("addInAppMessageViewToViewGroup(Landroid/view/ViewGroup;Lcom/braze/models/inappmessage/IInAppMessage;Landroid/view/View;Lcom/braze/ui/inappmessage/listeners/IInAppMessageViewLifecycleListener;)")) {
                    res = new BrazeViewAddedHook(info, "Braze viewAddedToViewGroupByExternalLib");
                } else {
                    // Reached only when no special case above matched; it returns null when no
                    // definition covers the method.
                    res = createGeneric(info);
                }
            }
        }

        // SDK-specific hooks, only for targets that belong to a known SDK
        if (res == null && info.sdk != null) {
            // The second pass runs only when the first produced null and the context names an SDK.
            // Each match returns at once, so earlier checks win. Example: an activity's
            // onCreate(Landroid/os/Bundle;) with no definition yields null from the first pass,
            // then ActivityCreateHook here.
            String methodName = info.method.getName();
            String methodSignature = methodName + DexUtils.getParameterSignature(info.method);
            // ownerType keeps the descriptor form such as "Lpkg/Cls;", which the equals and
            // startsWith checks below compare against, unlike the internal name held in owner.
            String ownerType = info.method.getDefiningClass();
            owner = DexUtils.toInternalName(info.classDef.getType());
            ClassTracker.getInstance().addClass(owner);

            if (info.isActivity) {
                if (methodSignature.equals("onCreate(Landroid/os/Bundle;)")) {
                    return new ActivityCreateHook(info);
                } else if (methodSignature.equals("onNewIntent(Landroid/content/Intent;)")) {
                    return new NewIntentHook(info);
                } else if (methodSignature.equals("dispatchTouchEvent(Landroid/view/MotionEvent;)")) {
                    return new ActivityTouchHook(info, "Activity dispatchTouchEvent", false, "activityOnTouch");
                }
            }

            // Resource loading, request interception, page start and error callbacks are hooked
            // only in this pass, so they apply only to methods of a known SDK.
            if (info.isWebViewClient) {
                if (methodSignature.equals("onLoadResource(Landroid/webkit/WebView;Ljava/lang/String;)")) {
                    return new OnLoadResourceHook(info, "WebViewClient onLoadResource", false);
                } else if (methodSignature.equals("shouldInterceptRequest(Landroid/webkit/WebView;Ljava/lang/String;)")) {
                    return new ShouldInterceptRequestHook(info, "WebViewClient shouldInterceptRequest", false);
                } else if (methodSignature.equals("shouldInterceptRequest(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)")) {
                    return new ShouldInterceptRequestHeadersHook(info, "WebViewClient shouldInterceptRequestWithHeaders", false);
                } else if (methodSignature.equals("onPageStarted(Landroid/webkit/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)")) {
                    return new OnPageStartedHook(info, "WebViewClient onPageStarted", false);
                } else if (methodSignature.equals("onReceivedError(Landroid/webkit/WebView;ILjava/lang/String;Ljava/lang/String;)")) {
                    return new OnReceivedErrorHook(info, "WebViewClient onReceivedError", false);
                } else if (methodSignature.equals("onReceivedError(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;Landroid/webkit/WebResourceError;)")) {
                    return new OnReceivedErrorRequestHook(info, "WebViewClient onReceivedError", false);
                } else if (methodSignature.equals("shouldOverrideUrlLoading(Landroid/webkit/WebView;Ljava/lang/String;)")) {
                    return new ShouldOverrideUrlHook(info, "WebViewClient shouldOverrideUrlLoading", false);
                } else if (methodSignature.equals("shouldOverrideUrlLoading(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)")) {
                    return new ShouldOverrideUrlHeadersHook(info, "WebViewClient shouldOverrideUrlLoadingWithHeaders", false);
                }
            }

            if (info.isWebChromeClient) {
                if (methodSignature.equals("onCreateWindow(Landroid/webkit/WebView;ZZLandroid/os/Message;)")) {
                    return new CreateWindowHook(info);
                } else if (methodSignature.equals("onConsoleMessage(Landroid/webkit/ConsoleMessage;)")) {
                    // The console and JS prompt hooks apply only when the method's text contains
                    // the named SDK package; any other onConsoleMessage or onJsPrompt falls
                    // through to the later checks.
                    if (info.method.toString().contains("Lcom/chartboost/sdk")) {
                        return new ChartboostConsoleHook(info);
                    }
                } else if (methodSignature.equals("onJsPrompt(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/webkit/JsPromptResult;)")) {
                    if (info.method.toString().contains("Lcom/mbridge/msdk")) {
                        return new MintegralJsPromptHook(info);
                    }
                }
            }

            if (info.isCompletionListener) {
                if (methodSignature.equals("onCompletion(Landroid/media/MediaPlayer;)")) {
                    return new MediaCompletionHook(info, "MediaPlayer.OnCompletionListener onCompletion", false);
                }
            }

            if (info.isClickListener) {
                // Click listener hooks are limited to three SDK packages, found by a substring
                // search of the method's text, and then need the exact onClick signature.
                if (info.method.toString().contains("Lcom/fyber/inneractive/sdk") ||
                        info.method.toString().contains("Lcom/bytedance/sdk/openadsdk") ||
                        info.method.toString().contains("Lcom/inmobi/media")) {
                    if (methodSignature.equals("onClick(Landroid/view/View;)")) {
                        return new ClickListenerHook(info, "View.OnClickListener onClick", false);
                    }
                }
            }

            if (info.isTouchListener) {
                // Touch listeners follow the same three-package rule as click listeners above.
                if (info.method.toString().contains("Lcom/fyber/inneractive/sdk") ||
                        info.method.toString().contains("Lcom/bytedance/sdk/openadsdk") ||
                        info.method.toString().contains("Lcom/inmobi/media")) {
                    if (methodSignature.equals("onTouch(Landroid/view/View;Landroid/view/MotionEvent;)")) {
                        return new TouchListenerHook(info, "View.OnTouchListener onTouch", false);
                    }
                }
            }

            if (info.isView) {
                if (methodSignature.equals("dispatchTouchEvent(Landroid/view/MotionEvent;)")) {
                    return new ViewTouchHook(info, "WebView dispatchTouchEvent", false);
                }
            }

            if (info.isViewGroup) {
                // A method passes this outer test by signature or by package, but it gets a hook
                // only when its text also contains the inner package.
                if (methodSignature.equals("onInterceptTouchEvent(Landroid/view/MotionEvent;)") || info.method.toString().contains("Lcom/bytedance/sdk")) {
                    if (info.method.toString().contains("Lcom/amazon/device/ads")) {
                        return new InterceptTouchHook(info, "ViewGroup onInterceptTouchEvent");
                    }
                }
            }

            if (info.isExoPlayer) {
                // Player actions match by a prefix of the signature, so a parameterless start,
                // play or resume maps to PLAY, and stop or invalidate maps to STOP; each action's
                // name also becomes part of the hook label.
                if (methodSignature.startsWith("start()") || methodSignature.startsWith("play()") || methodSignature.startsWith("resume()")) {
                    return new ExoPlayerControlHook(info, "ExoPlayer " + PlayerAction.PLAY.name(), false, PlayerAction.PLAY);
                } else if (methodSignature.startsWith("pause()")) {
                    return new ExoPlayerControlHook(info, "ExoPlayer " + PlayerAction.PAUSE.name(), false, PlayerAction.PAUSE);
                } else if (methodSignature.startsWith("stop()") || methodSignature.startsWith("invalidate()")) {
                    return new ExoPlayerControlHook(info, "ExoPlayer " + PlayerAction.STOP.name(), false, PlayerAction.STOP);
                } else if (methodSignature.startsWith("reset()")) {
                    return new ExoPlayerControlHook(info, "ExoPlayer " + PlayerAction.RESET.name(), false, PlayerAction.RESET);
                } else if (methodSignature.startsWith("release()")) {
                    return new ExoPlayerControlHook(info, "ExoPlayer " + PlayerAction.RELEASE.name(), false, PlayerAction.RELEASE);
                }
            }

            // Constructors ("<init>") of the listed ad view classes get dedicated hooks; matching
            // is by exact defining class, so subclasses are not covered.
            if (ownerType.equals("Lcom/applovin/mediation/ads/MaxAdView;")) {
                if (methodName.equals("<init>")) {
                    return new MaxAdViewHook(info);
                }
            }

            if (ownerType.equals("Lcom/applovin/mediation/nativeAds/MaxNativeAdView;")) {
                if (methodName.equals("<init>")) {
                    return new NativeAdViewHook(info);
                }
            }

            if (ownerType.equals("Lcom/applovin/mediation/nativeAds/MaxNativeAdLoader;")) {
                if (methodName.equals("render")) {
                    return new NativeAdRenderHook(info);
                }
            }

            if (ownerType.equals("Lcom/applovin/reactnative/AppLovinMAXNativeAdView;")) {
                if (methodName.equals("<init>")) {
                    return new NativeAdViewHook(info);
                }
            }

            if (ownerType.equals("Lcom/applovin/reactnative/AppLovinMAXNativeAdView$RenderNativeAdTask;")) {
                if (methodName.equals("run")) {
                    return new RenderNativeAdTaskHook(info);
                }
            }

            if (ownerType.equals("Lcom/applovin/mediation/adapters/ByteDanceMediationAdapter$RewardedAdListener;")) {
                // Both video-complete and skip callbacks share one hook class, and the method name
                // is appended to the label so the two stay distinct.
                if (methodName.equals("onVideoComplete") || methodName.equals("onSkippedVideo")) {
                    return new ByteDanceAdListenerHook(info, "ByteDanceMediationAdapter.RewardedAdListener " + methodName, false);
                }
            }

            if (ownerType.equals("Lcom/applovin/mediation/adapters/ByteDanceMediationAdapter$InterstitialAdListener;")) {
                if (methodName.equals("onVideoComplete") || methodName.equals("onSkippedVideo")) {
                    return new ByteDanceAdListenerHook(info, "ByteDanceMediationAdapter.InterstitialAdListener " + methodName, false);
                }
            }

            // JavaScript interface methods in one package map several open and expand variants
            // onto MraidOpenHook with a script-facing name and a callback name; the open variants
            // share "onMraidOpen" and the expand variants share "onMraidExpand".
            if (HookDefinitions.isJavascriptInterface(info.method)) {
                if (info.method.toString().contains("Lcom/inmobi/media")) {
                    if (methodSignature.equals("open(Ljava/lang/String;Ljava/lang/String;)")) {
                        return new MraidOpenHook(info, "mraid.open", "onMraidOpen", false);
                    } else if (methodSignature.equals("openEmbedded(Ljava/lang/String;Ljava/lang/String;)")) {
                        return new MraidOpenHook(info, "imraid.openEmbedded", "onMraidOpen", false);
                    } else if (methodSignature.equals("openWithoutTracker(Ljava/lang/String;Ljava/lang/String;)")) {
                        return new MraidOpenHook(info, "imraid.openWithoutTracker", "onMraidOpen", false);
                    } else if (methodSignature.equals("openExternal(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)")) {
                        return new MraidOpenHook(info, "imraid.openExternal", "onMraidOpen", false);
                    } else if (methodSignature.equals("expand(Ljava/lang/String;Ljava/lang/String;)")) {
                        return new MraidOpenHook(info, "mraid.expand", "onMraidExpand", false);
                    } else if (methodSignature.equals("customExpand(Ljava/lang/String;Ljava/lang/String;IFZZ)")) {
                        return new MraidOpenHook(info, "imraid.customExpand", "onMraidExpand", false);
                    }
                }
            }

            if (ownerType.startsWith("Lcom/mbridge/msdk/mbsignalcommon/windvane")) {
                if (methodSignature.equals("handleMessage(Landroid/os/Message;)")) {
                    return new WindVaneMessageHook(info, "handleMessage", false);
                }
            }

            if (ownerType.equals("Lcom/mbridge/msdk/playercommon/exoplayer2/ExoPlayerImpl;") || ownerType.equals("Lcom/mbridge/msdk/playercommon/exoplayer2/SimpleExoPlayer;")) {
                if (methodSignature.equals("stop()")) {
                    // stop() and release() both produce ExoPlayerReleaseHook; constructors of the
                    // same two classes get the init hook instead.
                    return new ExoPlayerReleaseHook(info, ownerType, false);
                } else if (methodSignature.equals("release()")) {
                    return new ExoPlayerReleaseHook(info, ownerType, false);
                } else if (methodName.equals("<init>")) {
                    return new ExoPlayerInitHook(info, false);
                }
            }

            if (ownerType.equals("Lcom/mobilefuse/sdk/mraid/MraidAdRenderer;")) {
                if (methodSignature.equals("bridge_SetState(Ljava/lang/String;)")) {
                    return new MobileFuseSetStateHook(info, "MobileFuseSetState", true);
                }
            }

            if (ownerType.startsWith("Lcom/mobilefuse/sdk/MobileFuseBannerAd")) {
                if (methodSignature.equals("onFullscreenChanged(Z)")) {
                    return new MobileFuseFullscreenHook(info, "MobileFuseFullScreenChanged", true);
                }
            }

            if (ownerType.startsWith("Lcom/smaato/sdk/richmedia/mraid/presenter/MraidPresenter")) {
                if (methodSignature.equals("processExpand(Ljava/lang/String;)")) {
                    return new SmaatoExpandHook(info, ownerType, false);
                } else if (methodSignature.equals("onWasExpanded()")) {
                    return new SmaatoWasExpandedHook(info, ownerType, false);
                }
            }

            if (ownerType.startsWith("Lcom/mbridge/msdk/widget/FeedbackRadioGroup")) {
                if (methodName.equals("onLayout")) {
                    return new FeedbackLayoutHook(info, false);
                }
            }

            // The assignability test lets any class assignable to the second bridge type match as
            // well as the exact first class. Constructors get the bridge init hook, and
            // handleInvocation is hooked only when it is a JavaScript interface method.
            if (ownerType.equals("Lcom/unity3d/services/core/webview/bridge/WebViewBridgeInterface;") || isAssignableFrom(DexUtils.normalizeType("Lcom/unity3d/ads/adplayer/model/WebViewBridgeInterface;"), DexUtils.normalizeType(ownerType))) {
                if (methodName.equals("<init>")) {
                    return new UnityBridgeInitHook(info, ownerType, false);
                } else if (HookDefinitions.isJavascriptInterface(info.method)) {
                    if (methodSignature.equals("handleInvocation(Ljava/lang/String;)")) {
                        // InvocationHook takes an event name, a callback name, a list of type
                        // descriptors and a list of indices; the same shape repeats in the
                        // InvocationHook cases below with different lists.
                        return new InvocationHook(info, "onHandleInvocation", false, "onHandleInvocation", Arrays.asList("Ljava/lang/String;", "Ljava/lang/Object;", "Ljava/lang/String;"), Arrays.asList(0, 1));
                    }
                }
            }

            if (ownerType.equals("Lcom/explorestack/iab/mraid/MraidAdView;")) {
                if (methodSignature.equals("closeExpanded()")) {
                    return new BidMachineCloseHook(info, "BidMachineOnClose", true);
                }
            }

            if (ownerType.startsWith("Lcom/explorestack/iab/mraid/MraidView")) {
                if (methodSignature.equals("onExpanded(Lcom/explorestack/iab/mraid/MraidAdView;)")) {
                    return new BidMachineExpandedHook(info, "BidMachineOnExpanded", true);
                }
            }

            if (ownerType.equals("Lio/bidmachine/iab/mraid/MraidAdView;")) {
                if (methodSignature.equals("closeExpanded()")) {
                    return new BidMachineCloseHook(info, "BidMachineOnClose", true);
                }
            }

            if (ownerType.startsWith("Lio/bidmachine/iab/mraid/MraidView")) {
                if (methodSignature.equals("onExpanded(Lio/bidmachine/iab/mraid/MraidAdView;)")) {
                    return new BidMachineExpandedHook(info, "BidMachineOnExpanded", true);
                } else if (methodSignature.equals("onExpandIntention(Lio/bidmachine/iab/mraid/MraidAdView;Landroid/webkit/WebView;Lio/bidmachine/iab/mraid/MraidOrientationProperties;Z)")) {
                    return new BidMachineExpandIntentionHook(info, "BidMachineOnExpandIntention", true);
                }
            }

            if (ownerType.startsWith("Lcom/ironsource/")) {
                if (HookDefinitions.isJavascriptInterface(info.method)) {
                    if (methodSignature.equals("receiveMessageFromExternal(Ljava/lang/String;)")) {
                        return new InvocationHook(info, "onReceiveMessageFromExternal", false, "onReceiveMessageFromExternal", Arrays.asList("Ljava/lang/String;", "Ljava/lang/Object;", "Ljava/lang/String;"), Arrays.asList(0, 1));
                    }
                }
            }

            if (ownerType.equals("Lnet/pubnative/lite/sdk/vpaid/VideoAdControllerVast;")) {
                if (methodSignature.equals("buildVideoAdView(Lnet/pubnative/lite/sdk/vpaid/VideoAdView;)")) {
                    return new InvocationHook(info, "onBindView", false, "onBindView", Arrays.asList("Ljava/lang/String;", "Ljava/lang/Object;", "Landroid/view/View;"), Arrays.asList(0, 1));
                }
            }

            if (ownerType.equals("Lcom/mbridge/msdk/playercommon/PlayerView;")) {
                if (methodName.equals("initVFPData")) {
                    return new InvocationHook(info, "onInitVFPData", false, "onInitVFPData", Arrays.asList("Ljava/lang/String;", "Ljava/lang/Object;"), Arrays.asList(0));
                }
            }

            if (ownerType.equals("Lcom/pubmatic/sdk/video/player/POBVastPlayer;")) {
                if (methodSignature.equals("onReadyToPlay(" + "Lcom/pubmatic/sdk/video/player/POBVideoPlayerView;" + ")")) {
                    return new InvocationHook(info, "onAdReadyToPlay", false, "onAdReadyToPlay", Arrays.asList("Ljava/lang/String;", "Ljava/lang/Object;", "Ljava/lang/Object;"), Arrays.asList(0, 1));
                } else if (methodSignature.equals("onStart()")) {
                    return new InvocationHook(info, "onAdStarted", false, "onAdStarted", Arrays.asList("Ljava/lang/String;", "Ljava/lang/Object;"), Arrays.asList(0));
                }
            }

            if (ownerType.startsWith("Lcom/pubmatic/sdk/common/network/POBNetworkHandler")) {
                if (methodSignature.equals("onResponse(Ljava/lang/Object;)")) {
                    return new InvocationHook(info, "onVolleyGetResponse", false, "onVolleyGetResponse", Arrays.asList("Ljava/lang/String;", "Lcom/android/volley/Response$Listener;", "Ljava/lang/Object;"), Arrays.asList(0, 1));
                } else if (info.classDef.getSuperclass() != null) {
                    if (info.classDef.getSuperclass().equals("Lcom/android/volley/toolbox/StringRequest;")) {
                        if (methodName.equals("<init>")) {
                            return new VolleyRequestHook(info, ownerType, false);
                        }
                    }
                }
            }

            if (HookDefinitions.isJavascriptInterface(info.method) && info.method.toString().contains("Lcom/pubmatic/sdk/webrendering/mraid")) {
                if (methodSignature.equals("nativeCall(Ljava/lang/String;)")) {
                    return new MraidNativeCallHook(info, "nativeCall", false);
                }
            }

            if (ownerType.startsWith("Lcom/unity3d/services/core/network/core/CronetClient")) {
                if (methodSignature.equals("onSucceeded(Lorg/chromium/net/UrlRequest;Lorg/chromium/net/UrlResponseInfo;[B)")) {
                    return new InvocationHook(info, "onCronetClientGetResponse", false, "onCronetClientGetResponse", Arrays.asList("Ljava/lang/String;", "Ljava/lang/Object;", "[B"), Arrays.asList(2, 3));
                }
            }

            if (ownerType.startsWith("Lcom/mbridge/msdk/mbnative/service/net/")) {
                // Matches any method whose signature contains this parameter list, whatever its
                // name.
                if (methodSignature.contains("(Ljava/util/List;Lorg/json/JSONObject;)")) {
                    return new MintegralNativeHook(info, "mintegralNativeController", true);
                }
            }

            if (ownerType.startsWith("Lcom/chartboost/sdk/impl/")) {
                if (methodSignature.equals("play()")) {
                    return new ChartboostPlayHook(info, "chartboostExoPlayerPlay", true);
                } else if (methodSignature.equals("stop()")) {
                    return new ChartboostStopHook(info, "chartboostExoPlayerStop", true);
                }
            }

            if (ownerType.startsWith("Lcom/fyber/inneractive/sdk/flow")) {
                if (methodSignature.equals("onCompleted()")) {
                    return new FyberCompletedHook(info, "fyberExoPlayerCompleted", true);
                }
            }

            if (ownerType.equals("Lcom/amazon/device/ads/MraidOpenCommand;")) {
                if (methodSignature.equals("execute(Lorg/json/JSONObject;Lcom/amazon/device/ads/DTBAdMRAIDController;)")) {
                    return new OpenUrlHook(info, "openUrl", "onMraidOpen", false);
                }
            }

            // When nothing in the second pass matched, the definition lookup runs again, so the
            // result may still be null when no hook applies.
            if (res == null) {
                res = createGeneric(info);
            }
        }

        return res;
    }

    private static MethodHook createGeneric(HookContext info) {
        // An exact definition for the method is tried first. If there is none, a registered key
        // whose class is a supertype of the defining class is used. The method returns null when
        // neither exists.
        HookDefinition definition = HookDefinitions.getInstance().findForMethod(info.method);
        if (definition != null) {
            return new GenericHook(info, definition);
        }

        String owner = findRegisteredOwner(info.method);
        if (owner != null) {
            // The key found by findRegisteredOwner is looked up again to fetch its definition for
            // GenericHook.
            definition = HookDefinitions.getInstance().findForKey(owner);
            return new GenericHook(info, definition);
        }

        return null;
    }

    // Returns the first registered key whose class is a supertype of the method's defining class.
    private static String findRegisteredOwner(Method method) {
        // Both sides go through normalizeType so that isAssignableFrom compares types in the same
        // form.
        String owner = DexUtils.normalizeType(method.getDefiningClass());
        Set<String> owners = HookDefinitions.getInstance().getKeys(method);
        // When several keys match, the first in the set's iteration order wins, so the order from
        // getKeys decides which definition is used.
        for (String key : owners) {
            String keyType = DexUtils.getClassFromKey(key);
            keyType = DexUtils.normalizeType(keyType);
            if (isAssignableFrom(keyType, owner)) {
                return key;
            }
        }
        return null;
    }

    public final MethodImplementation buildExecution() {
        // Builds the replacement body: debug log, hook id in v0, then the call from emitInvoke.
        // Example: getPriority 5 and a static method with one parameter taking one register give
        // hookRegisters 5 and extraRegisters 6, so the argument sits in v5 and the body declares 6
        // registers.
        if (disabled) {
            return info.method.getImplementation();
        }

        // The value is stored in the field before computeRegisters and emitInvoke run, and
        // emitInvoke reads the field to find where the argument range starts.
        hookRegisters = getPriority();
        extraRegisters = computeRegisters(hookRegisters);

        HookExecution ex = new HookExecution(this, info.method, hookRegisters);

        InstructionBuilder builder = new InstructionBuilder(info.classDef);

        builder.addDebugLog(info.hookId, "Execution> " + DexUtils.getMethodDescription(info.classDef, info.method));

        // Loads the hook id into v0, a hook register below the argument range, before emitInvoke
        // adds its call.
        builder.add(InstructionFactory.makeReferenceInstruction(Opcode.CONST_STRING, 0, new ImmutableStringReference(info.hookId)));

        emitInvoke(builder, ex, hookRegisters);

        // Each built execution hook is recorded with its class, method, id, type and tag.
        InstrumentationReport.getInstance().record(info.classDef.getType(), info.method, info.hookId, HookType.EXECUTION, tag);

        // The body has no try blocks or debug items. Its register count puts the receiver and
        // parameters in the last registers, where Dalvik places a method's incoming arguments.
        return new ImmutableMethodImplementation(extraRegisters, builder.getInstructions(), null, null);
    }

    public Method buildMethodRef(MethodImplementation execCall) {
        // Builds the method that emitInvoke calls: same defining class, parameter types and return
        // type as the target, named methodName, with execCall's register count, instructions, try
        // blocks and debug items. Annotations and hidden-API restrictions are copied from the
        // target.
        if (disabled) {
            return null;
        }

        boolean isStatic = AccessFlags.STATIC.isSet(info.method.getAccessFlags());
        boolean isPublic = AccessFlags.PUBLIC.isSet(info.method.getAccessFlags());
        boolean isProtected = AccessFlags.PROTECTED.isSet(info.method.getAccessFlags());
        boolean isPrivate = AccessFlags.PRIVATE.isSet(info.method.getAccessFlags());

        List<ImmutableMethodParameter> paramList = new ArrayList<>();
        int paramIdx = 0;
        for (CharSequence param : info.method.getParameterTypes()) {
            // Parameters are named p0, p1 and so on by declared position, so a two-register type
            // still counts as one entry.
            ImmutableMethodParameter toAdd = new ImmutableMethodParameter(param.toString(), null, "p" + paramIdx);
            paramList.add(toAdd);
            paramIdx++;
        }

        // Only public, private, protected and static are carried over from the target's flags; any
        // other flag bits are not set on the new method.
        int access = (isPublic ? AccessFlags.PUBLIC.getValue() : 0) |
                (isPrivate ? AccessFlags.PRIVATE.getValue() : 0) |
                (isProtected ? AccessFlags.PROTECTED.getValue() : 0) |
                (isStatic ? AccessFlags.STATIC.getValue() : 0);

        ImmutableMethod method = new ImmutableMethod(info.method.getDefiningClass(), methodName, paramList, info.method.getReturnType(), access, info.method.getAnnotations(), info.method.getHiddenApiRestrictions(), new ImmutableMethodImplementation(execCall.getRegisterCount(), execCall.getInstructions(), execCall.getTryBlocks(), execCall.getDebugItems()));
        return method;
    }

    protected int getPriority() {
        // Default number of hook registers; an override moves the start of the argument range and
        // changes the body's register total.
        return 5;
    }

    protected String describeMethod(Method method) {
        // The name comes from the target's defining class, its name and its full signature,
        // combined through buildMethodName.
        return buildMethodName(null, method.getDefiningClass(), method.getName(), DexUtils.getSignature(method));
    }

    // Hook registers plus the registers taken by the receiver and the parameters.
    private int computeRegisters(int hookRegisters) {
        int regOffset = 0;
        // Instance methods pass the receiver in one extra register ahead of the parameters.
        // Example: 5 hook registers and an instance method whose parameters take 2 registers
        // give 5 + 1 + 2 = 8.
        if (!AccessFlags.STATIC.isSet(info.method.getAccessFlags())) {
            regOffset++;
        }

        regOffset += DexUtils.getParameterRegisterCount(info.method);

        hookRegisters += regOffset;

        return hookRegisters;
    }

    @Override
    protected int getExtraRegisterCount(Method method) {
        // Returns how many registers the generated body needs beyond what the method already has.
        // It reads hookRegisters, which is 0 until buildExecution runs, so a call made earlier
        // counts only the receiver and parameters against the method's count.
        int methodRegisters = getRegisterCount(method);
        return computeRegisters(hookRegisters) - methodRegisters;
    }

    protected void emitInvoke(InstructionBuilder builder, HookExecution ex, int hookRegs) {
        // Emits a range invoke of the methodName method over the receiver and parameter registers,
        // then moves and returns its result. Subclasses can override this to emit code around the
        // call.
        boolean isStatic = AccessFlags.STATIC.isSet(info.method.getAccessFlags());
        boolean isPrivate = AccessFlags.PRIVATE.isSet(info.method.getAccessFlags());

        List<ImmutableMethodParameter> paramList = new ArrayList<>();
        int paramIdx = 0;
        for (CharSequence param : info.method.getParameterTypes()) {
            ImmutableMethodParameter toAdd = new ImmutableMethodParameter(param.toString(), null, "p" + paramIdx);
            paramList.add(toAdd);
            paramIdx++;
        }

        // This reference must match what buildMethodRef declares; if the name, parameters or
        // return type differ, the call cannot be resolved at run time.
        ImmutableMethodReference methodId = new ImmutableMethodReference(info.method.getDefiningClass(), methodName, paramList, info.method.getReturnType());

        int paramCount = DexUtils.getParameterRegisterCount(info.method);
        int regCount = paramCount;

        // Instance calls add the receiver register, which sits directly below the parameters in
        // the range.
        if (!isStatic) {
            regCount += 1;
        }

        Opcode op;
        // Static targets use invoke-static. Private instance methods use invoke-direct because
        // they are not dispatched virtually, and others use invoke-virtual so overrides still
        // apply. The range forms take contiguous registers, which the layout provides, and have no
        // five-argument limit.
        if (isStatic) {
            op = Opcode.INVOKE_STATIC_RANGE;
        } else {
            if (isPrivate) {
                op = Opcode.INVOKE_DIRECT_RANGE;
            } else {
                op = Opcode.INVOKE_VIRTUAL_RANGE;
            }
        }

        // The range starts at the hookRegisters field rather than the hookRegs parameter; in
        // buildExecution both hold getPriority().
        builder.add(InstructionFactory.makeRangeInstruction(op, hookRegisters, regCount, methodId));
        // The call's result is moved and returned using index 2 and the target's return type,
        // through the shared factory.
        emitMoveResult(builder, methodId, instructionFactory, 2, false);
        emitReturn(builder, instructionFactory, info.method.getReturnType(), 2);
    }
}
