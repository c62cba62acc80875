/*
 * Checks DrawerMainActivity: each drawer row's content fragment and title, the Feedback row's
 * browser intent, the count of drawer opens kept in prefs, the row kept over recreation, and the
 * lobby panels with their targets. content reads what R.id.fl_content holds, selectRow clicks a
 * row and runs its transaction, and text gives a view's text or an empty string when the view is
 * absent.
 */
package com.miretia.freeslots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.miretia.freeslots.fragments.BonusesScreen;
import com.miretia.freeslots.fragments.LobbyScreen;
import com.miretia.freeslots.fragments.MobileSlotFragment;
import com.miretia.freeslots.fragments.RegistrationScreen;
import com.miretia.freeslots.fragments.TournamentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DrawerMainActivityTest extends AppTest {

    static Fragment content(DrawerMainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fl_content);
    }

    static void selectRow(DrawerMainActivity activity, int row) {
        ListView rows = (ListView) activity.findViewById(R.id.lv_channel_List);
        rows.performItemClick(rows.getChildAt(row), row, row);
        // Makes the row's replace take effect before the test inspects content.
        activity.getFragmentManager().executePendingTransactions();
    }

    @Test
    public void rowsSwapContentAndTitle() {
        DrawerMainActivity activity = Robolectric.setupActivity(DrawerMainActivity.class);
        assertTrue(content(activity) instanceof LobbyScreen);
        assertEquals("Lobby", activity.getTitle().toString());
        Class<?>[] screens = {LobbyScreen.class, MobileSlotFragment.class, BonusesScreen.class,
                TournamentFragment.class, RegistrationScreen.class};
        String[] titles = {"Lobby", "All Free Slots", "Bonuses", "Tournaments", "Sign Up"};
        // Going from the last row down to row 0 makes each step a change of screen, and the loop
        // ends on the lobby.
        for (int row = screens.length - 1; row >= 0; row--) {
            selectRow(activity, row);
            assertEquals(screens[row], content(activity).getClass());
            assertEquals(titles[row], activity.getTitle().toString());
        }
        // Row 5 is Feedback: it starts an ACTION_VIEW of the contact page and sets the title,
        // while the lobby stays shown.
        selectRow(activity, 5);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        assertEquals("http://www.game-site.example/contact/", feedback.getDataString());
        assertEquals("Feedback", activity.getTitle().toString());
        assertTrue(content(activity) instanceof LobbyScreen);
    }

    @Test
    public void openingTheDrawerCountsOpens() {
        DrawerMainActivity activity = Robolectric.setupActivity(DrawerMainActivity.class);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.dl_drawerLayout);
        // Two open and close cycles; each open sets the title and adds one to "count", so the
        // total is 2.
        for (int i = 0; i < 2; i++) {
            // false skips the animation, so the drawer callbacks run at once.
            drawer.openDrawer(Gravity.START, false);
            assertEquals("Select Menu", activity.getTitle().toString());
            drawer.closeDrawer(Gravity.START, false);
        }
        assertEquals(2, activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("count", 0));
    }

    @Test
    public void drawerPositionSurvivesRecreation() {
        ActivityController<DrawerMainActivity> controller =
                Robolectric.buildActivity(DrawerMainActivity.class).setup();
        selectRow(controller.get(), 2);
        // recreate destroys and rebuilds the activity, so the selected screen and title must come
        // back from saved state.
        controller.recreate();
        assertTrue(content(controller.get()) instanceof BonusesScreen);
        assertEquals("Bonuses", controller.get().getTitle().toString());

        // Feedback keeps the screen shown, and recreation opens no browser again.
        selectRow(controller.get(), 5);
        assertEquals("http://www.game-site.example/contact/",
                shadowOf(controller.get()).getNextStartedActivity().getDataString());
        controller.recreate();
        // Null means the rebuilt activity started nothing, so the Feedback intent was not sent
        // again.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(content(controller.get()) instanceof BonusesScreen);
    }

    @Test
    public void lobbyPanelsShowTheFeedsAndOpenTheirTargets() throws Exception {
        final DrawerMainActivity activity = Robolectric.setupActivity(DrawerMainActivity.class);
        // The three panels fill from separate feeds, so the wait lasts until all have text.
        waitFor(() -> text(activity, R.id.txttopslot).length() > 0
                && text(activity, R.id.txtnewslot).length() > 0
                && text(activity, R.id.tvTopTournamentName).length() > 0);
        assertEquals("Top slot: Lucky Sevens", text(activity, R.id.txttopslot));
        assertEquals("New slot: Star Burst", text(activity, R.id.txtnewslot));
        assertEquals("Top tournament: Winter Cup", text(activity, R.id.tvTopTournamentName));

        // The top slot links to its game: ShowWeb with the game code.
        activity.findViewById(R.id.imgTopSlot).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowWeb.class.getName(), game.getComponent().getClassName());
        assertEquals("http://www.slotsfeed.example/games/lucky-sevens.html", game.getStringExtra("url"));

        // The top tournament loads the tournament screen in place of the whole lobby.
        activity.findViewById(R.id.ivTopTournament).performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(content(activity) instanceof TournamentFragment);
        // With ll_lobby gone, the panel replaced the whole lobby and not just its own frame.
        assertNull(activity.findViewById(R.id.ll_lobby));

        // The new slot links to the slot screen.
        selectRow(activity, 0);
        // Row 0 builds a new lobby, so its panels load again before the click.
        waitFor(() -> text(activity, R.id.txtnewslot).length() > 0);
        activity.findViewById(R.id.imgNewSlot).performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(content(activity) instanceof MobileSlotFragment);
    }

    static String text(DrawerMainActivity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // The empty string lets waitFor poll before the panel view is attached.
        return view == null ? "" : view.getText().toString();
    }
}
