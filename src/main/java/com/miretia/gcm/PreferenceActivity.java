/*
 * Shows a settings screen whose multi-select "cat" list lets the registered user pick categories.
 * If the use_cat string resource reads "true", onCreate fetches getCategories.php for the user's
 * email and fills the list from the JSON reply. On first run it then selects every category, saves
 * that selection and opens the list. Each later change goes through updatePreference to
 * setCategories.php, which marks first run done in the "GCM" preferences after a SUCCESS reply.
 * param is created only in that branch and reused by updatePreference; otherwise the list is
 * disabled with a notice.
 */
package com.miretia.gcm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.Adapter;

import com.miretia.freeslots.DrawerMainActivity;
import com.miretia.freeslots.R;
import com.h6ah4i.android.compat.preference.MultiSelectListPreferenceCompat;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreferenceActivity extends android.preference.PreferenceActivity {


    /**
     * The category list; its entries and values are replaced once the fetch finishes.
     */
    MultiSelectListPreferenceCompat cat;
    /**
     * Display names from cat_name, parallel by index with value, which holds the matching id
     * strings.
     */
    CharSequence[] key;
    CharSequence[] value;
    /**
     * Built in onCreate and reused by updatePreference, which overwrites email and adds cat, so it
     * relies on onCreate having created it.
     */
    RequestParams param;
    private String mOrigSummaryText;
    String mypref;
    /**
     * One non-cancelable dialog shared by the fetch and by each change.
     */
    ProgressDialog mProgressDialog;
    SharedPreferences sp;
    /**
     * A single editor, reused for every commit of the first-run flag.
     */
    SharedPreferences.Editor edit;
    /**
     * Key of a flag that stays false until setCategories.php replies SUCCESS; while false, each
     * successful load reselects all categories.
     */
    String IS_CAT_INIT = "is_cat_init";


   
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences);
        
        sp = getSharedPreferences( "GCM", MODE_PRIVATE);
        edit= sp.edit();
        
        mProgressDialog=new ProgressDialog(PreferenceActivity.this);       
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);
        
        cat = (MultiSelectListPreferenceCompat) findPreference("cat");
        
        // Compared ignoring case, so "TRUE" also enables categories.
        if(getResources().getString(R.string.use_cat).equalsIgnoreCase("true")) {
	        mProgressDialog.show();
	        
	        param=new RequestParams();
	        param.put("email", DrawerMainActivity.getRegistrationEmail(getApplicationContext()));
	        
	        Api_web.get("getCategories.php", param, new AsyncHttpResponseHandler(){
	           
	        	@Override
	            public void onSuccess(String response) {
	            	// Every id in the reply; used as the full selection on first run.
	            	Set<String> mValues = new HashSet<String>();
	            	
	            	try {
					
	            				
	            				// Expects an array of objects with cat_name and id; e.g.
	            				// [{"cat_name":"News","id":"3"}] gives key {"News"}, value {"3"},
	            				// mValues {"3"}.
	            				JSONArray ja = new JSONArray(response);
	            				
	            				key= new CharSequence[ja.length()];
	            				value= new CharSequence[ja.length()];
	            				
	            				for(int x=0; x<ja.length(); x++) { 
	            				
	            					key[x]=ja.getJSONObject(x).getString("cat_name");
	            					value[x]=ja.getJSONObject(x).getString("id");
	            					mValues.add(ja.getJSONObject(x).getString("id"));
	            				
	            				}
	            				
	            			
	            	
	            		
	            	
						
					} catch (Exception e) {
						// An answer that can't be read whole is a failed load: no entries and no
						// first-run save.
						onFailure(e, response);
						return;
					}
	            	
	                // Reached only after the whole array parsed, so entries and values have equal
	                // length.
	                cat.setEntries(key);
	                cat.setEntryValues(value);
	                mProgressDialog.cancel();
	                
	                mOrigSummaryText = cat.getSummary().toString();
	
	                // First run: select all categories and open the selection screen
	                if(!sp.getBoolean(IS_CAT_INIT, false)){
		                // The dialog is already closed here, so this first save runs without it
		                // and reports its result by alert.
		                updatePreference(makeSummaryText("", mValues));
		                cat.setValues(mValues);
		                openPreference("cat");
	                }
	                	
	            }

	            @Override
	    		public void onFailure(Throwable error, String content) {
	    			super.onFailure(error, content);
	    			
	    			
	    			// Empty arrays rather than null leave the list with no choices.
	    			key= new CharSequence[0];
    				value= new CharSequence[0];
    				cat.setEntries(key);
	                cat.setEntryValues(value);
	                mProgressDialog.cancel();
	                
	                
	    			
	    		}

	        });
 
	        // Registered only when categories are enabled.
	        cat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){

	            @SuppressWarnings("unchecked")
	            public boolean onPreferenceChange(Preference preference,Object newValue)
	            {	mProgressDialog.show();                 
	                // The multi-select list hands over the new Set of ids; makeSummaryText ignores
	                // the empty base.
	                mypref = makeSummaryText("", (Set<String>) newValue);
	                updatePreference(mypref);
	             
	                // Returning true keeps the new selection locally whatever the server later
	                // answers.
	                return true;
	            }

	        });
        }
        else {
        	
        	// No fetch happens here, so param stays null and no change listener is set.
        	cat.setEnabled(false);
        	cat.setSummary("Categories selection is disabled by Admin!");
        	
        	
        }

    }


 



	/**
	 * Depth-first search, from root or from the top screen when root is null, for the screen that
	 * directly holds the preference with this key. The first match wins, and null means the key
	 * was not found.
	 */
	private PreferenceScreen findPreferenceScreenForPreference(String key, PreferenceScreen root) {
        if(root == null)
            root = getPreferenceScreen();

        Adapter listAdapter = root.getRootAdapter();
        String curKey = "";
        for (int i = 0; i < listAdapter.getCount(); i++) {
            curKey = ((Preference) listAdapter.getItem(i)).getKey();
            // Some items have a null key, hence the check.
            if (curKey != null && curKey.equals(key))
                return root;

            // Exact class match, so subclasses of PreferenceScreen are not searched.
            if (listAdapter.getItem(i).getClass().equals(PreferenceScreen.class)) {
                PreferenceScreen nextRoot = findPreferenceScreenForPreference(key, (PreferenceScreen) listAdapter.getItem(i));
                if (nextRoot != null)
                    return nextRoot;
            }
        }

        return null;
    }


    /**
     * Sends the selection as "cat" along with the email. A SUCCESS status sets IS_CAT_INIT once
     * and shows an alert; any other status only closes the progress dialog, and an unreadable
     * answer also shows the "Fail" alert.
     */
    private void updatePreference(String data)
    {
    	// Overwrites the email put earlier into the shared param.
    	param.put("email", DrawerMainActivity.getRegistrationEmail(getApplicationContext()));
        param.put("cat", data);

        Api_web.get("setCategories.php", param, new AsyncHttpResponseHandler(){
           
        	@Override
            public void onSuccess(String response) {
                 
            	try {
            			Log.d("SET CATEGORIES", response);
            			// Closed before parsing, so it goes away whatever the reply holds.
            			mProgressDialog.cancel();
            			JSONObject jObj = new JSONObject(response);
            			String status = jObj.getString("status");
            			if(status.equalsIgnoreCase("SUCCESS")) {
            				
            				// Written only the first time; later successes leave the flag alone.
            				if(!sp.getBoolean(IS_CAT_INIT, false)){
            					edit.putBoolean(IS_CAT_INIT, true);
            					edit.commit();
            				}
            				
            				showAlert("Success", "Your Preference Updated!");
            			}
            			
            		} catch (Exception e) { 
            			showAlert("Fail", "There is some problem. please try again later!");
            		}
                	
                
            }

            @Override
    		public void onFailure(Throwable error, String content) {
    			super.onFailure(error, content);
    			
    			// The dialog may not be showing, as in the first-run save.
    			if(mProgressDialog.isShowing())
    				mProgressDialog.cancel();
    			
    			showAlert("Fail", "There is some problem. please try again later!");
    			
    		}

        });


    }
    
    /**
     * Opens the preference as if tapped: finds its containing screen and clicks the position given
     * by the preference's order; does nothing if no screen holds the key.
     */
    private void openPreference(String key)
    {
        PreferenceScreen pref_screen = findPreferenceScreenForPreference(key, null);

        if(pref_screen != null) {
            int index = findPreference(key).getOrder();
            pref_screen.onItemClick(null, null, index, 0);
        }
    }


	    /**
	     * Ignores base and returns Utils.sortedToString of the set; this string is what
	     * setCategories.php receives as cat.
	     */
	    public static String makeSummaryText(String base, Set<String> value)
	    {
	    	
	    	
	        return Utils.sortedToString(value);
	    	
	    }
	
	
	    
	    /**
	     * Builds and shows a dialog whose only button, OK, just dismisses it.
	     */
	    public void showAlert(String title, String msg){
			
			AlertDialog.Builder alertDialogBuilder = new  AlertDialog.Builder(this);
			
			alertDialogBuilder
				.setTitle(title)
				.setMessage(msg)
				
				.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.dismiss();
					}
				});
			
						
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	
    
    
}
