/*
 * Drives ActionBar tab switching with one fragment per tab. On first selection the fragment is
 * created and added to the activity's content view. It is detached when the tab is left and
 * reattached on later selections, so the same instance survives tab changes. Reselecting the tab
 * whose text is INPUT replaces it with a fresh instance instead.
 */
package com.lanmeren.interaction.diagram;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.util.Log;

public   final class FragmentTabListener implements ActionBar.TabListener
{
	 private final Activity activity;
	 private final String fragmentTag;
	 private final Class fragmentClass;
	 /**
	  * Null until the first onTabSelected; onTabUnselected and onTabReselected rely on it having
	  * been set there.
	  */
	 private Fragment fragment;
	 
	 /**
	  * Debug logging is on by default and tagged with the concrete class name, which the
	  * constructor sets.
	  */
	 boolean logEnabled = true;
	 String logTag; 
	 
	 private void log(String entry)
	 {
		 if (logEnabled)
		 {
			 Log.d(logTag,entry);
		 }
	 }
	 
	 public FragmentTabListener(Activity activity, String tag, Class clss) {
		 this.activity = activity;
	  		this.fragmentTag = tag;
	  		this.fragmentClass = clss;
	  		
	  		 logTag = getClass().getName();
	 }
	 
	 @Override
	 public final void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		  if (fragment == null) {
			  log("ontabselected: fragment = null");
		   fragment = Fragment.instantiate(activity,fragmentClass.getName());
		   ft.add(android.R.id.content, fragment, fragmentTag);
		  } else {
			  log("ontabselected: fragment not null");
		   ft.attach(fragment);
		  }
	 }
	 
	 @Override
	 public final void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		 if (tab.getText().equals("INPUT"))
		 {
			 log("tabreselectd");
			 ft.remove(fragment);
			 fragment = Fragment.instantiate(activity,fragmentClass.getName());
			 ft.add(android.R.id.content, fragment, fragmentTag);
		 }
	 }
	 
	 @Override
	 public final void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	     ft.detach(fragment);
	 }
	}
