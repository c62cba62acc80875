/*
 * Collects a name, an email and a country from a form and posts them to a registration endpoint
 * from a background task. Each click on the submit button starts RegisterUserTask, which shows a
 * progress dialog and runs registerUser off the main thread. It then reports the outcome in a
 * toast. On success it sets an isRegistered flag in the "prefs" shared preferences and replaces
 * the content with a LobbyScreen. It also listens for the lobby's ad clicks, which either open a
 * link in a browser or show MobileSlotFragment.
 */
package com.miretia.freeslots.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.miretia.freeslots.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class RegistrationScreen extends Fragment implements
		View.OnClickListener {
	
	Activity mActivity;
	EditText etName,etEmail,etPassword,etUserName;
	Spinner countries;
	Button btnSubmit;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		this.mActivity = activity;
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.registration_screen, container,false);
		
		etName = (EditText) v.findViewById(R.id.etName);
		etEmail = (EditText) v.findViewById(R.id.etEmail);		
		
		btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
		
		countries = (Spinner) v.findViewById(R.id.countries);
		// The spinner entries come from the countries string array resource; the text of the
		// selected entry is what gets sent as the country.
		ArrayAdapter<CharSequence> countryAdapter = ArrayAdapter.createFromResource(mActivity, R.array.countries, android.R.layout.simple_spinner_item);
		countries.setAdapter(countryAdapter);
		return v;
	}
	@Override
	public void onClick(View view) {
		// Every click starts a separate task, so repeated taps send repeated requests.
		new RegisterUserTask().execute();		
	}
	/**
	 * Called from doInBackground. Returns true only when the server answers with status 200. Any
	 * other status, or any exception thrown while encoding or sending, yields false after the
	 * stack trace is printed.
	 */
	private boolean registerUser(){
		String name,email,country;
		name = etName.getText().toString();
		email = etEmail.getText().toString();
		// trim strips surrounding whitespace from the entry text before it is sent.
		country = countries.getSelectedItem().toString().trim();
		
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("name", name));
		pairs.add(new BasicNameValuePair("email", email));
		pairs.add(new BasicNameValuePair("country", country));
		
		String finalUrl = "https://www.gameportal.example/android-app/add_user.php";
		try{
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(finalUrl);
			// The pairs go out as a URL-encoded form body with the fields name, email and country,
			// in that order.
			httpPost.setEntity(new UrlEncodedFormEntity(pairs));
			HttpResponse response = httpClient.execute(httpPost);
			StatusLine status = response.getStatusLine();
			if (status.getStatusCode() == 200) {
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return false;
	}
	
	private void notifyUser(String message){
		Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
	}
	
	private void updateSharedPrefs(){
		// commit writes the flag synchronously, so it is stored before the lobby is shown.
		mActivity.getSharedPreferences("prefs", Activity.MODE_PRIVATE).edit().putBoolean("isRegistered", true).commit();
	}
	
	/**
	 * The task is also the lobby's ad click listener, so lobby clicks reach this fragment's
	 * startActivity and fragment manager.
	 */
	private class RegisterUserTask extends AsyncTask<Void, Void, Boolean> implements LobbyScreen.OnLobbyScreenAdClickListener{
		
		ProgressDialog mProgressDialog;
		
		protected void onPreExecute() {
			super.onPreExecute();
			this.mProgressDialog = ProgressDialog.show(mActivity, "Registration", "Registration in progress...");
		};

		@Override
		protected Boolean doInBackground(Void... params) {
			return registerUser();
		}
		
		protected void onPostExecute(Boolean result) {
			mProgressDialog.dismiss();
			// Unboxing is safe here because registerUser returns a primitive boolean, so
			// doInBackground never yields null.
			if(result){
				notifyUser("Registered Successfully");
				updateSharedPrefs();
				LobbyScreen screen = new LobbyScreen();
				getFragmentManager().beginTransaction().replace(R.id.fl_content, screen).commit();
				// commit only schedules the replace, so setting the listener right after it still
				// takes effect before the lobby's lifecycle runs.
				screen.setOnLobbyScreenAdClickListener(this);
			}else{
				notifyUser("Coundn't register...");
			}			
			super.onPostExecute(result);
		}

		@Override
		public void onLobbyScreenAdClick(String linktopromotion, String link,
				boolean isRegistered) {
			
			// The check ignores case, so "No" or "NO" opens the link in a browser. Any other
			// value, including "yes", shows the slot grid, which is not added to the back stack.
			if(linktopromotion.toLowerCase().contentEquals("no")){
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(link));
				startActivity(intent);
			}else{
				getFragmentManager().beginTransaction().replace(R.id.fl_content, new MobileSlotFragment()).commit();
			}
			
		}
	}
}
