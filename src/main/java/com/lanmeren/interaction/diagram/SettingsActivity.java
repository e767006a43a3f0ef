/*
 * Shows a new SettingsFragment in the settings layout's container on each creation; Main opens
 * this for a result and then returns to its input tab.
 */
package com.lanmeren.interaction.diagram;

import android.app.Activity;
import android.os.Bundle;

public class SettingsActivity extends Activity {

	SettingsFragment settingsFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingslayout);
		settingsFragment=new SettingsFragment();
		getFragmentManager()
		.beginTransaction()
		.replace(R.id.fragmentContainer_settings, settingsFragment)
		.commit();
	}
	
	
}
