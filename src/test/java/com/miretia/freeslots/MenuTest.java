/*
 * Drives the app's menu, news, promotion and sign-up screens under Robolectric against StubServer
 * and checks what each one shows, starts or stores. signUp fills and submits the registration form
 * and returns once a toast has appeared, and the sign-up assertions then read the form StubServer
 * recorded in its users list. Screen changes are checked either through the fragment in
 * R.id.fl_content or through the next started activity that the shadow records.
 */
package com.miretia.freeslots;

import static com.miretia.freeslots.DrawerMainActivityTest.content;
import static com.miretia.freeslots.DrawerMainActivityTest.selectRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.miretia.freeslots.fragments.LobbyScreen;
import com.miretia.freeslots.fragments.RegistrationScreen;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class MenuTest extends AppTest {

    static boolean isRegistered(Activity activity) {
        // Reads the "isRegistered" flag from the "prefs" preferences, and a missing flag counts as
        // not registered.
        return activity.getSharedPreferences("prefs", 0).getBoolean("isRegistered", false);
    }

    static void signUp(Activity activity, String name, String email) throws Exception {
        ((EditText) activity.findViewById(R.id.etName)).setText(name);
        ((EditText) activity.findViewById(R.id.etEmail)).setText(email);
        // Clearing the toasts first means the wait below can only end on a toast raised by this
        // submit, not by an earlier one.
        ShadowToast.reset();
        activity.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void menuShowsSignUpUntilRegisteredThenOpensScreens() throws Exception {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        // The first launch shows the registration form.
        assertTrue(menu.getFragmentManager().findFragmentById(R.id.fl_content) instanceof RegistrationScreen);
        // Popping the registration form off the back stack shows that the News button brings it
        // back while the user is unregistered, instead of starting NewsScreen.
        menu.getFragmentManager().popBackStackImmediate();
        menu.findViewById(R.id.btnNews).performClick();
        menu.getFragmentManager().executePendingTransactions();
        assertTrue(menu.getFragmentManager().findFragmentById(R.id.fl_content) instanceof RegistrationScreen);
        assertNull(shadowOf(menu).getNextStartedActivity());

        // StubServer accepts this form because both name and email are non-blank, and it appends
        // the posted fields to its users list.
        signUp(menu, "Ann Smith", "ann.smith@mail.example");
        assertEquals("Registered Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(isRegistered(menu));
        // The last entry in StubServer.users is the form from this sign-up, because the list grows
        // by one for each accepted post.
        Map<String, String> user = StubServer.users.get(StubServer.users.size() - 1);
        assertEquals("ann.smith@mail.example", user.get("email"));
        // The country is checked although signUp never types one, so the app adds it to the form
        // by itself.
        assertEquals("United Kingdom", user.get("country"));
        menu.getFragmentManager().executePendingTransactions();
        assertTrue(menu.getFragmentManager().findFragmentById(R.id.fl_content) instanceof LobbyScreen);

        // buttons and screens are parallel arrays: clicking buttons[i] must start screens[i].
        int[] buttons = {R.id.btnNews, R.id.btnPromotions, R.id.btnCasinoGames};
        Class<?>[] screens = {NewsScreen.class, PromotionScreen.class, CasinoGamesTypes.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the activity that its own click started.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void signUpWithoutNameFails() throws Exception {
        DrawerMainActivity activity = Robolectric.setupActivity(DrawerMainActivity.class);
        selectRow(activity, 4);
        signUp(activity, "", "nobody@mail.example");
        // StubServer answers 400 when the name is null or blank, so the app shows its failure
        // toast and leaves the flag unset.
        assertEquals("Coundn't register...", ShadowToast.getTextOfLatestToast());
        assertFalse(isRegistered(activity));
        assertTrue(content(activity) instanceof RegistrationScreen);
    }

    @Test
    public void newsCarouselOpensTheNewsLink() throws Exception {
        NewsScreen news = Robolectric.setupActivity(NewsScreen.class);
        ViewPager pager = (ViewPager) news.findViewById(R.id.viewPager);
        // The pager fills only after the feed has loaded, so the test polls until it has children
        // before it counts the items.
        waitFor(() -> pager.getChildCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Record jackpot won on Gold Rush",
                ((TextView) pager.getChildAt(0).findViewById(R.id.tvText)).getText().toString());
        pager.getChildAt(0).performClick();
        // Clicking a card starts an activity whose data is that card's link.
        assertEquals("http://www.game-site.example/news/jackpot-record",
                shadowOf(news).getNextStartedActivity().getDataString());
    }

    @Test
    public void leavingWhileLoadingClosesTheLoadingDialog() throws Exception {
        // Runs the same check for both screens that open a loading dialog.
        for (Class<? extends Activity> screen : Arrays.asList(NewsScreen.class, CasinoGamesTypes.class)) {
            CountDownLatch hold = holdTasks();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            controller.pause().stop().destroy();
            // The latch is counted down only after destroy, so the work it holds finishes after
            // the screen is gone, and the dialog must already be closed.
            hold.countDown();
            assertFalse(loading.isShowing());
        }
    }

    @Test
    public void promotionsShowHeadingOpenLinksAndTurn() throws Exception {
        ActivityController<PromotionScreen> controller = Robolectric.buildActivity(PromotionScreen.class).setup();
        PromotionScreen promotions = controller.get();
        ViewPager pager = (ViewPager) promotions.findViewById(R.id.viewPagerPromotion);
        waitFor(() -> pager.getChildCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("December promotions",
                ((TextView) promotions.findViewById(R.id.txtpromotion)).getText().toString());
        pager.getChildAt(0).performClick();
        assertEquals("http://www.game-site.example/promotions/free-spins",
                shadowOf(promotions).getNextStartedActivity().getDataString());
        // With no input from the test, the carousel moves from item 0 to 1 and then to 2.
        waitFor(() -> pager.getCurrentItem() == 1);
        waitFor(() -> pager.getCurrentItem() == 2);

        // Once the screen is gone the carousel stops turning.
        controller.pause().stop().destroy();
        // After the sleep, running the queued main-looper work lets any scheduled turn take place,
        // and the item must still be 2.
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }
}
