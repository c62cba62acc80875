/*
 * Drives the content screens against StubServer: the slot group grid, a group's games played in
 * ShowWeb, the bonus and tournament lists, loading across a pause, lobby ad taps, the raw feed
 * fetch and CasinoGamesTypes. The helpers poll the main looper until an adapter view has its
 * adapter, then click rows by position. executePendingTransactions runs before each check of what
 * R.id.fl_content or the window holds.
 */
package com.miretia.freeslots;

import static com.miretia.freeslots.DrawerMainActivityTest.content;
import static com.miretia.freeslots.DrawerMainActivityTest.selectRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miretia.freeslots.fragments.MobileSlotFragment;
import com.miretia.freeslots.fragments.RegistrationScreen;
import com.miretia.models.Bonus;
import com.miretia.models.Tournaments;
import com.miretia.web.services.WebServiceHandler;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ContentScreensTest extends AppTest {

    /**
     * Waits for both the view and its adapter, because a grid gets its adapter only when the parse
     * task's result reaches onPostExecute on the main looper.
     */
    static AdapterView<?> waitForItems(final View root, final int id) throws Exception {
        waitFor(() -> root.findViewById(id) != null
                && ((AdapterView<?>) root.findViewById(id)).getAdapter() != null);
        return (AdapterView<?>) root.findViewById(id);
    }

    /**
     * The id argument is the position too; the item listeners of MobileSlotFragment and
     * CasinoGamesSoftware read only the position.
     */
    static void click(AdapterView<?> items, int position) {
        items.performItemClick(items.getChildAt(position), position, position);
    }

    /** All Free Slots, a group's games, and a game played in ShowWeb. */
    @Test
    public void slotGroupsOpenTheirGamesWhichPlayInShowWeb() throws Exception {
        DrawerMainActivity activity = Robolectric.setupActivity(DrawerMainActivity.class);
        // Drawer row 1 is All Free Slots, which shows MobileSlotFragment.
        selectRow(activity, 1);
        AdapterView<?> groups = waitForItems(content(activity).getView(), R.id.sotware_list);
        assertEquals(3, groups.getCount());
        click(groups, 1);
        // The item click only commits the replace; this runs it so content returns the new
        // fragment.
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(content(activity) instanceof CasinoGamesSoftware);
        View group = content(activity).getView();
        assertEquals("ReelWorks slots", ((TextView) group.findViewById(R.id.tvHeading)).getText().toString());

        // The group image starts an ACTION_VIEW intent with the group's link as its data.
        group.findViewById(R.id.ivSoftwareImage).performClick();
        assertEquals("http://www.game-site.example/software/reelworks",
                shadowOf(activity).getNextStartedActivity().getDataString());

        AdapterView<?> games = (AdapterView<?>) group.findViewById(R.id.gvGames);
        assertEquals(2, games.getCount());
        click(games, 1);
        // A game tap starts ShowWeb with the game code as the "url" extra.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://www.slotsfeed.example/games/ocean-pearls.html", play.getStringExtra("url"));

        // Built from that intent so ShowWeb reads the extra; its content view holds only the
        // WebView, at index 0.
        ShowWeb showWeb = Robolectric.buildActivity(ShowWeb.class, play).setup().get();
        WebView web = (WebView) ((ViewGroup) showWeb.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.slotsfeed.example/games/ocean-pearls.html", shadowOf(web).getLastLoadedUrl());

        // Back returns to the groups.
        activity.getFragmentManager().popBackStackImmediate();
        assertTrue(content(activity) instanceof MobileSlotFragment);
    }

    @Test
    public void bonusesListNameAndDescription() throws Exception {
        DrawerMainActivity activity = Robolectric.setupActivity(DrawerMainActivity.class);
        selectRow(activity, 2);
        ListView bonuses = (ListView) content(activity).getView();
        // The fragment's view is the ListView itself, and its adapter is set only once the bonus
        // feed arrives.
        waitFor(() -> bonuses.getAdapter() != null);
        assertEquals(3, bonuses.getCount());
        assertEquals("Free Spins", ((Bonus) bonuses.getItemAtPosition(1)).getName());
        // Binding row 1 directly shows the name and description joined by " : ".
        View row = bonuses.getAdapter().getView(1, null, bonuses);
        assertEquals("Free Spins : 50 spins on Gold Rush",
                ((TextView) row.findViewById(R.id.txtBonusDes)).getText().toString());
    }

    @Test
    public void tournamentsListTheirCasinos() throws Exception {
        DrawerMainActivity activity = Robolectric.setupActivity(DrawerMainActivity.class);
        selectRow(activity, 3);
        ListView tournaments = (ListView) content(activity).getView();
        waitFor(() -> tournaments.getAdapter() != null);
        assertEquals(3, tournaments.getCount());
        assertEquals("Golden Palace", ((Tournaments) tournaments.getItemAtPosition(2)).getCasino());
        View row = tournaments.getAdapter().getView(2, null, tournaments);
        assertEquals("Golden Palace", ((TextView) row.findViewById(R.id.txtcasino)).getText().toString());
        ImageView daily = (ImageView) row.findViewById(R.id.imgDaily);
        // The row's daily image loads asynchronously, so the test waits for its drawable.
        waitFor(() -> daily.getDrawable() != null);
    }

    /** A pause before the feeds arrive: the lobby panels and the promotions load on resume. */
    @Test
    public void screensPausedWhileLoadingLoadOnResume() throws Exception {
        // Blocks the single task thread, so every feed is still loading while the activity pauses
        // and resumes; countDown then lets the results reach the resumed screens.
        CountDownLatch hold = holdTasks();
        ActivityController<DrawerMainActivity> lobby = Robolectric.buildActivity(DrawerMainActivity.class).setup();
        lobby.pause().resume();
        hold.countDown();
        DrawerMainActivity activity = lobby.get();
        waitFor(() -> DrawerMainActivityTest.text(activity, R.id.txttopslot).length() > 0
                && DrawerMainActivityTest.text(activity, R.id.txtnewslot).length() > 0
                && DrawerMainActivityTest.text(activity, R.id.tvTopTournamentName).length() > 0);

        // The same check for the promotions carousel.
        hold = holdTasks();
        ActivityController<PromotionScreen> promotions = Robolectric.buildActivity(PromotionScreen.class).setup();
        promotions.pause().resume();
        hold.countDown();
        ViewPager pager = (ViewPager) promotions.get().findViewById(R.id.viewPagerPromotion);
        // The pager gets pages only after the promotions feed arrives.
        waitFor(() -> pager.getChildCount() > 0);
    }

    @Test
    public void lobbyAdTapFollowsRegistration() throws Exception {
        DrawerMainActivity activity = Robolectric.setupActivity(DrawerMainActivity.class);
        ViewGroup ads = (ViewGroup) activity.findViewById(R.id.viewPagerMobileAdvertising);
        waitFor(() -> ads.getChildCount() > 0);
        // Without a registration flag in prefs, a card tap leads to RegistrationScreen.
        ads.getChildAt(0).performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(content(activity) instanceof RegistrationScreen);

        // commit writes at once, and row 0 rebuilds the lobby so its cards load again with the
        // flag set.
        activity.getSharedPreferences("prefs", 0).edit().putBoolean("isRegistered", true).commit();
        selectRow(activity, 0);
        ViewGroup registeredAds = (ViewGroup) activity.findViewById(R.id.viewPagerMobileAdvertising);
        waitFor(() -> registeredAds.getChildCount() > 0);
        registeredAds.getChildAt(0).performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(content(activity) instanceof MobileSlotFragment);

        // "no" in any case opens the ad's link instead.
        activity.onLobbyScreenAdClick("No", "http://www.game-site.example/offers/vip", true);
        assertEquals("http://www.game-site.example/offers/vip",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void feedFetchGivesBodyOrNullOnFailure() {
        // news.php returns a body; for missing.php getJSONData gives null through its failure
        // path.
        assertTrue(WebServiceHandler.getJSONData("http://www.slotsfeed.example/android-app/news.php").contains("Record jackpot"));
        assertEquals(null, WebServiceHandler.getJSONData("http://www.slotsfeed.example/android-app/missing.php"));
    }

    @Test
    public void casinoGamesShowGroupsAndAGroupsGamesWithBack() throws Exception {
        // CasinoGamesTypes shows the same group grid outside the drawer; after Back, findViewById
        // finds no tvHeading.
        CasinoGamesTypes activity = Robolectric.setupActivity(CasinoGamesTypes.class);
        AdapterView<?> groups = waitForItems(activity.getWindow().getDecorView(), R.id.sotware_list);
        assertEquals(3, groups.getCount());
        click(groups, 2);
        activity.getFragmentManager().executePendingTransactions();
        assertEquals("PlayLine slots", ((TextView) activity.findViewById(R.id.tvHeading)).getText().toString());
        assertEquals(2, ((AdapterView<?>) activity.findViewById(R.id.gvGames)).getCount());
        activity.getFragmentManager().popBackStackImmediate();
        assertEquals(null, activity.findViewById(R.id.tvHeading));
    }
}
