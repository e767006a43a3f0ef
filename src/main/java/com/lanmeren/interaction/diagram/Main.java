/*
 * Builds an action bar with two tabs, INPUT and DIAGRAM, each backed by a FragmentTabListener. It
 * also saves the screen's portrait width as a string preference. The options menu either opens
 * SettingsActivity for a result or shows an about dialog. On return from settings,
 * onActivityResult only raises tabSwitchPending; onPostResume then selects the input tab and
 * clears the flag, so the switch happens after the activity has resumed. All logging goes through
 * log(), which logEnabled gates.
 */
package com.lanmeren.interaction.diagram;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class Main extends Activity
	{

	 /**
	  * Gate for log(); when false, every message from this class is dropped.
	  */
	 private boolean logEnabled=true;

		private void log(String message) {
			
			if(this.logEnabled) {
				Log.i(tag, message);
			}
			
		}
	
String tag="Main";

public Main() {
}
    DisplayMetrics metrics;
    Configuration configuration;
    ActionBar actionBar;
    ActionBar.Tab inputTab;
    ActionBar.Tab resultTab;
    boolean tabSwitchPending=false;

    	final int barLimit=31;

    /**
     * Must be a compile-time constant because onActivityResult uses it as a case label; the same
     * value goes to startActivityForResult.
     */
    final int settingsRequestCode = 11;

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code is checked, so a return from settings counts whatever resultCode
		// says.
		switch(requestCode) {
		case settingsRequestCode:
			log("done with settings..");
			log("should set current tab to tab_in..");
			// onActivityResult runs before onResume, so the tab change is deferred to onPostResume
			// through this flag.
			tabSwitchPending=true;
			log("tab_in should be currently selected");
			break;
		}
		
		
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // No fragments are restored from a saved state: the tabs below add their own.
        super.onCreate(null);
		// Setup runs on every creation, so a recreated activity gets its tabs again.
		if (savedInstanceState != null) {
			log("Main: onCreate: savedinstancestate not null");
		}
			// With readAgain false, defaults from the preference XML are written only the first
			// time, so values the user has changed are kept.
			PreferenceManager.setDefaultValues(this, R.xml.preference, false);

			actionBar = getActionBar();
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
			actionBar.setDisplayShowTitleEnabled(false);
			inputTab = actionBar
					.newTab()
					.setText("INPUT")
					.setTabListener(new FragmentTabListener(Main.this, "Inputtab",
							InputFragment.class));
			// Added first, so the input tab becomes the selected tab when the bar is built.
			actionBar.addTab(inputTab);
			resultTab=actionBar.newTab().setText("DIAGRAM")
					.setTabListener(new FragmentTabListener(Main.this, "Resulttab",
							InteractionDiagramFragment.class));
			actionBar.addTab(resultTab);

			SharedPreferences sharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(Main.this);
			SharedPreferences.Editor prefsEditor = sharedPrefs.edit();

			metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		log(String.valueOf(metrics.widthPixels));
		configuration=this.getResources().getConfiguration();
		log(String.valueOf(configuration.orientation));
		// Stores the portrait width in either orientation: on a 1080x1920 screen, portrait reads
		// widthPixels 1080 and landscape reads heightPixels 1080, so the preference holds "1080"
		// both ways.
		if(configuration.orientation==Configuration.ORIENTATION_PORTRAIT) {
			prefsEditor.putString(getString(R.string.WIDTHPIXEL_PREF),String.valueOf(metrics.widthPixels));
		}else {
			prefsEditor.putString(getString(R.string.WIDTHPIXEL_PREF),String.valueOf(metrics.heightPixels));
		}
			// apply() updates the in-memory preferences at once and writes to disk in the
			// background.
			prefsEditor.apply();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mnuInflater=getMenuInflater();
		mnuInflater.inflate(R.menu.options_menu, menu);
	    return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	      switch (item.getItemId()) {
	      case R.id.preference_id:
	        Intent intent = new Intent(this, SettingsActivity.class);
	        // The result comes back to onActivityResult under settingsRequestCode.
	        startActivityForResult(intent, settingsRequestCode);
	        return true;
	      case R.id.about:
	    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    		String message="This app will display the interaction diagram of a rectangular column per chosen design code.  The area of bars in compression and within the concrete stress block is deducted in computing the concrete total force ang bending moment.  ACI318 and AS3600 code capacity is based on a rectangular stress block, and EC2 is based on parabola-rectangle. Strain limit for bars in extreme tension is 0.005.  Pls refer to relevant standard for the required material ductility to which this application assumes in design.\n"
	    				+ " \nDISCLAIMER \nIn using this app, you accept and understand that no warranty is expressed or "
	    				+ "implied as to the accuracy of the result.";
	    		builder.setMessage(message);
	    			    		
	            // A null listener means OK just dismisses the dialog.
	            builder.setNeutralButton("OK", null);
	            
	            AlertDialog alert = builder.create();
	            alert.show();
	            return true;
	        
	      default:
	        return super.onOptionsItemSelected(item);
	      }
	}
    
	@Override
	protected void onPause() {
		super.onPause();
		log("onpause fired");
		
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		log("main: onpostresume");
		if(tabSwitchPending) {
			actionBar.selectTab(inputTab);
			log("select tab_in");
		}
		
		// Cleared on every post-resume, so a later resume does not reselect the input tab unless
		// settings has just returned.
		tabSwitchPending=false;

	}

	@Override
	protected void onResume() {
		super.onResume();
		log("onresme fired");
		
	}

	
}
