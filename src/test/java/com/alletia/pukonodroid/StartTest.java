package com.alletia.pukonodroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void firstRunAsksForTheProfileThenShowsTheTabs() throws Exception {
        Activity first = start();
        assertTrue(first instanceof PerfilActivity);

        // patient on dialysis, watching potassium
        for (int id : new int[]{R.id.btnPacient, R.id.btnInsuficiencia, R.id.btnDialisi, R.id.btnPotassi}) {
            first.findViewById(id).performClick();
        }
        clickMenu(first, R.id.action_perfil_guardar_settings);
        MenuTabbarActivity tabs = follow(first);
        assertTrue(first.isFinishing());
        assertEquals(6, tabs.getSupportActionBar().getTabCount());

        Activity again = start();
        assertTrue(again instanceof MenuTabbarActivity);
    }
}
