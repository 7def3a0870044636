/*
 * Command-line start: instruments every method of a dex file that MethodHook.create picks a hook
 * for, writes the result and prints what was done.
 */
package belnodor;

import belnodor.hooks.MethodHook;
import belnodor.registry.ClassTracker;
import belnodor.registry.HookDefinitions;
import belnodor.registry.HookRegistry;
import belnodor.util.DexUtils;
import com.safedk.appwrapper.dexInstrumentors.HookContext;
import com.safedk.appwrapper.dexInstrumentors.InstrumentationReport;
import com.safedk.appwrapper.dexInstrumentors.Instrumentor;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.jf.dexlib2.DexFileFactory;
import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.iface.DexFile;
import org.jf.dexlib2.iface.Method;
import org.jf.dexlib2.immutable.ImmutableClassDef;
import org.jf.dexlib2.immutable.ImmutableDexFile;
import org.jf.dexlib2.immutable.ImmutableMethod;
import org.jf.util.ExceptionWithContext;

public class Main {

    /**
     * Message of the IllegalArgumentException that run throws when fewer than two arguments are
     * given, so main prints it and exits with status 1.
     */
    static final String USAGE = "usage: java -jar target/belnodor-1.0.jar in.dex out.dex [definitions.txt]";

    /**
     * Only the three caught exception kinds end with a message and exit status 1; any other
     * exception leaves main uncaught.
     */
    public static void main(String[] args) {
        try {
            run(args);
        } catch (IOException | IllegalArgumentException | ExceptionWithContext e) {
            // An I/O error's message is often only the file name, so its type is printed too.
            System.err.println(e instanceof IOException ? e.toString() : e.getMessage());
            System.exit(1);
        }
    }

    /**
     * Loads the dex, optionally loads definitions, rebuilds every class with hooked methods,
     * writes the new dex and only then prints the report, so a failed write prints nothing.
     */
    static void run(String[] args) throws IOException {
        if (args.length < 2) {
            throw new IllegalArgumentException(USAGE);
        }
        DexFile dex = DexFileFactory.loadDexFile(args[0], Opcodes.getDefault());
        // Runs before any context() call, because context() asks Instrumentor.isAssignableFrom
        // about each class type.
        Instrumentor.loadClasses(dex.getClasses());
        if (args.length > 2) {
            // Definitions are loaded before the loop, so they are in place before the first hook
            // is created.
            HookDefinitions.getInstance().load(Path.of(args[2]));
        }
        List<String> sdks = loadSdks();

        List<ClassDef> classes = new ArrayList<>();
        // Counts methods with a body, not hooks made: each gets the next id whether or not create
        // returns a hook, so ids can have gaps.
        int hookCount = 0;
        for (ClassDef classDef : dex.getClasses()) {
            List<Method> methods = new ArrayList<>();
            for (Method method : classDef.getMethods()) {
                // A method without an implementation is kept as is and takes no id, because the
                // ternary never reaches the increment; with methods a (abstract), b, c, b gets
                // "hook1" and c "hook2".
                MethodHook hook = method.getImplementation() == null ? null : MethodHook.create(context(classDef, method, "hook" + (++hookCount), sdks));
                if (hook == null) {
                    methods.add(method);
                    continue;
                }
                // Keeps the method's class, name, parameters, return type, flags, annotations and
                // hidden-API restrictions, and swaps only the body for the hook's execution.
                methods.add(new ImmutableMethod(method.getDefiningClass(), method.getName(), method.getParameters(), method.getReturnType(), method.getAccessFlags(), method.getAnnotations(), method.getHiddenApiRestrictions(), hook.buildExecution()));
                // When buildMethodRef gives a method, it is added right after the replacement, so
                // the class gains one method; null adds nothing.
                Method original = hook.buildMethodRef(method.getImplementation());
                if (original != null) {
                    methods.add(original);
                }
            }
            // Every class is rebuilt with its own type, flags, superclass, interfaces, source
            // file, annotations and fields, and the new method list, even when no method was
            // hooked.
            classes.add(new ImmutableClassDef(classDef.getType(), classDef.getAccessFlags(), classDef.getSuperclass(), classDef.getInterfaces(), classDef.getSourceFile(), classDef.getAnnotations(), classDef.getFields(), methods));
        }
        // The output uses the input's opcodes.
        DexFileFactory.writeDexFile(args[1], new ImmutableDexFile(dex.getOpcodes(), classes));

        InstrumentationReport.getInstance().getEntries().forEach(System.out::println);
        System.out.println("registered hooks: " + String.join(" ", HookRegistry.getInstance().getHooks().keySet()));
        System.out.println("tracked classes: " + ClassTracker.getInstance().getClasses().size());
    }

    /**
     * Builds the HookContext for one method; the type flags depend only on the class, so every
     * method of a class gets the same flags.
     */
    public static HookContext context(ClassDef classDef, Method method, String hookId, List<String> sdks) {
        HookContext info = new HookContext();
        String type = classDef.getType();
        info.method = method;
        info.classDef = classDef;
        info.hookId = hookId;
        String owner = DexUtils.toInternalName(type);
        // The first prefix in file order that the slash-separated name starts with wins, so a line
        // like "com/a" matches "com/a/b/C"; no match leaves sdk null.
        info.sdk = sdks.stream().filter(owner::startsWith).findFirst().orElse(null);
        // Each flag asks whether the class type is assignable to the named framework type, passing
        // the framework type first.
        info.isActivity = Instrumentor.isAssignableFrom("Landroid/app/Activity;", type);
        info.isWebViewClient = Instrumentor.isAssignableFrom("Landroid/webkit/WebViewClient;", type);
        info.isWebChromeClient = Instrumentor.isAssignableFrom("Landroid/webkit/WebChromeClient;", type);
        info.isView = Instrumentor.isAssignableFrom("Landroid/view/View;", type);
        info.isViewGroup = Instrumentor.isAssignableFrom("Landroid/view/ViewGroup;", type);
        info.isCompletionListener = Instrumentor.isAssignableFrom("Landroid/media/MediaPlayer$OnCompletionListener;", type);
        info.isClickListener = Instrumentor.isAssignableFrom("Landroid/view/View$OnClickListener;", type);
        info.isTouchListener = Instrumentor.isAssignableFrom("Landroid/view/View$OnTouchListener;", type);
        info.isExoPlayer = Instrumentor.isAssignableFrom("Lcom/google/android/exoplayer2/ExoPlayer;", type);
        return info;
    }

    // The SDK package prefixes, one a line, that create() treats as known SDKs.
    public static List<String> loadSdks() throws IOException {
        // A relative resource name, so it is looked up next to Main, under the belnodor package.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(Main.class.getResourceAsStream("sdks.txt"), StandardCharsets.UTF_8))) {
            // Blank lines are dropped, but lines are not trimmed, so surrounding spaces stay part
            // of a prefix.
            return reader.lines().filter(line -> !line.isBlank()).collect(Collectors.toList());
        }
    }
}
