/*
 * Checks the developer overlay. Setup starts BackendServer on port 0, configures the models, saves
 * a user with one Book and one Note, clears the first-use flag and turns developer_enable on. The
 * test allows overlays, calls initSdks and idles the main looper, then finds the logo and the
 * panel among the views of Robolectric's window manager. It clicks the table tabs and reads cell
 * texts after a manual layout, sets the base URL through the panel and runs the version check
 * against it, and finally clicks clear-data to close the overlay. Teardown removes both windows by
 * name and stops the server.
 */
package developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.AppDatabase;
import app.setup.ModelConfigurator;
import app.setup.VersionChecker;
import app.util.SettingsStore;
import backend.BackendServer;

import com.drasatro.developer.widget.DeveloperFloatView;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;

import floatwindow.FloatWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * On a start past the first-use flag with the overlay enabled and allowed, the floating logo shows; it
 * opens the panel, whose table tabs list the Note and Book rows, and whose URL field switches the server the
 * next API call goes to.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperOverlayTest {

    /**
     * The Robolectric application, cast to XYApplication so initSdks can be called on it.
     */
    private final XYApplication app = (XYApplication) RuntimeEnvironment.getApplication();

    @Before
    public void storedState() throws Exception {
        // Port 0 lets the server take a free port, which BackendServer.port() reads back for the
        // URL below.
        BackendServer.start(0);
        ModelConfigurator.init();
        ModelConfigurator.configure();
        User user = new User();
        user.setGuid("guid-dev");
        SettingsStore.getInstance().saveUser(user);
        Book book = new Book();
        book.setLocalId("dev-book-1");
        book.setUserGuid("guid-dev");
        book.setName("travel");
        AppDatabase.getInstance().insert(book);
        Note note = new Note();
        note.setLocalId("dev-note-1");
        note.setUserGuid("guid-dev");
        note.setBookId("dev-book-1");
        note.setTitle("Beach");
        AppDatabase.getInstance().insert(note);
        // With first use past and developer_enable on, only the overlay permission is left to
        // grant, which the test does itself.
        SettingsStore.getInstance().setOscFirstUsingV2(false);
        SettingsStore.getInstance().saveBoolean("developer_enable", true);
    }

    @After
    public void tearDown() {
        // Windows are removed by name so a failing test does not leave the logo or the panel
        // behind for the next one.
        FloatWindow.removeWindow("logo");
        FloatWindow.removeWindow("panel");
        BackendServer.stop();
    }

    @Test
    public void overlayListsTablesAndSwitchesTheServer() throws Exception {
        // Overlay permission is granted before initSdks, and the looper is idled so that posted
        // work, including adding the logo window, has run.
        ShadowSettings.setCanDrawOverlays(true);
        app.initSdks();
        shadowOf(Looper.getMainLooper()).idle();

        ImageView logo = window(ImageView.class);
        logo.performClick();
        DeveloperFloatView panel = window(DeveloperFloatView.class);

        // Tabs are found by title. After each click the rows are laid out and searched for the
        // inserted note title and book name.
        tab(panel, "笔记").performClick();
        assertTrue(cellTexts(panel).contains("Beach"));
        tab(panel, "本子").performClick();
        assertTrue(cellTexts(panel).contains("travel"));

        // Points at the local server's chosen port. Set through the panel's sub-menu, it becomes
        // the stored base URL, and the version check then calls that address and returns true.
        String local = "http://127.0.0.1:" + BackendServer.port() + "/";
        panel.toggleSubMenuButton.performClick();
        panel.urlInput.setText(local);
        panel.setUrlButton.performClick();
        assertEquals(local, SettingsStore.getInstance().getBaseUrl());
        assertTrue(VersionChecker.fetchVersionStatus());

        // The panel's clear-data button turns the overlay off: both windows go and the stored switch is off.
        panel.findViewById(IdResources.btnClearData).performClick();
        assertNull(FloatWindow.getWindow("logo"));
        assertNull(FloatWindow.getWindow("panel"));
        assertFalse(SettingsStore.getInstance().getBoolean2("developer_enable", true));
    }

    /**
     * Returns the first view of the requested type among those the shadow window manager holds,
     * and fails with the type's simple name if there is none.
     */
    private <T extends View> T window(Class<T> type) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " window on the screen");
    }

    /**
     * Matches an exact title among the top tab layout's direct TextView children; contentEquals
     * compares against the CharSequence without converting it.
     */
    private static View tab(DeveloperFloatView panel, String title) {
        for (int i = 0; i < panel.topTabLayout.getChildCount(); i++) {
            View tab = panel.topTabLayout.getChildAt(i);
            if (tab instanceof TextView && title.contentEquals(((TextView) tab).getText())) {
                return tab;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Lays the panel out as the window would and collects the texts of the rows the table shows. */
    private static List<String> cellTexts(DeveloperFloatView panel) {
        // Measures exactly at 2000 by 2000 and lays out so the recycler view binds rows whose
        // texts can then be read.
        panel.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 2000, 2000);
        List<String> texts = new ArrayList<>();
        collect(panel.recyclerView, texts);
        return texts;
    }

    /**
     * A depth-first walk adding each TextView's text in child order; views that are neither
     * TextView nor ViewGroup add nothing.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
