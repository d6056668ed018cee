/*
 * Stand-in for the APICloud engine (a host program no registry serves): the base of a module. The
 * engine makes it on the page's UZWebView; whoever plays the engine hands the result of an
 * activity the module started to onActivityResult.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzkit.UZUtility;

public class UZModule {

	private final UZWebView webView;

	public UZModule(UZWebView webView) {
		this.webView = webView;
	}

	public Activity activity() {
		return webView.getActivity();
	}

	public Context context() {
		return webView.getActivity();
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		activity().startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** The widget the page belongs to: here, the web view that shows it. */
	public UZWebView getWidgetInfo() {
		return webView;
	}

	public String makeRealPath(String path) {
		return UZUtility.makeRealPath(path, webView);
	}
}
