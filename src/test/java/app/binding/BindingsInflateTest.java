/*
 * Finds the compiled binding classes by listing class files under build.dir (default "target") in
 * classes/app/binding. It inflates each one through its static inflate method, called by
 * reflection into a FrameLayout of a themed Robolectric activity. Each failure is gathered as one
 * line of text instead of stopping the loop. The test then asserts that nothing failed and that
 * more than 90 bindings inflated.
 */
package app.binding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.util.SettingsStore;

/** Each binding class inflates its layout and finds every view it binds, of the class it casts to. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        User user = new User();
        user.setGuid("guid-1");
        SettingsStore.getInstance().saveUser(user);
        Activity context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // AppTheme is applied before the inflater is taken, so theme attributes in the layouts
        // resolve against the app's theme.
        context.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        // list() returns null when the directory is absent, and the loop below then throws at
        // once.
        String[] names = new File(System.getProperty("build.dir", "target"), "classes/app/binding").list();
        int bound = 0;
        for (String name : names) {
            // Accepts names such as "NoteBinding.class" or "NoteBinding2.class"; a nested class
            // such as "NoteBinding$1.class" is skipped.
            if (!name.endsWith("Binding.class") && !name.matches(".*Binding\\d+\\.class")) {
                continue;
            }
            // Cutting the six characters of ".class" turns "NoteBinding.class" into the class name
            // app.binding.NoteBinding.
            Class<?> type = Class.forName("app.binding." + name.substring(0, name.length() - 6));
            try {
                FrameLayout parent = new FrameLayout(context);
                ViewBinding binding = null;
                // getMethods has no set order, so the three-argument inflate overwrites any
                // earlier result, while the two- and one-argument forms fill in only if nothing
                // was found yet.
                for (Method method : type.getMethods()) {
                    Class<?>[] params = method.getParameterTypes();
                    if (!method.getName().equals("inflate")) {
                        continue;
                    }
                    if (params.length == 3) {
                        // attachToParent is false, so the root is built against the parent's
                        // layout params but not added to it.
                        binding = (ViewBinding) method.invoke(null, inflater, parent, false);
                    } else if (params.length == 2 && binding == null) {
                        binding = (ViewBinding) method.invoke(null, inflater, (ViewGroup) parent);
                    } else if (params.length == 1 && binding == null) {
                        binding = (ViewBinding) method.invoke(null, inflater);
                    }
                }
                if (binding == null) {
                    continue; // bound by the view that hosts it, not inflated on its own
                }
                if (binding.getRoot() == null) {
                    failed.add(type.getSimpleName() + ": no root");
                }
                bound++;
            } catch (Throwable e) {
                e.printStackTrace();
                // Reflection wraps inflation errors in InvocationTargetException, so the deepest
                // cause is recorded, as that is the error that names the broken view.
                Throwable root = e;
                while (root.getCause() != null) {
                    root = root.getCause();
                }
                failed.add(type.getSimpleName() + ": " + root);
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
        // A wrong or empty classes directory would otherwise pass with zero failures, so a floor
        // on the count is checked too.
        assertEquals(true, bound > 90);
    }
}
