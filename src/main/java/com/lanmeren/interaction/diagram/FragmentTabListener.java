package com.lanmeren.interaction.diagram;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.Log;

public   final class FragmentTabListener implements ActionBar.TabListener
{
	 private final Activity activity;
	 private final String fragmentTag;
	 private final Class fragmentClass;
	 private Fragment fragment;
	 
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
	  		
	  		 logTag = getClass().getName().toString();
	 }
	 
	 /**
	  * The first call creates the fragment from fragmentClass and adds it to android.R.id.content
	  * under fragmentTag; later calls reuse that instance.
	  */
	 @Override
	 public final void a(FragmentTransaction ft) {
		  if (fragment == null) {
			  log("ontabselected: fragment = null");
		   fragment = Fragment.instantiate(activity,fragmentClass.getName());
		   ft.add(android.R.id.content, fragment, fragmentTag);
		  } else {
			  log("ontabselected: fragment not null");
		   ft.c(fragment);
		  }
	 }
	 
	 @Override
	 public final void a(ActionBar.Tab tab, FragmentTransaction ft) {
		 // Only the "INPUT" tab swaps its fragment for a freshly created instance of
		 // fragmentClass.
		 if (tab.c().equals("INPUT"))
		 {
			 log("tabreselectd");
			 ft.a(fragment);
			 fragment = Fragment.instantiate(activity,fragmentClass.getName());
			 ft.add(android.R.id.content, fragment, fragmentTag);
		 }
	 }
	 
	 @Override
	 public final void b(FragmentTransaction ft) {
	     ft.b(fragment);
	 }
	}
