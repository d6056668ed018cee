/*
 * Receives the WeChat SDK's payment callback, rebroadcasts its result code inside the app, and
 * then closes. Both onCreate and onNewIntent hand their intent to the IWXAPI, which calls onResp.
 */
package com.zalriza.ojz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWxPay.Util;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI mWxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appid = Util.getAppId(getApplicationContext());
		mWxApi = WXAPIFactory.createWXAPI(this, appid);
		mWxApi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current when this activity is reused for a later callback.
		setIntent(intent);
		mWxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("wxPay", resp.errCode + "");
		Log.e("wxPay", resp.errStr + "");
		Intent intent = new Intent();
		intent.putExtra("errCode", resp.errCode);
		// The action name includes the package name, so a receiver must register for that exact
		// string and read the errCode extra.
		intent.setAction(getPackageName() + ".weixinpay");
		sendBroadcast(intent);
		finish();
	}
}
