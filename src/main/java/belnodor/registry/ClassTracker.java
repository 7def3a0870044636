/*
 * Every class whose methods were considered for hooks, each once, in the order first seen.
 */
package belnodor.registry;

import java.util.LinkedHashSet;
import java.util.Set;

public class ClassTracker {

    private static final ClassTracker INSTANCE = new ClassTracker();

    private final Set<String> classes = new LinkedHashSet<>();

    public static ClassTracker getInstance() {
        return INSTANCE;
    }

    public void addClass(String name) {
        classes.add(name);
    }

    public Set<String> getClasses() {
        return classes;
    }
}
