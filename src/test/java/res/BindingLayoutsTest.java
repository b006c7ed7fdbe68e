/*
 * Checks every view-binding class listed in `sources.txt` by calling its static
 * `inflate(LayoutInflater)` through reflection with a themed inflater. Failures are collected
 * rather than thrown, so one run reports every broken layout, and the count guards against an
 * empty selection passing.
 */
package res;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import in.dortavik.timelybills.R;

/** Every binding class in the build inflates its layout and finds each view it binds, of the type it casts to. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBuiltBindingInflatesItsLayout() throws Exception {
        // Wrapping the context in `AppTheme` lets the layouts' theme attributes resolve during
        // inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String line : Files.readAllLines(Paths.get("sources.txt"))) {
            // For example, `src/main/java/a/b/FooBinding2.java` matches, and so does a name with
            // no trailing digits.
            if (!line.matches("src/main/java/.*Binding\\d*\\.java")) {
                continue;
            }
            // The path becomes a class name: `src/main/java/a/b/FooBinding.java` gives
            // `a.b.FooBinding`.
            String name = line.substring("src/main/java/".length(), line.length() - ".java".length()).replace('/', '.');
            Method inflate;
            try {
                inflate = Class.forName(name).getMethod("inflate", LayoutInflater.class);
            } catch (NoSuchMethodException e) {
                // Classes without a one-argument `inflate` are skipped and not counted.
                continue;
            }
            try {
                // The receiver is null because `inflate` is static. An exception thrown inside it
                // arrives wrapped, and its cause is recorded.
                inflate.invoke(null, inflater);
                inflated++;
            } catch (InvocationTargetException e) {
                failures.add(name + ": " + e.getCause());
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // Fails if no class matched or none could be inflated, which would otherwise pass with an
        // empty failure list.
        assertTrue(inflated > 0);
    }
}
