/*
 * Stand-in for the APICloud engine (a host program no registry serves): its path helpers. The
 * engine's schemes map onto the app: cache:// to the cache dir, fs:// to the files dir, widget://
 * to the widget's assets; any other path stays as it is.
 */
package com.uzmap.pkg.uzkit;

import android.content.Context;
import android.text.TextUtils;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UZUtility {

	private static final String ASSET = "android_asset/";

	/** The app's context, set when the engine makes its first UZWebView. */
	public static Context appContext;

	public static String makeRealPath(String path, UZWebView widget) {
		if (TextUtils.isEmpty(path)) {
			return path;
		}
		Context context = widget.getActivity();
		if (path.startsWith("cache://")) {
			return new File(context.getCacheDir(), path.substring(8)).getPath();
		} else if (path.startsWith("fs://")) {
			return new File(context.getFilesDir(), path.substring(5)).getPath();
		} else if (path.startsWith("widget://")) {
			return "file:///" + ASSET + "widget/" + path.substring(9);
		}
		return path;
	}

	public static InputStream guessInputStream(String path) throws IOException {
		int asset = path.indexOf(ASSET);
		if (asset >= 0) {
			return appContext.getAssets().open(path.substring(asset + ASSET.length()));
		}
		return new FileInputStream(path);
	}
}
