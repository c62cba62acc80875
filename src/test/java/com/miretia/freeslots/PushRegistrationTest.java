/*
 * Checks push registration and category choice in DrawerMainActivity and PreferenceActivity
 * against StubServer. The helpers prepare the Robolectric device: installPlayServices adds the
 * Play services package, addAccount adds a Google account, and gcm() opens the "GCM" preferences
 * in which the app stores its registration state. Each test sets up the device or those
 * preferences, launches an activity and then checks the stored values, the registrations and
 * categories that StubServer recorded, and the toast or alert that was shown. alertTitle gives
 * null until an alert is showing, so it can be polled.
 */
package com.miretia.freeslots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.h6ah4i.android.compat.preference.MultiSelectListPreferenceCompat;
import com.miretia.gcm.PreferenceActivity;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class PushRegistrationTest extends AppTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Registering the package name with the shadow package manager is what makes Play services
        // count as present.
        shadowOf(app().getPackageManager()).installPackage(playServices);
    }

    static void addAccount(String email) {
        // The account type is "com.google", and the account name is the email that the app later
        // registers.
        AccountManager.get(app()).addAccountExplicitly(new Account(email, "com.google"), null, null);
    }

    static SharedPreferences gcm() {
        return app().getSharedPreferences("GCM", 0);
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void accountIdIsSentAndStoredOnceThenCategoriesOpen() throws Exception {
        installPlayServices();
        addAccount("ann@mail.example");
        DrawerMainActivity activity = Robolectric.setupActivity(DrawerMainActivity.class);
        // Registration runs in the background, so the test polls until IS_REG has been stored
        // before it reads the other keys.
        waitFor(() -> gcm().getBoolean(DrawerMainActivity.IS_REG, false));
        assertEquals("ann@mail.example", gcm().getString(DrawerMainActivity.REG_EMAIL, ""));
        String id = gcm().getString(DrawerMainActivity.PROPERTY_REG_ID, "");
        assertTrue(id.length() > 0);
        // The id the app stored must equal the one StubServer saved for the same email, which
        // shows that the server accepted it.
        assertEquals(id, StubServer.gcmIds.get("ann@mail.example"));
        // The stored app version is 1, and idOfAnotherAppVersionIsRegisteredAgain relies on this
        // when it stores 0 for an old id.
        assertEquals(1, gcm().getInt("appVersion", 0));
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(PreferenceActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());

        // Emptying gcmIds lets the second launch prove that no new registration request reaches
        // the server.
        StubServer.gcmIds.clear();
        DrawerMainActivity again = Robolectric.setupActivity(DrawerMainActivity.class);
        // An absence cannot be polled for, so the test gives background work a fixed 200 ms and
        // runs the main looper before it asserts that nothing was sent or started.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StubServer.gcmIds.isEmpty());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void noAccountShowsChooserWhoseResultRegisters() throws Exception {
        installPlayServices();
        DrawerMainActivity activity = Robolectric.setupActivity(DrawerMainActivity.class);
        assertEquals("No account found", ShadowToast.getTextOfLatestToast());
        // With no account on the device the activity starts a chooser for a result, and the test
        // answers it in place of the user.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(11, chooser.requestCode);
        // Passing the chooser's own intent back routes this result to the chooser's request code,
        // 11, with the picked account name.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "bob@mail.example"));
        waitFor(() -> gcm().getBoolean(DrawerMainActivity.IS_REG, false));
        assertEquals("bob@mail.example", gcm().getString(DrawerMainActivity.REG_EMAIL, ""));
        assertTrue(StubServer.gcmIds.containsKey("bob@mail.example"));
    }

    @Test
    public void refusedRegistrationShowsErrorAndStoresNothing() throws Exception {
        installPlayServices();
        // StubServer trims values before checking them, so the blank email " " counts as empty and
        // registerGCM.php answers {"status":"FAIL"}.
        addAccount(" ");
        Robolectric.setupActivity(DrawerMainActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Error!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(gcm().getBoolean(DrawerMainActivity.IS_REG, false));
    }

    @Test
    public void missingPlayServicesShowsTheirErrorDialog() {
        // Play services are not installed here, so the error dialog comes up and no registration
        // is attempted.
        addAccount("ann@mail.example");
        Robolectric.setupActivity(DrawerMainActivity.class);
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).contains("Google Play services"));
        assertFalse(gcm().getBoolean(DrawerMainActivity.IS_REG, false));
    }

    @Test
    public void noNetworkShowsOops() {
        installPlayServices();
        addAccount("ann@mail.example");
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection, and the app shows its "Oops!!!" alert
        // instead of registering.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.setupActivity(DrawerMainActivity.class);
        assertEquals("Oops!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void categoriesLoadAndFirstRunSelectsAndSendsAll() throws Exception {
        // Storing REG_EMAIL directly lets PreferenceActivity run without first going through push
        // registration.
        gcm().edit().putString(DrawerMainActivity.REG_EMAIL, "cat@mail.example").commit();
        PreferenceActivity activity = Robolectric.setupActivity(PreferenceActivity.class);
        // is_cat_init is unset, so the first run selects every category and sends all four ids as
        // "1,2,3,4".
        waitFor(() -> "1,2,3,4".equals(StubServer.categories.get("cat@mail.example")));
        waitFor(() -> gcm().getBoolean("is_cat_init", false));
        MultiSelectListPreferenceCompat cat = (MultiSelectListPreferenceCompat) activity.findPreference("cat");
        assertEquals(4, cat.getEntries().length);
        assertEquals("Slot news", cat.getEntries()[0]);
        assertEquals(4, cat.getValues().size());
        waitFor(() -> "Success".equals(alertTitle()));

        // A later change is sent as it is.
        ShadowDialog.reset();
        cat.getOnPreferenceChangeListener().onPreferenceChange(cat, new HashSet<>(Arrays.asList("3", "1")));
        // The set was built as "3", "1", but the value StubServer records reads "1,3".
        waitFor(() -> "1,3".equals(StubServer.categories.get("cat@mail.example")));
        waitFor(() -> "Success".equals(alertTitle()));
    }

    @Test
    public void idOfAnotherAppVersionIsRegisteredAgain() throws Exception {
        installPlayServices();
        addAccount("ann@mail.example");
        // An id stored with appVersion 0 does not match the version 1 that the app stores, so the
        // app must register again and replace "old-id".
        gcm().edit().putString(DrawerMainActivity.PROPERTY_REG_ID, "old-id").putInt("appVersion", 0).commit();
        Robolectric.setupActivity(DrawerMainActivity.class);
        waitFor(() -> gcm().getBoolean(DrawerMainActivity.IS_REG, false));
        assertEquals(StubServer.gcmIds.get("ann@mail.example"), gcm().getString(DrawerMainActivity.PROPERTY_REG_ID, ""));
        assertFalse("old-id".equals(gcm().getString(DrawerMainActivity.PROPERTY_REG_ID, "")));
    }

    @Test
    public void laterRunsLoadCategoriesWithoutSelectingOrSending() throws Exception {
        // is_cat_init is already true, so this counts as a later run: the list loads but nothing
        // is selected or sent.
        gcm().edit().putString(DrawerMainActivity.REG_EMAIL, "later@mail.example").putBoolean("is_cat_init", true).commit();
        PreferenceActivity activity = Robolectric.setupActivity(PreferenceActivity.class);
        MultiSelectListPreferenceCompat cat = (MultiSelectListPreferenceCompat) activity.findPreference("cat");
        waitFor(() -> cat.getEntries() != null && cat.getEntries().length == 4);
        // Only the loading can be polled for, so a fixed 200 ms wait and a looper run come before
        // the checks that nothing was selected or sent.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cat.getValues().isEmpty());
        assertFalse(StubServer.categories.containsKey("later@mail.example"));
    }

    @Test
    public void incompleteCategoriesLeaveTheListEmptyAndSendNothing() throws Exception {
        gcm().edit().putString(DrawerMainActivity.REG_EMAIL, "incomplete@mail.example").commit();
        // The second category has no "id", and one incomplete entry leaves the whole list empty.
        // StubServer sends this body in place of its categories file.
        StubServer.answers.put("getCategories.php", "[{\"id\": \"1\", \"cat_name\": \"Slot news\"}, {\"cat_name\": \"Promotions\"}]");
        try {
            PreferenceActivity activity = Robolectric.setupActivity(PreferenceActivity.class);
            MultiSelectListPreferenceCompat cat = (MultiSelectListPreferenceCompat) activity.findPreference("cat");
            waitFor(() -> cat.getEntries() != null && cat.getEntries().length == 0);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(StubServer.categories.containsKey("incomplete@mail.example"));
            assertFalse(gcm().getBoolean("is_cat_init", false));
        } finally {
            // answers is static and outlives this test, so it is cleared even when an assertion
            // fails.
            StubServer.answers.clear();
        }
    }

    static String alertTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null while no alert exists or the latest one is hidden, so a poll on its title
        // keeps waiting instead of failing on a stale or missing dialog.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return shadowOf(dialog).getTitle().toString();
    }
}
