/*
 * Checks how MethodHook.create picks a hook class for a method and what code an execution hook
 * builds. Before each test, a definitions file with two entries is loaded into the shared
 * HookDefinitions. The create helper loads the given classes into the hierarchy held by
 * Instrumentor before asking for a hook. A match through a superclass therefore works only when
 * every class on the path is passed in. The execution tests read the generated body instruction by
 * instruction, tracing registers from the four-register fixture methods.
 */
package belnodor.hooks;

import static belnodor.TestDex.classDef;
import static belnodor.TestDex.method;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import belnodor.Main;
import belnodor.registry.HookDefinitions;
import com.google.common.collect.ImmutableList;
import com.safedk.appwrapper.dexInstrumentors.Instrumentor;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.jf.dexlib2.AccessFlags;
import org.jf.dexlib2.Opcode;
import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.iface.Method;
import org.jf.dexlib2.iface.MethodImplementation;
import org.jf.dexlib2.iface.instruction.Instruction;
import org.jf.dexlib2.iface.instruction.OneRegisterInstruction;
import org.jf.dexlib2.iface.instruction.ReferenceInstruction;
import org.jf.dexlib2.iface.instruction.formats.Instruction3rc;
import org.jf.dexlib2.iface.reference.MethodReference;
import org.jf.dexlib2.iface.reference.StringReference;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MethodHookTest {

    static final int PUBLIC = AccessFlags.PUBLIC.getValue();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void defineHooks() throws Exception {
        File definitions = folder.newFile("definitions.txt");
        // Each entry is the class, an arrow, the method name with its parameter types, then the
        // tag; the Util entry is what gives log(I) a hook in the static execution test.
        Files.writeString(definitions.toPath(), "Lcom/example/Base;->track(Ljava/lang/String;) Base track\n\nLcom/example/Util;->log(I) Util log\n");
        HookDefinitions.getInstance().load(definitions.toPath());
    }

    // Hook for method of the class whose type is its defining class, as the start builds it.
    static MethodHook create(Method method, ClassDef... classes) throws Exception {
        // loadClasses clears the classes loaded before, so each call sees only the hierarchy
        // passed here.
        Instrumentor.loadClasses(List.of(classes));
        for (ClassDef classDef : classes) {
            if (classDef.getType().equals(method.getDefiningClass())) {
                return MethodHook.create(Main.context(classDef, method, "h1", Main.loadSdks()));
            }
        }
        // No given class defines the method, so no context can be built for it.
        throw new IllegalArgumentException(method.getDefiningClass());
    }

    @Test
    public void firstPassPicksActivityAndWebViewClientHooks() throws Exception {
        String home = "Lcom/example/Home;";
        String client = "Lcom/example/Client;";
        ClassDef activity = classDef(home, "Landroid/app/Activity;");
        ClassDef base = classDef("Lcom/example/BaseClient;", "Landroid/webkit/WebViewClient;");
        ClassDef webViewClient = classDef(client, "Lcom/example/BaseClient;");

        // An app class that extends Activity directly still gets the new-intent hook.
        assertEquals(NewIntentHook.class, create(method(home, PUBLIC, "V", "onNewIntent", "Landroid/content/Intent;"), activity).getClass());
        // Client reaches WebViewClient only through BaseClient, so base must be loaded as well;
        // the String overload and the WebResourceRequest overload get different hook classes.
        MethodHook url = create(method(client, PUBLIC, "Z", "shouldOverrideUrlLoading", "Landroid/webkit/WebView;", "Ljava/lang/String;"), base, webViewClient);
        assertEquals(ShouldOverrideUrlHook.class, url.getClass());
        assertEquals("WebViewClient shouldOverrideUrlLoading", url.tag);
        assertEquals(ShouldOverrideUrlHeadersHook.class,
                create(method(client, PUBLIC, "Z", "shouldOverrideUrlLoading", "Landroid/webkit/WebView;", "Landroid/webkit/WebResourceRequest;"), base, webViewClient).getClass());
        // onPause matches no hook, so create returns null instead of a hook.
        assertNull(create(method(home, PUBLIC, "V", "onPause"), activity));
    }

    @Test
    public void secondPassHooksOnlySdkClasses() throws Exception {
        String sdkType = "Lcom/mbridge/msdk/AdActivity;";
        // The same onCreate gets a hook in an SDK package but none in an app package.
        assertEquals(ActivityCreateHook.class, create(method(sdkType, PUBLIC, "V", "onCreate", "Landroid/os/Bundle;"), classDef(sdkType, "Landroid/app/Activity;")).getClass());
        String appType = "Lcom/example/Home;";
        assertNull(create(method(appType, PUBLIC, "V", "onCreate", "Landroid/os/Bundle;"), classDef(appType, "Landroid/app/Activity;")));
        String player = "Lcom/mbridge/msdk/playercommon/exoplayer2/SimpleExoPlayer;";
        // For these SDK classes the tag is the class type itself.
        assertEquals(player, create(method(player, PUBLIC, "V", "stop"), classDef(player, "Ljava/lang/Object;")).tag);
        String presenter = "Lcom/smaato/sdk/richmedia/mraid/presenter/MraidPresenterImpl;";
        assertEquals(presenter, create(method(presenter, PUBLIC, "V", "onWasExpanded"), classDef(presenter, "Ljava/lang/Object;")).tag);
    }

    @Test
    public void definitionsHookTheirClassAndSubclasses() throws Exception {
        ClassDef base = classDef("Lcom/example/Base;", "Ljava/lang/Object;");
        ClassDef child = classDef("Lcom/example/Child;", "Lcom/example/Base;");
        ClassDef other = classDef("Lcom/example/Other;", "Ljava/lang/Object;");

        MethodHook exact = create(method("Lcom/example/Base;", PUBLIC, "V", "track", "Ljava/lang/String;"), base);
        assertEquals(GenericHook.class, exact.getClass());
        assertEquals("Base track", exact.tag);
        // Child inherits the definition through Base, which must be loaded along with it.
        assertEquals(GenericHook.class, create(method("Lcom/example/Child;", PUBLIC, "V", "track", "Ljava/lang/String;"), base, child).getClass());
        // The same name with an int parameter does not match the String signature in the
        // definition.
        assertNull(create(method("Lcom/example/Base;", PUBLIC, "V", "track", "I"), base));
        // A class outside the hierarchy of Base gets no hook, even for the same method.
        assertNull(create(method("Lcom/example/Other;", PUBLIC, "V", "track", "Ljava/lang/String;"), other));
    }

    @Test
    public void staticExecutionCallsRenamedMethodFromArgumentRegisters() throws Exception {
        String util = "Lcom/example/Util;";
        int flags = PUBLIC | AccessFlags.STATIC.getValue() | AccessFlags.FINAL.getValue();
        Method log = method(util, flags, "V", "log", "I");
        MethodHook hook = create(log, classDef(util, "Ljava/lang/Object;"));

        // The fixture method has four registers, with its int argument last in v3 as dex places
        // arguments. The new body has six registers, so the argument sits in v5, and the range
        // call starts there and spans one register.
        MethodImplementation body = hook.buildExecution();
        List<Instruction> code = ImmutableList.copyOf(body.getInstructions());
        assertEquals(6, body.getRegisterCount());
        // The first three instructions are the debug log through Log.d using v0 and v1. Then v0
        // receives the hook id h1, the renamed original is called with the arguments where they
        // are, and a void method returns nothing.
        assertEquals(List.of(Opcode.CONST_STRING, Opcode.CONST_STRING, Opcode.INVOKE_STATIC, Opcode.CONST_STRING, Opcode.INVOKE_STATIC_RANGE, Opcode.RETURN_VOID),
                code.stream().map(Instruction::getOpcode).toList());
        assertEquals(0, ((OneRegisterInstruction) code.get(3)).getRegisterA());
        assertEquals("h1", ((StringReference) ((ReferenceInstruction) code.get(3)).getReference()).getString());
        Instruction3rc call = (Instruction3rc) code.get(4);
        assertEquals(5, call.getStartRegister());
        assertEquals(1, call.getRegisterCount());

        // The renamed copy keeps the original instructions and keeps PUBLIC and STATIC, but FINAL
        // is dropped.
        Method renamed = hook.buildMethodRef(log.getImplementation());
        assertEquals(((MethodReference) call.getReference()).getName(), renamed.getName());
        // An overload taking a long gets a different name, and a constructor's name loses its
        // angle brackets, since a dex method name may not contain them.
        assertNotEquals(renamed.getName(), new HookContextHook(method(util, flags, "V", "log", "J"), classDef(util, "Ljava/lang/Object;"), true).methodName);
        assertEquals(-1, new HookContextHook(method(util, PUBLIC, "V", "<init>"), classDef(util, "Ljava/lang/Object;"), true).methodName.indexOf('<'));
        assertEquals(PUBLIC | AccessFlags.STATIC.getValue(), renamed.getAccessFlags());
        assertEquals(log.getImplementation().getInstructions(), renamed.getImplementation().getInstructions());
    }

    @Test
    public void instanceExecutionMovesAndReturnsTheObject() throws Exception {
        String client = "Lcom/example/Client;";
        ClassDef webViewClient = classDef(client, "Landroid/webkit/WebViewClient;");
        // Public methods are called with invoke-virtual; private ones, being direct methods in
        // dex, are called with invoke-direct.
        for (int access : new int[]{PUBLIC, AccessFlags.PRIVATE.getValue()}) {
            Method method = method(client, access, "Landroid/webkit/WebResourceResponse;", "shouldInterceptRequest", "Landroid/webkit/WebView;", "Ljava/lang/String;");
            HookContextHook hook = new HookContextHook(method, webViewClient, true);
            List<Instruction> code = ImmutableList.copyOf(hook.buildExecution().getInstructions());
            Instruction3rc call = (Instruction3rc) code.get(4);
            assertEquals(access == PUBLIC ? Opcode.INVOKE_VIRTUAL_RANGE : Opcode.INVOKE_DIRECT_RANGE, call.getOpcode());
            // this and the two arguments occupy v5 to v7.
            assertEquals(5, call.getStartRegister());
            assertEquals(3, call.getRegisterCount());
            // The returned object lands in v2, below the argument range, and is returned from
            // there.
            assertEquals(Opcode.MOVE_RESULT_OBJECT, code.get(5).getOpcode());
            assertEquals(2, ((OneRegisterInstruction) code.get(5)).getRegisterA());
            assertEquals(Opcode.RETURN_OBJECT, code.get(6).getOpcode());
            assertEquals(2, ((OneRegisterInstruction) code.get(6)).getRegisterA());
        }
    }

    @Test
    public void inactiveHookKeepsTheMethod() throws Exception {
        String client = "Lcom/example/Client;";
        Method method = method(client, PUBLIC, "V", "onPageFinished", "Landroid/webkit/WebView;", "Ljava/lang/String;");
        HookContextHook hook = new HookContextHook(method, classDef(client, "Landroid/webkit/WebViewClient;"), false);
        // When inactive, the original body object is handed back unchanged and no renamed copy is
        // made.
        assertSame(method.getImplementation(), hook.buildExecution());
        assertNull(hook.buildMethodRef(method.getImplementation()));
    }

    // A hook built directly on the start's context, active or not.
    static class HookContextHook extends MethodHook {
        HookContextHook(Method method, ClassDef classDef, boolean active) throws Exception {
            super(Main.context(classDef, method, "h2", Main.loadSdks()), false, active);
        }
    }
}
