/*
 * Stand-in for the APICloud engine (a host program no registry serves): the web view that shows
 * the page a module runs on. It only knows the Activity that shows it.
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;

import com.uzmap.pkg.uzkit.UZUtility;

public class UZWebView {

	private final Activity activity;

	public UZWebView(Activity activity) {
		this.activity = activity;
		UZUtility.appContext = activity.getApplicationContext();
	}

	public Activity getActivity() {
		return activity;
	}
}
