/*
 * Checks Main's tab navigation, how typed input survives, recreation, and the settings and about
 * menus under Robolectric. Every test starts from a fresh Main built by start(), and idle() runs
 * the main looper's queued work, which each tab switch needs before its fragment can be found. The
 * fragments are looked up by the tags "Inputtab" and "Resulttab". idle, text and type have package
 * access and are static, so DiagramTest reuses them.
 */
package com.lanmeren.interaction.diagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private ActivityController<Main> controller;
    private Main main;

    @Before
    public void start() {
        // setup() runs create, start, resume and visible; the controller is kept so tests can
        // pause, recreate or change the configuration.
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        idle();
    }

    static void idle() {
        // Robolectric's paused main looper holds posted tasks such as fragment commits until this
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(int position) {
        // The tab listener commits a fragment transaction that runs only on idle().
        main.getActionBar().getTabAt(position).select();
        idle();
    }

    private Fragment fragment(String tag) {
        return main.getFragmentManager().findFragmentByTag(tag);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Only sets the text; storing it is left to the fragment's own lifecycle, which is what the
     * tests check.
     */
    static void type(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    @Test
    public void startsOnInputTabAndSwapsFragmentsWithTheTabs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // Main stores the display width as a string, which the diagram tab parses into its bitmap
        // size.
        assertEquals(String.valueOf(main.getResources().getDisplayMetrics().widthPixels),
                prefs.getString("WIDTHPIXEL_PREF", null));
        // On a first start the unit defaults to SI.
        assertEquals("SI", prefs.getString("UNIT", null));

        ActionBar actionBar = main.getActionBar();
        assertEquals(ActionBar.NAVIGATION_MODE_TABS, actionBar.getNavigationMode());
        assertEquals(2, actionBar.getTabCount());
        assertEquals("INPUT", actionBar.getTabAt(0).getText());
        assertEquals("DIAGRAM", actionBar.getTabAt(1).getText());
        assertEquals(0, actionBar.getSelectedNavigationIndex());
        assertTrue(fragment("Inputtab").isVisible());

        select(1);
        // Switching tabs detaches the other fragment rather than removing it, so it can still be
        // found by tag.
        assertTrue(fragment("Inputtab").isDetached());
        assertTrue(fragment("Resulttab").isVisible());

        select(0);
        Fragment input = fragment("Inputtab");
        assertTrue(input.isVisible());
        assertTrue(fragment("Resulttab").isDetached());

        // Reselecting INPUT puts a fresh fragment in its place.
        select(0);
        assertNotSame(input, fragment("Inputtab"));
        assertTrue(fragment("Inputtab").isVisible());
    }

    @Test
    public void typedInputIsKeptAcrossTabsAndPause() {
        View input = fragment("Inputtab").getView();
        assertEquals("Width b, mm", text(input, R.id.b_text_id));
        assertEquals("Depth h, mm", text(input, R.id.h_text_id));
        assertEquals("Bar diameter, mm", text(input, R.id.db_text_id));
        assertEquals("Bars along b, nb", text(input, R.id.nb_text_id));
        assertEquals("500 500 24 3 3", text(input, R.id.b_input_id) + " " + text(input, R.id.h_input_id)
                + " " + text(input, R.id.db_input_id) + " " + text(input, R.id.nb_input_id)
                + " " + text(input, R.id.nh_input_id));

        type(input, R.id.b_input_id, "600");
        type(input, R.id.h_input_id, "700");
        type(input, R.id.db_input_id, "20");
        type(input, R.id.nb_input_id, "4");
        type(input, R.id.nh_input_id, "5");
        // Going to DIAGRAM and back must keep all five values through the detach and reattach.
        select(1);
        select(0);
        input = fragment("Inputtab").getView();
        assertEquals("600 700 20 4 5", text(input, R.id.b_input_id) + " " + text(input, R.id.h_input_id)
                + " " + text(input, R.id.db_input_id) + " " + text(input, R.id.nb_input_id)
                + " " + text(input, R.id.nh_input_id));

        type(input, R.id.b_input_id, "650");
        // A pause and resume of the same activity must not reset the fields either.
        controller.pause().resume();
        assertEquals("650", text(fragment("Inputtab").getView(), R.id.b_input_id));
    }

    @Test
    public void turningToLandscapeKeepsTheTabsAndTypedInput() {
        type(fragment("Inputtab").getView(), R.id.b_input_id, "600");
        Configuration landscape = new Configuration(main.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        idle();

        // Still two tabs, so the change did not make Main add its tabs a second time.
        assertEquals(2, main.getActionBar().getTabCount());
        assertEquals(0, main.getActionBar().getSelectedNavigationIndex());
        assertEquals("600", text(fragment("Inputtab").getView(), R.id.b_input_id));
    }

    @Test
    public void recreatedMainHasItsTabsOnceAndTheReturnFromSettingsSelectsInput() {
        type(fragment("Inputtab").getView(), R.id.b_input_id, "600");
        controller.recreate();
        main = controller.get();
        idle();
        assertEquals(2, main.getActionBar().getTabCount());
        // One fragment after recreation means Main reuses the restored input fragment instead of
        // adding another.
        assertEquals(1, main.getFragmentManager().getFragments().size());
        assertEquals("600", text(fragment("Inputtab").getView(), R.id.b_input_id));

        select(1);
        // The settings item starts SettingsActivity for a result; the pause and stop that follow
        // mimic Main being left before the result arrives.
        shadowOf(main).clickMenuItem(R.id.preference_id);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        controller.pause().stop();
        // RESULT_OK here and RESULT_CANCELED in the settings test both bring Main back to the
        // input tab.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        controller.restart().start().resume();
        idle();
        assertEquals(0, main.getActionBar().getSelectedNavigationIndex());
        assertTrue(fragment("Inputtab").isVisible());
    }

    @Test
    public void inputFragmentRestoredFromASavedStateInflatesItsView() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // A plain Activity host leaves Main's tab code out, so only the framework re-creates
        // InputFragment from saved state.
        host.get().getFragmentManager().beginTransaction()
                .add(android.R.id.content, new InputFragment(), "Inputtab").commitNow();
        host.recreate();
        idle();
        View restored = host.get().getFragmentManager().findFragmentByTag("Inputtab").getView();
        assertEquals("Width b, mm", text(restored, R.id.b_text_id));
    }

    @Test
    public void settingsAreKeptAndTheReturnSelectsInputWithTheirUnits() {
        select(1);
        shadowOf(main).clickMenuItem(R.id.preference_id);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), request.intent.getComponent().getClassName());

        // Built with the same intent that Main sent, as the system would.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
        idle();
        SettingsFragment screen = (SettingsFragment) settings.getFragmentManager()
                .findFragmentById(R.id.fragmentContainer_settings);
        ListPreference unit = (ListPreference) screen.findPreference("UNIT");
        assertEquals("SI", unit.getValue());
        assertEquals("ACI 318", ((ListPreference) screen.findPreference("CODE")).getValue());
        // setValue stores IMPERIAL in the default shared preferences, which Main reads on the
        // return.
        unit.setValue("IMPERIAL");
        settings.finish();

        controller.pause().stop();
        // Even a cancelled result selects INPUT, and the rebuilt input view labels its lengths in
        // inches.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        controller.restart().start().resume();
        idle();

        assertEquals(0, main.getActionBar().getSelectedNavigationIndex());
        View input = fragment("Inputtab").getView();
        assertEquals("Width b, in", text(input, R.id.b_text_id));
        assertEquals("Bar diameter, in", text(input, R.id.db_text_id));
        assertEquals("IMPERIAL", PreferenceManager.getDefaultSharedPreferences(main).getString("UNIT", null));
    }

    @Test
    public void aboutShowsTheDisclaimerUntilOk() {
        shadowOf(main).clickMenuItem(R.id.about);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("DISCLAIMER"));

        // Clicking the neutral button dismisses the dialog once idle() has run.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }
}
