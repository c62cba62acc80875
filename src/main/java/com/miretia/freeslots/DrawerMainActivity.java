/*
 * Hosts a navigation drawer whose six text entries swap fragments into one content frame, and on
 * first launch registers the device for Google Cloud Messaging. onCreate builds the drawer and
 * action bar, starts the registration chain, and starts a tournament-parsing task whose non-null
 * result is kept in a field. The chain runs in steps: a network check, a Play Services check, an
 * account lookup, a background gcm.register call, then an HTTP request to a backend. Only a
 * SUCCESS reply writes the id, version code and email to the "GCM" preferences and sets the IS_REG
 * flag that skips the chain on later launches. One progress dialog, shown when the chain starts,
 * is closed by whichever step ends it. The last content position is saved so that recreation
 * restores the same screen.
 */
package com.miretia.freeslots;

import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.miretia.freeslots.fragments.BonusesScreen;
import com.miretia.freeslots.fragments.LobbyScreen;
import com.miretia.freeslots.fragments.MobileSlotFragment;
import com.miretia.freeslots.fragments.RegistrationScreen;
import com.miretia.freeslots.fragments.TournamentFragment;
import com.miretia.freeslots.tasks.OnParseTaskListener;
import com.miretia.freeslots.tasks.ParseTopTournament;
import com.miretia.gcm.Api_web;
import com.miretia.gcm.GCM_Config;
import com.miretia.gcm.PreferenceActivity;
import com.miretia.gcm.Utils;
import com.miretia.models.NewSlot;
import com.miretia.models.TopSlot;
import com.miretia.models.TopTournament;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Drawer clicks, parse-task callbacks and lobby ad clicks all come back to this activity, which is
 * registered as each of those listeners.
 */
public class DrawerMainActivity extends Activity implements
        AdapterView.OnItemClickListener,OnParseTaskListener,LobbyScreen.OnLobbyScreenAdClickListener {

    DrawerLayout dLayout;
    ActionBar actionBar;
    ListView buttonListView;
    CharSequence title;
    FragmentManager manager;
    Fragment fr;
    /**
     * Drawer labels; the index of each label is the position selectItem switches on, so Feedback
     * must stay at index 5 and reordering changes which screen each entry opens.
     */
    String btnName[] =  {"Lobby","All Free Slots","Bonuses", "Tournaments", "Sign Up","Feedback"};
    ArrayAdapter<String> adapter;
    ActionBarDrawerToggle toggle;
    Menu menu;
    ParseTopTournament task;
    /**
     * Preference key in the "GCM" file for the email sent with a successful registration;
     * getRegistrationEmail reads it back.
     */
    public static String REG_EMAIL = "user_email";
    /**
     * Key in the "prefs" file read by isRegistered; it is separate from IS_REG, which lives in the
     * "GCM" file and tracks device registration.
     */
    public static final String IS_REGISTERED = "isRegistered";
    SharedPreferences sp;
    public static final String PREFS_NAME = "prefs";
    public static final String IS_REG = "is_registered";
    SharedPreferences.Editor edit;


    /**
     * Version code stored next to the registration id; getRegistrationId compares it with the
     * running version.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";
    
    /**
     * Request code that onActivityResult matches before reading an account name from the result.
     */
    private static final int REQUEST_CODE_EMAIL = 11;
    
    private GoogleCloudMessaging gcm;
    private String regId;
    public static final String PROPERTY_REG_ID = "registration_id";

    
    private RequestParams params;
    /**
     * Copy of IS_REG read at start; true skips the whole registration chain in initializeGcm.
     */
    boolean is_app_init;
    /**
     * Progress dialog of the registration chain; the error paths and backend handlers cancel it,
     * so it is assigned before registerInBackground starts.
     */
    private ProgressDialog dialog;

    
    
    
    

    TopTournament topTournament;
    private DisplayImageOptions options;
    
    private static final int	PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
/**
 * initializer must run before setDrawerListener because it creates both dLayout and toggle. The
 * tournament task is started only here, so after onPause cancels it, it is not run again until the
 * activity is created anew.
 */
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.drawer_activity_main);
    initializer(savedInstanceState);//to initialize elements
    initializeGcm();//http web call to register device
    dLayout.setDrawerListener(toggle);
    task = new ParseTopTournament();
    task.setOnParseTaskListener(this);
    task.execute();

    buttonListView.setOnItemClickListener(this);



}
    @Override
    protected void onPause() {
        super.onPause();
        // cancel(true) may interrupt the worker thread; this class does not restart the task on
        // resume.
        task.cancel(true);
    }

    /**
     * Runs only while IS_REG is false. With no network it shows an alert and stops; with Play
     * Services unavailable it shows the library's error dialog instead of registering. The first
     * account from Utils.getAccounts becomes the email sent to the backend, and with no accounts
     * the user only sees a toast.
     */
    private void initializeGcm() {
        sp = getSharedPreferences("GCM",MODE_PRIVATE);
        is_app_init = sp.getBoolean(IS_REG, false);

        if (!is_app_init)
        {
            if (isNetworkAvailable(getApplicationContext()))
            {
                int check = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
                if (check == ConnectionResult.SUCCESS) {
                    try {
                        ArrayList<String> accounts = Utils.getAccounts(this);
                        if (accounts.size() > 0) {
                            registerForGcm(accounts.get(0));
                        } else {
                            Toast.makeText(getApplicationContext(), "No account found", Toast.LENGTH_LONG).show();
                        }
                    } catch (ActivityNotFoundException e) {
                    }
                } else {
                    // onActivityResult checks only REQUEST_CODE_EMAIL, so a result under this code
                    // is ignored there.
                    int requestCode = 10;
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(check, this, requestCode);
                    dialog.show();
                }	

            }
            else
            {
                // The alert only informs; since IS_REG stays false, registration is tried again
                // the next time onCreate runs.
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setCancelable(true);
                alert.setTitle("Oops!!!");
                alert.setNeutralButton("Okay!", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,int which) {
                    }
                });
                alert.setMessage("You  are not connected to Internet right now! Please check your internet connection");
                alert.show();

            }

        }

    }
    
    /**
     * Shows the blocking progress dialog, then starts background registration only when no id is
     * stored for the current version code. Example: an id saved under version code 3, read while
     * running version 4, comes back empty, so registration runs again.
     */
    public void registerForGcm(String account) {
        this.dialog = ProgressDialog.show(this, "", "Initializing", true);
        this.dialog.setCancelable(false);
        this.dialog.show();
        
        if(checkPlayServices()) {
            gcm = GoogleCloudMessaging.getInstance(this);
            regId = getRegistrationId(getApplicationContext());
    
            if (regId.isEmpty()) {
                registerInBackground(account, false);
            }
        }
    }
    
    /**
     * Same steps as registerForGcm, but for an account name returned with REQUEST_CODE_EMAIL and
     * RESULT_OK; any other request or result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE_EMAIL && resultCode == RESULT_OK) {
            String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            this.dialog = ProgressDialog.show(this, "", "Initilizing", true);
            this.dialog.setCancelable(false);
            this.dialog.show();
            
            if(checkPlayServices()) {
                gcm = GoogleCloudMessaging.getInstance(this);
                regId = getRegistrationId(getApplicationContext());
        
                if (regId.isEmpty()) {
                    registerInBackground(accountName, false);
                }
            }
        }
    }
    
    /**
     * Returns true only when Play Services report SUCCESS. A user-recoverable error also shows the
     * library's resolution dialog, an unrecoverable one is only logged, and both return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        
        if(resultCode != ConnectionResult.SUCCESS) {
            
            if(GooglePlayServicesUtil.isUserRecoverableError(resultCode))
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,  PLAY_SERVICES_RESOLUTION_REQUEST).show();
            else {
                Log.i("GCM", "This device is not supported.");
                
            }
            return false;
        }
        return true;
    }
    
    /**
     * A missing id or a version mismatch returns an empty string, which both callers take as a
     * signal to register again.
     */
    private String getRegistrationId(Context context) {
    	SharedPreferences prefs = getSharedPreferences("GCM",MODE_PRIVATE);
    	
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        Log.e("GCM", "Registration ID In DB"+registrationId);
        if (registrationId.isEmpty()) {
            Log.i("GCM", "Registration not found.");
            return "";
        }

        // a stored id from another app version is discarded
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(getApplicationContext());
        if (registeredVersion != currentVersion) {
            // A mismatch also resets IS_REG so initializeGcm runs on the next launch; the old id
            // stays in the file until storeRegistrationId overwrites it.
            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean(IS_REG, false);
        	ed.commit();
        	ed.clear();
            return "";
        }
        return registrationId;
    }

    
    /**
     * doInBackground returns an empty string on success or an error text on failure, and
     * onPostExecute alerts only in the second case. A non-empty id is passed to
     * sendRegistrationIdToBackend from the worker thread, with s_id and is_update unchanged; that
     * method's handlers wrap dialog and alert work in runOnUiThread.
     */
    private void registerInBackground(final String s_id,final boolean is_update) {
        new AsyncTask() {
            @SuppressWarnings("unused")
            @Override
            protected Object doInBackground(Object... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging
                                .getInstance(getApplicationContext());
                    }
                    // register blocks and throws on failure; the exception is caught below and
                    // its message handed to onPostExecute, leaving IS_REG false.
                    regId = gcm.register(GCM_Config.SENDER_ID);


                    Log.e("GCM REGISTRATION ID", regId);

                    // send gcm id to server
                    if (!regId.isEmpty())
                        sendRegistrationIdToBackend(s_id, is_update);

                } catch (Exception ex) {
                    msg = "Error :" + ex.getMessage();

                    ex.printStackTrace();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(Object msg) {
                // A failure here never reaches the backend, whose handlers close the dialog.
                if (!msg.toString().isEmpty()) {
                    dialog.cancel();
                    showAlert("Error!!!", "Sorry, There was some problem registering your device now, Please try later.", false);
                }
            }
        }.execute(null, null, null);

    }
/**
 * Sends email, GCM id and app type as request parameters to the registration URL and expects a
 * JSON object with a "status" field. Example: {"status":"success"} matches case-insensitively and
 * stores the flag, email, id and version; {"status":"fail"} shows the error alert, and a body
 * without "status" throws inside the try, which is only logged, so IS_REG stays false.
 */
private void sendRegistrationIdToBackend(final String s_id,boolean is_update) {


    params = new RequestParams();

    params.put("email",s_id);
    // regId is the field the background task set just before calling this method.
    params.put("gcm_id",regId);
    params.put("app_type",GCM_Config.APP_TYPE);

    Log.e("param", params.toString());

    Api_web.get(GCM_Config.REGISTRATION_URL,params,new AsyncHttpResponseHandler(){

        @Override
        public void onSuccess(String data) {
            try
            {
                Log.d("DATA FROM SERVER", data.toString());
                JSONObject jobject = new JSONObject(data);
                String message = jobject.getString("status");

                if(message.equalsIgnoreCase("SUCCESS"))
                {
                    // The flag and email are written first; storeRegistrationId then saves the id
                    // with the version code, which is the pair getRegistrationId later accepts.
                    SharedPreferences prefs = DrawerMainActivity.this.getSharedPreferences("GCM",MODE_PRIVATE);
                    SharedPreferences.Editor ed = prefs.edit();
                    ed.putBoolean(IS_REG, true);
                    ed.putString(REG_EMAIL, s_id);
                    ed.commit();
                	ed.clear();
                	
                	storeRegistrationId(getApplicationContext(), regId);
                	
                    runOnUiThread(new Runnable() {
                        public void run() {

                            dialog.cancel();
                            
                            // A use_cat string resource equal to "true" in any case opens
                            // PreferenceActivity right after registration succeeds; any other
                            // value ends the flow here.
                            if(getResources().getString(R.string.use_cat).equalsIgnoreCase("true")){
                                startActivity(new Intent(getApplicationContext(), PreferenceActivity.class));
                            }

                        }
                    });

                    
                }
                else
                {
                    runOnUiThread(new Runnable() 
                    {
                        public void run() 
                        {
                        	dialog.cancel();
                        	showAlert("Error!!!", "Sorry, There was some problem registering your device now, Please try later.", false);
                        }
                    });

                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }

        // A network or HTTP failure shows the same alert as a bad status, and IS_REG stays false
        // so the next launch tries again.
        @Override
        public void onFailure(Throwable e, String msg) {

            runOnUiThread(new Runnable() 
            {
                public void run() 
                {
                    dialog.cancel();
                    showAlert("Error!!!", "Sorry, There was some problem registering your device now, Please try later.", false);
                }
            });

        }


        // Runs after both success and failure, so the dialog is also closed when onSuccess throws
        // while parsing the reply.
        @Override
        public void onFinish() {
            dialog.cancel();
        }

    });
}

/**
 * Shows an alert the user cannot cancel; OK closes it and, only when is_preference is true, also
 * opens PreferenceActivity. Every call in this class passes false.
 */
public void showAlert(String title,  String msg, final boolean is_preference)
{
    new AlertDialog.Builder(this).setTitle(title)
    .setMessage(msg).setCancelable(false).setPositiveButton
    ("OK", new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) 
        {
            if(is_preference)
            {
                startActivity(new Intent(getApplicationContext(), PreferenceActivity.class));
            }
            dialog.dismiss();
        }
    }).create().show();

}

/**
 * context supplies only the version code; the preferences come from this activity's own "GCM"
 * file.
 */
private void storeRegistrationId(Context context, String regId) {
	SharedPreferences prefs = getSharedPreferences("GCM",MODE_PRIVATE);
    int appVersion = getAppVersion(context);
    Log.i("GCM", "Saving regId on app version " + appVersion);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(PROPERTY_REG_ID, regId);
    editor.putInt(PROPERTY_APP_VERSION, appVersion);
    editor.commit();
}


/**
 * Static and needs only a Context; returns an empty string until a successful registration has
 * stored the email.
 */
public static String getRegistrationEmail(Context c)
{
    SharedPreferences prefs = c.getSharedPreferences("GCM",Context.MODE_PRIVATE);
    String email = prefs.getString(REG_EMAIL,"");
    return email;
}
/**
 * Version code of this package; a NameNotFoundException is rethrown as an unchecked exception.
 */
private static int getAppVersion(Context context) {
    try {
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0);
        return packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
        throw new RuntimeException("Could not get package name: " + e);
    }
}

/**
 * True only when an active network exists and reports itself connected; no active network gives
 * false.
 */
public static boolean isNetworkAvailable(Context c) {
    ConnectivityManager conMgr = (ConnectivityManager) c.
            getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
    if (netInfo == null || !netInfo.isConnected()) {

        return false;
    }
    return true;
}
    /**
     * Reads the flag from the "prefs" file, not the "GCM" file; MainActivity checks the same file
     * and key.
     */
    private boolean isRegistered()
    {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
        return prefs.getBoolean(IS_REGISTERED,false);
    }
/**
 * Builds the drawer list, toggle and action bar, then picks the first screen: a fresh start shows
 * the lobby, a recreation replays selectItem with the saved position.
 */
private void initializer(Bundle state) {

    actionBar = getActionBar();
    manager = getFragmentManager();
    dLayout = (DrawerLayout) findViewById(R.id.dl_drawerLayout);
    buttonListView = (ListView) findViewById(R.id.lv_channel_List);
    title = getResources().getString(R.string.app_name);
    adapter = new ArrayAdapter<String>(this,R.layout.drawer_list_text,btnName);


    buttonListView.setAdapter(adapter);
    toggle = new ActionBarDrawerToggle(this, dLayout,R.drawable.ic_drawer,
            R.string.app_name,
            R.string.app_name) {
        // Each opening adds one to "count" in the "prefs" file; this class never reads that
        // counter back.
        public void onDrawerOpened(View drawerview) {
            setTitle("Select Menu");
            invalidateOptionsMenu();
            SharedPreferences preference = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            int count = preference.getInt("count",0);
            count = count + 1;
            editor.putInt("count", count);
            editor.commit();

        }
        public void onDrawerClosed(View drawerclose){
            setTitle(title);
            invalidateOptionsMenu();
        }

    };
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setIcon(R.drawable.drawermainicon);
    actionBar.setHomeButtonEnabled(true);
    // Example: on a fresh start mPosition is still 0, so the title becomes "Lobby".
    if(state==null)
    {
        fr =  new LobbyScreen();
        manager.beginTransaction().replace(R.id.fl_content,fr).commit();
        LobbyScreen fragment =  (LobbyScreen)fr;
        // The lobby reports ad clicks to onLobbyScreenAdClick; both places that create a
        // LobbyScreen attach this listener.
        fragment.setOnLobbyScreenAdClickListener(this);

        title = btnName[mPosition];
        setTitle(title);

    }
    else{

        // Going through selectItem also sets the title and reattaches the lobby listener.
        selectItem(state.getInt("key_pos"));

    }


}
    /**
     * Last drawer position that changed the content frame; onSaveInstanceState saves it under
     * "key_pos".
     */
    private int mPosition = 0;
/**
 * Positions come from the six-item list, so they index btnName directly. Each content position
 * replaces the frame with a new fragment instance, and Sign Up is also put on the back stack so
 * Back returns to the previous screen. The title update and drawer close run for every position,
 * Feedback included.
 */
public void selectItem(int position) {
    // Feedback leaves the shown fragment in place, so it is not the position restored after
    // recreation, which would open the browser again.
    if (position != 5)
        mPosition = position;
    switch(position)
    {
        case 0:
            fr = new LobbyScreen();
            manager.beginTransaction().replace(R.id.fl_content, fr).commit();
            LobbyScreen lobbyScreenFragment =  (LobbyScreen)fr;
            lobbyScreenFragment.setOnLobbyScreenAdClickListener(this);
            break;

        case 1:
            fr = new MobileSlotFragment();
            manager.beginTransaction().replace(R.id.fl_content, fr).commit();
            break;

        case 2:
            fr = new BonusesScreen();
            manager.beginTransaction().replace(R.id.fl_content,fr).commit();
            break;
        case 3:
            fr =  new TournamentFragment();
            manager.beginTransaction().replace(R.id.fl_content,fr).commit();
            break;
        case 4:
            // An already registered user only gets a toast; the registration screen still opens.
            if(isRegistered())
            {
                Toast.makeText(getApplicationContext(),"You have already registered",Toast.LENGTH_LONG).show();
            }
            fr =  new RegistrationScreen();
            manager.beginTransaction().replace(R.id.fl_content,fr).addToBackStack(null).commit();
            break;
        case 5:
            Intent feedback = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.game-site.example/contact/"));
            startActivity(feedback);

            break;


    }
    title = btnName[position];

    setTitle(title);
    dLayout.closeDrawer(buttonListView);
}

protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("key_pos",mPosition);
}
@Override
public void onItemClick(AdapterView<?> adapter, View view, int position,
        long id) {
    selectItem(position);

}

@Override
public boolean onOptionsItemSelected(MenuItem item) {


    // The toggle consumes the home button to open or close the drawer; any other item falls
    // through to the default handling.
    return toggle.onOptionsItemSelected(item)?true:super.onOptionsItemSelected(item);

}


@Override
protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Syncing after restore makes the drawer indicator match whether the drawer is open.
    toggle.syncState();
}

@Override
public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    toggle.onConfigurationChanged(newConfig);
}
    /**
     * Only the TopTournament result is used; the other parse callbacks are required by
     * OnParseTaskListener and do nothing here.
     */
    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(List<?> result) {

    }

    @Override
    public void onPostExecute(TopTournament topTournament) {

        // A null result keeps the previous tournament.
        if(topTournament != null)
        {
            this.topTournament = topTournament;
        }
    }

    @Override
    public void onPostExecute(TopSlot topSlot) {

    }

    @Override
    public void onPostExecute(NewSlot newSlot) {

    }


    /**
     * An unregistered user is sent to the registration screen on the back stack. For a registered
     * user, a linktopromotion of "no" in any case opens link in a browser (example: "NO"
     * lowercases to "no"), and any other value shows the slot list.
     */
    public void onLobbyScreenAdClick(String linktopromotion,String link,boolean isRegistered)
    {
        if(isRegistered){

            if(linktopromotion.toLowerCase().contentEquals("no"))
            {
                Intent browser = new Intent(Intent.ACTION_VIEW,Uri.parse(link));
                startActivity(browser);

            }else{
                fr = new MobileSlotFragment();
                manager.beginTransaction().replace(R.id.fl_content, fr).commit();
            }
        }else{
            fr =  new RegistrationScreen();
            manager.beginTransaction().replace(R.id.fl_content,fr).addToBackStack(null).commit();
        }


    }
}
