/*
 * The hook definitions loaded from a definitions file, in file order. Each line reads
 * "Lp/C;->name(params) label"; blank lines and lines starting with '#' are skipped.
 */
package belnodor.registry;

import belnodor.util.DexUtils;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.jf.dexlib2.iface.Annotation;
import org.jf.dexlib2.iface.Method;

public class HookDefinitions {

    private static final HookDefinitions INSTANCE = new HookDefinitions();

    private final Map<String, HookDefinition> definitions = new LinkedHashMap<>();

    public static HookDefinitions getInstance() {
        return INSTANCE;
    }

    // Replaces the loaded definitions with those of the file; a line without "->" is an error
    // that names its line number.
    public void load(Path file) throws IOException {
        definitions.clear();
        List<String> lines = Files.readAllLines(file);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (!line.contains("->")) {
                throw new IllegalArgumentException(file + " line " + (i + 1) + ": expected Lp/C;->name(params) label");
            }
            String[] parts = line.split("\\s+", 2);
            definitions.put(parts[0], new HookDefinition(parts[0], parts.length > 1 ? parts[1] : ""));
        }
    }

    public HookDefinition findForMethod(Method method) {
        return definitions.get(method.getDefiningClass() + "->" + method.getName() + DexUtils.getParameterSignature(method));
    }

    public HookDefinition findForKey(String key) {
        return definitions.get(key);
    }

    // The keys, in file order, whose name(params) part is the method's.
    public Set<String> getKeys(Method method) {
        String nameAndParams = "->" + method.getName() + DexUtils.getParameterSignature(method);
        Set<String> keys = new LinkedHashSet<>();
        for (String key : definitions.keySet()) {
            if (key.endsWith(nameAndParams)) {
                keys.add(key);
            }
        }
        return keys;
    }

    public static boolean isJavascriptInterface(Method method) {
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation.getType().equals("Landroid/webkit/JavascriptInterface;")) {
                return true;
            }
        }
        return false;
    }
}
