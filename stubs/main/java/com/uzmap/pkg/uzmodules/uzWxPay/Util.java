/*
 * Stand-in for the APICloud engine's WeChat pay module (which no registry serves): the WeChat app
 * id the app is configured with, the manifest's <meta-data android:name="wx_appid">.
 */
package com.uzmap.pkg.uzmodules.uzWxPay;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {

	public static String getAppId(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("wx_appid");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
