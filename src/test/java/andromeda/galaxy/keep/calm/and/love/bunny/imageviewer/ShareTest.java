/*
 * Tests the viewer's share menu against two share targets registered in Robolectric's package
 * manager. It checks the list built, the intent a choice starts, the reordering after a choice,
 * and the history file that records it. Each test empties the process-wide history map first, so
 * rankings cannot leak between tests. Sharing is driven without an action bar, by asking the share
 * item's action provider to fill a plain sub-menu.
 */
package andromeda.galaxy.keep.calm.and.love.bunny.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.MenuItemImpl;
import com.actionbarsherlock.view.SubMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Two plain-text ACTION_SEND handlers that exist only as entries in the shadow package
     * manager.
     */
    private static final ComponentName MAIL = new ComponentName("org.example.mail", "org.example.mail.Compose");
    private static final ComponentName CHAT = new ComponentName("org.example.chat", "org.example.chat.Send");
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installTwoShareTargets() throws Exception {
        // Histories are kept per file name for the process; each test starts on its own files.
        final Field histories = ChooserHistory.class.getDeclaredField("HISTORY_MODELS");
        // Reflection lets the test empty the map the production code keeps for the whole process,
        // whatever the field's access.
        histories.setAccessible(true);
        ((Map) histories.get(null)).clear();
        for (final ComponentName app : new ComponentName[] {MAIL, CHAT}) {
            final ActivityInfo info = new ActivityInfo();
            info.packageName = app.getPackageName();
            info.name = app.getClassName();
            // The prefix "org.example." is twelve characters, so the labels become "mail" and
            // "chat"; the assertions below cut started packages the same way.
            info.nonLocalizedLabel = app.getPackageName().substring(12);
            shadowOf(this.context.getPackageManager()).addOrUpdateActivity(info);
            // Each target answers only ACTION_SEND with type text/plain, so the viewer's share
            // intent must use that type for both to appear.
            final IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType("text/plain");
            shadowOf(this.context.getPackageManager()).addIntentFilterForActivity(app, filter);
        }
    }

    private static SubMenu openShare(final Gallery29940_Content viewer) {
        final MenuBuilder menu = Screens.menu(viewer);
        final SubMenu targets = menu.addSubMenu("targets");
        menu.findItem(R.id.share).getActionProvider().onPrepareSubMenu(targets);
        return targets;
    }

    @Test
    public void shareListsTheTargetsAndRanksTheChosenFirst() throws Exception {
        final Gallery29940_Content viewer = Screens.openViewer(1);
        SubMenu targets = openShare(viewer);
        // Settling runs any work posted to the main looper before the entries are counted.
        Screens.settle();
        assertEquals(2, targets.size());
        final String second = targets.getItem(1).getTitle().toString();
        ((MenuItemImpl) targets.getItem(1)).invoke();
        final Intent started = shadowOf(viewer).getNextStartedActivity();
        // The started component is mapped back to its label, so the started target must be the
        // entry that was tapped.
        assertEquals(second, started.getComponent().getPackageName().substring(12));
        // Photo 1's title and caption travel as the subject and the text.
        assertEquals("Green", started.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("A green placeholder photo", started.getStringExtra(Intent.EXTRA_TEXT));
        // No settle comes before this rebuild, so the new ranking must already hold when the
        // sub-menu is filled again.
        targets = openShare(viewer);
        assertEquals(second, targets.getItem(0).getTitle().toString());
    }

    @Test
    public void historyFileKeepsTheChoiceAndReadsBackInTheSameOrder() throws Exception {
        final Gallery29940_Content viewer = Screens.openViewer(0);
        ((MenuItemImpl) openShare(viewer).getItem(1)).invoke();
        final ComponentName chosen = shadowOf(viewer).getNextStartedActivity().getComponent();
        // The history write may still be queued, so settle before reading the file.
        Screens.settle();
        final File file = new File(this.context.getFilesDir(), ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
        final String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(xml, xml.contains("activity=\"" + chosen.flattenToString() + "\""));
        // A byte copy under another name gives a second history that can learn the choice only
        // from the file, not from memory.
        Files.copy(file.toPath(), new File(this.context.getFilesDir(), "copy.xml").toPath());
        // The test relies on the name "copy" reading copy.xml in the files directory.
        final ChooserHistory copy = ChooserHistory.getInstance(this.context, "copy");
        copy.setIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        Screens.settle();
        // The choice read back from the file must rank first of the two targets the intent
        // resolves to.
        assertEquals(chosen.getClassName(), copy.getActivity(0).activityInfo.name);
        assertEquals(2, copy.getActivityCount());
    }
}
