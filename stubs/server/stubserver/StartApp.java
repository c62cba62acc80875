/*
 * The start command's host (README, "Start"), not a test: starts the stand-in server, then each
 * launcher activity of the manifest under Robolectric on a device with Play services and one
 * Google account, and prints what its first screen shows once the feeds have loaded.
 */
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        AccountManager.get(RuntimeEnvironment.getApplication())
                .addAccountExplicitly(new Account("player@mail.example", "com.google"), null, null);
        for (String name : new String[] {"com.miretia.freeslots.DrawerMainActivity", "com.miretia.freeslots.MainActivity"}) {
            Activity activity = Robolectric.setupActivity(Class.forName(name).asSubclass(Activity.class));
            settle();
            System.out.println("== " + name + ": " + activity.getTitle());
            System.out.println("  screen: " + texts(activity.getWindow().getDecorView()));
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                System.out.println("  dialog: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            }
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("  started: " + started.getComponent().getClassName());
            }
        }
    }

    /** Runs the main looper for a while, so that the feeds and the images arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The texts a person sees in the view and its children, and each carousel's card count. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            texts.add("[carousel of " + ((ViewPager) view).getAdapter().getCount() + " cards]");
            return texts;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
