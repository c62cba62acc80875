/*
 * Shows a full-screen menu of buttons in a font from the app's assets, and opens the registration
 * fragment both at start and on any button click while the "prefs" registered flag is unset; once
 * it is set, three of the buttons start the news, promotions and casino-games screens.
 */
package com.miretia.freeslots;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.miretia.freeslots.fragments.RegistrationScreen;

public class MainActivity extends Activity implements View.OnClickListener{

	Button btnNews;
	Button btnPromotions; 
	Button btnCasinoGames;
	Button btnMyaccount;
	Button btnMobileoffer;
	Button btnTournaments;
	public static final String PREFS_NAME = "prefs";
	public static final String IS_REGISTERED = "isRegistered";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_main);
        initialize();
        showRegistrationScreen();
     
      
    }
   /**
    * The fragment is put on the back stack, so Back removes it and returns to the buttons.
    */
   private void showRegistrationScreen()
   {
	   getFragmentManager().beginTransaction().replace(R.id.fl_content, new RegistrationScreen()).addToBackStack(null).commit();
   }
   private boolean isRegistered()
   {
	   SharedPreferences sp = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
	   return sp.getBoolean(IS_REGISTERED, false);
   }

   
    /**
     * Only the news, casino-games and promotions buttons get this activity as click listener; the
     * account, mobile-offers and tournaments buttons are only styled here.
     */
    private void initialize() {
    	
    	btnNews = (Button)findViewById(R.id.btnNews);
    	// The typeface is loaded once from the asset and shared by all six buttons.
    	Typeface type = Typeface.createFromAsset(getAssets(),"ROCK.TTF");
    	btnNews.setTypeface(type);
    	btnNews.setOnClickListener(this);
    	btnCasinoGames = (Button)findViewById(R.id.btnCasinoGames);
    	btnCasinoGames.setTypeface(type);
    	btnCasinoGames.setOnClickListener(this);
    	btnPromotions = (Button)findViewById(R.id.btnPromotions);
    	btnPromotions.setTypeface(type);
    	btnPromotions.setOnClickListener(this);
    	btnMyaccount = (Button)findViewById(R.id.btnAccount);
    	btnMyaccount.setTypeface(type);
    	btnMobileoffer = (Button)findViewById(R.id.btnMobileOffers);
    	btnMobileoffer.setTypeface(type);
    	btnTournaments = (Button)findViewById(R.id.Tournaments);
    	btnTournaments.setTypeface(type);
	}
	@Override
	public void onClick(View v) {
		// The flag is read on every click, so a registration takes effect without restarting this
		// activity.
		if(!isRegistered()){
			showRegistrationScreen();
		}else{

			switch (v.getId()) {
			case R.id.btnNews:
				Intent newsScreen = new Intent(MainActivity.this, NewsScreen.class);
				startActivity(newsScreen);
				break;
			case R.id.btnPromotions:
	               
				Intent promotions = new Intent(MainActivity.this, PromotionScreen.class);
				startActivity(promotions);
				break;
	           
			case R.id.btnCasinoGames:
				Intent casinoGamesTypes = new Intent(MainActivity.this, CasinoGamesTypes.class);
				startActivity(casinoGamesTypes);
				break;

			}
		}
		
		
	}

    }
