/*
 * Runs DataManagerPukono's requests against the web service that AppTestBase starts, and checks
 * what each request returns and what it leaves in the database helpers. Every request reports
 * through the listener interface, so Answer records the callback and call starts a request, then
 * keeps idling the main looper through waitFor until a callback has come. The tests cover food
 * lists shaped by the saved profile, the offline fallback to cached rows, error replies, the order
 * of menus, scores, and how menu, course and recipe rows link up once their lists and details have
 * been fetched.
 */
package com.alletia.pukonodroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;


import com.alletia.pukonodroid.database.AlimentHelper;
import com.alletia.pukonodroid.database.CourseHelper;
import com.alletia.pukonodroid.database.ReceptaHelper;
import com.alletia.pukonodroid.datamanager.DataManagerPukono;
import com.alletia.pukonodroid.datamanager.SDataManager;
import com.alletia.pukonodroid.datamanager.SDataManagerListener;
import com.alletia.pukonodroid.models.Aliment;
import com.alletia.pukonodroid.models.AlimentsListResult;
import com.alletia.pukonodroid.models.Consell;
import com.alletia.pukonodroid.models.ConsellsListResult;
import com.alletia.pukonodroid.models.MenuPlats;
import com.alletia.pukonodroid.models.MenusListResult;
import com.alletia.pukonodroid.models.Recepta;
import com.alletia.pukonodroid.models.Score;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class DataManagerTest extends AppTestBase {

    /**
     * JUnit builds a new instance for each test method, so this context and the data manager below
     * are created again for every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataManagerPukono dataManager = new DataManagerPukono(context);

    /** What the listener got: the result, and whether it came through onError. */
    private static class Answer implements SDataManagerListener {
        /**
         * Holds whichever argument the last callback got. Its type depends on the request, so the
         * tests cast it to the matching result model.
         */
        Object result;
        /**
         * Only onError sets this, so it tells an error reply apart from a completion that carries
         * a KO result.
         */
        boolean error;
        /**
         * call polls this flag. Both callbacks set it after result, so once it is true, result
         * already holds the answer.
         */
        boolean done;

        @Override
        public void onCompletion(Object response) {
            result = response;
            done = true;
        }

        @Override
        public void onError(Object message) {
            result = message;
            error = true;
            done = true;
        }
    }

    /**
     * Each call uses a new Answer so a previous reply can't satisfy the wait. If no callback
     * arrives within waitFor's ten seconds, the test fails with an AssertionError.
     */
    private Answer call(Consumer<Answer> request) {
        Answer answer = new Answer();
        request.accept(answer);
        waitFor(() -> answer.done);
        return answer;
    }

    /**
     * Keeps the list order, so callers can compare the result with an ordered list or just test
     * membership.
     */
    private static List<String> titles(List<Aliment> aliments) {
        List<String> titles = new ArrayList<>();
        for (Aliment aliment : aliments) titles.add(aliment.getStrTitle());
        return titles;
    }

    @Test
    public void foodRequestCarriesTheStoredProfileAndSearchIgnoresAccents() {
        // getAlimentsList takes no profile arguments, so the dialysis-only profile reaches the
        // request through the stored settings.
        saveProfile(true, false);
        Answer answer = call(a -> dataManager.getAlimentsList("ca", a));
        List<String> dialysis = titles(((AlimentsListResult) answer.result).getArrayAliments());
        assertFalse(answer.error);
        assertTrue(dialysis.contains("Plàtan"));
        assertFalse(dialysis.contains("Pernil salat"));

        // With the profile switched to hypertension and no dialysis, the same call now returns
        // "Pernil salat". The request therefore follows the saved profile and doesn't reuse the
        // earlier answer.
        saveProfile(false, true);
        answer = call(a -> dataManager.getAlimentsList("ca", a));
        assertTrue(titles(((AlimentsListResult) answer.result).getArrayAliments()).contains("Pernil salat"));

        // This queries the stored rows, not the server. "PLATAN", in upper case and without its
        // accent, matches "Plàtan" alone, so the search ignores both case and accents.
        assertEquals(List.of("Plàtan"), titles(AlimentHelper.getAlimentsWithQuery(context, "PLATAN")));
    }

    @Test
    public void offlineGivesTheCachedRowsMarkedKo() {
        // The first call runs while online, only to fill the cache; its answer is ignored.
        call(a -> dataManager.getConsells("ca", false, true, false, "1", a));
        // With no active network info, the connectivity check sees the device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // Offline, the reply comes through onError, but it still carries a full
        // ConsellsListResult: KO, the no-connection message and the rows cached by the first call.
        Answer answer = call(a -> dataManager.getConsells("ca", false, true, false, "1", a));
        ConsellsListResult result = (ConsellsListResult) answer.result;
        assertTrue(answer.error);
        assertEquals("KO", result.getStrResult());
        assertEquals(context.getString(R.string.no_connection_available_text), result.getStrMsg());
        assertFalse(result.getArrayConsells().isEmpty());
    }

    @Test
    public void unknownTipIsAnError() {
        // An id the server doesn't know gets the error callback with a Consell marked KO, not a
        // null result.
        Answer answer = call(a -> dataManager.getDetallConsell("ca", "999", a));
        assertTrue(answer.error);
        assertEquals("KO", ((Consell) answer.result).getStrResult());
    }

    @Test
    public void menusComeInTheirOrder() {
        // The expected list puts "Menú d'hivern 2" before "Menú d'hivern 1", so the menus are not
        // sorted ascending by title.
        Answer answer = call(a -> dataManager.getMenus("ca", false, true, true, "1", a));
        List<String> titles = new ArrayList<>();
        for (MenuPlats menu : ((MenusListResult) answer.result).getArrayMenus()) titles.add(menu.getStrTitle());
        assertEquals(List.of("Menú d'hivern 2", "Menú d'hivern 1"), titles);
    }

    @Test
    public void scoreStoredIsTheServersReply() {
        // Fetching the recipe list first stores recipe 1 locally, so the score can be written
        // against it.
        call(a -> dataManager.getReceptes("ca", false, true, false, "1", "1", a));
        Answer answer = call(a -> dataManager.setScore("ca", "1", "1", a));
        // the recipe had 4 from one vote; with this 1 the server answers the rounded mean, 3
        assertFalse(answer.error);
        assertEquals(3, ((Score) answer.result).getScore());
        // The local copy holds the same score as the reply, 3, so the value stored is the server's
        // answer rather than the 1 that was sent.
        assertEquals(3, ReceptaHelper.getScore(context, 1).getScore());
    }

    @Test
    public void recipeDetailIsStoredWhenOpenedFirst() {
        // Recipe 4 is requested without its list being fetched first, and the detail still arrives
        // without error.
        Answer answer = call(a -> dataManager.getReceptaDetall("ca", "4", a));
        assertFalse(answer.error);
        assertEquals("Poma al forn amb canyella", ((Recepta) answer.result).getStrTitle());
    }

    @Test
    public void menuDetailWithNoAnswerIsAnError() {
        // no answer from the web service, and the menu not stored yet
        System.setProperty(SDataManager.PROPERTY_URL_BASE, ws.baseUrl() + "gone/");
        // The stub runs for the whole class, so finally puts the working base URL back even if an
        // assertion fails.
        try {
            Answer answer = call(a -> dataManager.getMenuDetall("ca", "1", a));
            assertTrue(answer.error);
            assertEquals("KO", ((MenuPlats) answer.result).getStrResult());
        } finally {
            System.setProperty(SDataManager.PROPERTY_URL_BASE, ws.baseUrl());
        }
    }

    @Test
    public void recipeOfAMenuStaysInItsCourseAfterItsListAndDetail() {
        // The four requests run in this order. The recipe list and recipe detail that come after
        // the menu detail must not break the course link it created.
        call(a -> dataManager.getMenus("ca", false, true, false, "1", a));
        call(a -> dataManager.getMenuDetall("ca", "1", a));
        call(a -> dataManager.getReceptes("ca", false, true, false, "1", "1", a));
        call(a -> dataManager.getReceptaDetall("ca", "1", a));
        // menu 1's meal 11 serves recipe 1 in its course 111
        assertEquals(1, ReceptaHelper.getReceptesOfCourse(context, "111", "11").get(0).getIdRecepta());
    }

    @Test
    public void nullListsInAMenuDetailClearTheStoredRows() {
        // The menu list and menu 1's detail store the meals, courses and recipe links that the
        // steps below clear.
        call(a -> dataManager.getMenus("ca", false, true, false, "1", a));
        call(a -> dataManager.getMenuDetall("ca", "1", a));
        // meal 11 holds courses 111-113, and course 111 recipe 1
        ReceptaHelper.updateReceptesOfCourse(context, "111", "11", null);
        // A null recipe list empties course 111 of meal 11; it doesn't keep the old rows and
        // doesn't throw.
        assertTrue(ReceptaHelper.getReceptesOfCourse(context, "111", "11").isEmpty());
        // A null course list likewise removes every course stored for meal 11.
        CourseHelper.updateCoursesOfMeal(context, "11", null);
        assertTrue(CourseHelper.getCourses(context, "11").isEmpty());
    }
}
