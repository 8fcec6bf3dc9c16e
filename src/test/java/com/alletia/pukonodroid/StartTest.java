/*
 * Checks two launch paths. With no profile, the app opens the profile screen, saving leads to the
 * six-tab screen, and later launches open the tabs directly. The splash screen must start the next
 * screen exactly once, and not at all when it is destroyed before its delay ends.
 */
package com.alletia.pukonodroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends AppTestBase {

    @Test
    public void firstRunAsksForTheProfileThenShowsTheTabs() throws Exception {
        Activity first = start();
        // With no profile saved, the launcher lands on the profile screen.
        assertTrue(first instanceof PerfilActivity);

        // patient on dialysis, watching potassium
        for (int id : new int[]{R.id.btnPacient, R.id.btnInsuficiencia, R.id.btnDialisi, R.id.btnPotassi}) {
            first.findViewById(id).performClick();
        }
        clickMenu(first, R.id.action_perfil_guardar_settings);
        MenuTabbarActivity tabs = follow(first);
        // Saving finishes the profile screen, so Back from the tabs does not return to it.
        assertTrue(first.isFinishing());
        assertEquals(6, tabs.getSupportActionBar().getTabCount());

        // The profile saved above makes a second launch go straight to the tabs.
        Activity again = start();
        assertTrue(again instanceof MenuTabbarActivity);
    }

    @Test
    public void theSplashOpensTheTabsOnceAndNothingWhenLeftDuringItsDelay() throws Exception {
        saveProfile(true, false);
        ShadowActivity pausedAndResumed = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().pause().resume().get());
        ShadowActivity left = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get());
        // Real time passes so that the splashes' delayed work can come due before the started
        // activities are checked.
        Thread.sleep(700);
        waitFor(AppTestBase::downloadsEnded);
        waitFor(() -> true);

        assertNotNull(pausedAndResumed.getNextStartedActivity());
        // getNextStartedActivity consumes the intent, so a second null shows that pausing and
        // resuming did not schedule a second start.
        assertNull(pausedAndResumed.getNextStartedActivity());
        assertNull(left.getNextStartedActivity());
    }
}
