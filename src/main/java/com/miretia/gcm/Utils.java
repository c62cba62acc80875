package com.miretia.gcm;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class Utils {

    /**
     * Request code of the account chooser; its result comes back to the activity's
     * onActivityResult.
     */
    public static final int REQUEST_CODE_EMAIL = 11;

    /**
     * Returns the names (emails) of the device's Google accounts. With none, the account chooser
     * is started for result, and the empty list is returned.
     */
    public static ArrayList<String> getAccounts(Activity activity) {
        ArrayList<String> accounts = new ArrayList<String>();
        for (Account account : AccountManager.get(activity).getAccountsByType("com.google")) {
            accounts.add(account.name);
        }
        if (accounts.isEmpty()) {
            activity.startActivityForResult(AccountManager.newChooseAccountIntent(null, null,
                    new String[] {"com.google"}, null, null, null, null), REQUEST_CODE_EMAIL);
        }
        return accounts;
    }

    /**
     * The values sorted and joined with commas, e.g. {"3", "1"} gives "1,3".
     */
    public static String sortedToString(Set<String> values) {
        return String.join(",", new TreeSet<String>(values));
    }
}
