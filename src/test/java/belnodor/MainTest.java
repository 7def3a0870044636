/*
 * Runs the command-line start end to end on dex files written to a temporary folder. One test
 * instruments an activity in an SDK package and reloads the output dex. It checks that the hooked
 * methods now call renamed copies of their old bodies and are named in what the run prints, while
 * an unhooked method is left as it was. The other test checks that too few arguments and a
 * malformed definitions line surface as IllegalArgumentException with a message giving the cause.
 */
package belnodor;

import static belnodor.TestDex.classDef;
import static belnodor.TestDex.method;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableList;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jf.dexlib2.AccessFlags;
import org.jf.dexlib2.DexFileFactory;
import org.jf.dexlib2.Opcode;
import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.iface.ClassDef;
import org.jf.dexlib2.iface.Method;
import org.jf.dexlib2.iface.instruction.ReferenceInstruction;
import org.jf.dexlib2.iface.instruction.Instruction;
import org.jf.dexlib2.iface.reference.MethodReference;
import org.jf.dexlib2.immutable.ImmutableDexFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void instrumentsSdkActivityAndWritesLoadableDex() throws Exception {
        // The class sits in an SDK package and extends Activity; the test expects its onNewIntent
        // and onCreate to be hooked and onPause, which no hook matches, to be left alone.
        String type = "Lcom/chartboost/sdk/AdActivity;";
        int isPublic = AccessFlags.PUBLIC.getValue();
        File in = folder.newFile("in.dex");
        File out = new File(folder.getRoot(), "out.dex");
        DexFileFactory.writeDexFile(in.getPath(), new ImmutableDexFile(Opcodes.getDefault(), List.of(classDef(type, "Landroid/app/Activity;",
                method(type, isPublic, "V", "onNewIntent", "Landroid/content/Intent;"),
                method(type, isPublic, "V", "onCreate", "Landroid/os/Bundle;"),
                method(type, isPublic, "V", "onPause")))));

        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Standard output is captured so the printed report can be searched, and the finally block
        // restores it even when the run throws, so later tests print normally again.
        System.setOut(new PrintStream(printed, true));
        try {
            Main.run(new String[]{in.getPath(), out.getPath()});
        } finally {
            System.setOut(stdout);
        }

        ClassDef result = DexFileFactory.loadDexFile(out, Opcodes.getDefault()).getClasses().iterator().next();
        Map<String, Method> methods = new HashMap<>();
        result.getMethods().forEach(m -> methods.put(m.getName(), m));
        // Three original methods plus one renamed copy for each of the two hooked ones gives five.
        assertEquals(5, methods.size());
        for (String name : List.of("onNewIntent", "onCreate")) {
            List<Instruction> body = ImmutableList.copyOf(methods.get(name).getImplementation().getInstructions());
            // The new body ends with the call to the renamed copy followed by the return, so the
            // call is the second instruction from the end.
            Instruction call = body.get(body.size() - 2);
            assertEquals(Opcode.INVOKE_VIRTUAL_RANGE, call.getOpcode());
            String renamed = ((MethodReference) ((ReferenceInstruction) call).getReference()).getName();
            assertTrue(renamed.startsWith(name + "$hook$"));
            // The copy keeps the old body, whose first instruction is the lone return-void that
            // TestDex builds.
            assertEquals(Opcode.RETURN_VOID, methods.get(renamed).getImplementation().getInstructions().iterator().next().getOpcode());
            assertTrue(printed.toString().contains(type + " " + name + "("));
        }
        // Four is the register count TestDex gives every method, so the unhooked method keeps its
        // original frame.
        assertEquals(4, methods.get("onPause").getImplementation().getRegisterCount());
        assertFalse(printed.toString().contains("onPause"));
    }

    @Test
    public void userErrorsGiveTheirCause() throws Exception {
        // A lone input path is too few arguments, and the error carries the usage text.
        IllegalArgumentException usage = assertThrows(IllegalArgumentException.class, () -> Main.run(new String[]{"in.dex"}));
        assertEquals(Main.USAGE, usage.getMessage());

        File in = folder.newFile("empty.dex");
        // An empty dex is valid input, so the failure expected below comes from the definitions
        // file given as the third argument.
        DexFileFactory.writeDexFile(in.getPath(), new ImmutableDexFile(Opcodes.getDefault(), List.of()));
        File definitions = folder.newFile("definitions.txt");
        Files.writeString(definitions.toPath(), "# hooks\nLcom/example/Base;track(I) no arrow\n");
        IllegalArgumentException bad = assertThrows(IllegalArgumentException.class,
                () -> Main.run(new String[]{in.getPath(), folder.getRoot() + "/out.dex", definitions.getPath()}));
        assertTrue(bad.getMessage().contains("line 2"));
    }
}
