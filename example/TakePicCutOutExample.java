import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.dorrobex.ocr.ui.camera.CameraActivity;
import com.dorrobex.takepic.zhaofei.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.zalriza.ojz.wxapi.WXPayEntryActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: plays the APICloud engine, the user and the WeChat app under Robolectric. It loads
 * the module that module.json names on a host activity's UZWebView, calls jsmethod_METHOD with
 * PARAMS, takes the picture PHOTO on the camera screen the module opens, confirms on each screen
 * that asks, and prints what reaches the JS callback. With METHOD wxPay it sends WeChat's pay
 * result ERRCODE to WXPayEntryActivity and prints the broadcast the app gets.
 *
 * mvn -q test -Dtest=TakePicCutOutExample -Dmethod=METHOD -Dparams=PARAMS -Dphoto=PHOTO -DerrCode=ERRCODE
 */
@RunWith(RobolectricTestRunner.class)
public class TakePicCutOutExample {

	@Test
	public void run() throws Exception {
		String method = System.getProperty("method", "openIDCardCut");
		if ("wxPay".equals(method)) {
			Application app = RuntimeEnvironment.getApplication();
			// Registered before the pay screen is built, so its broadcast is not missed. The
			// action is the app's package name plus ".weixinpay", the same one
			// WXPayEntryActivityTest listens for.
			app.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// A missing errCode prints as 0, the same as a success.
					System.out.println("broadcast: " + intent.getAction() + " errCode " + intent.getIntExtra("errCode", 0));
				}
			}, new IntentFilter(app.getPackageName() + ".weixinpay"), Context.RECEIVER_EXPORTED);
			Robolectric.buildActivity(WXPayEntryActivity.class, payResult(Integer.getInteger("errCode", 0))).setup();
			// Delivers the queued broadcast before the method returns.
			shadowOf(Looper.getMainLooper()).idle();
			return;
		}
		// Set before the call, because the call opens the camera screen that takes this picture.
		System.setProperty("camera.picture", System.getProperty("photo", "src/test/data/photo.jpg"));
		Call call = takePicture(method, new JSONObject(System.getProperty("params", "{}")));
		// Fails if nothing called back. decodeFile gives null for a file it cannot read, and the
		// next line then fails.
		Bitmap cut = BitmapFactory.decodeFile(call.callbacks.get(0).getString("filePath"));
		System.out.println("saved: a JPEG of " + cut.getWidth() + " x " + cut.getHeight());
	}

	/** Calls the JS method, then takes the picture and confirms on each screen that asks. */
	public static Call takePicture(String method, JSONObject params) throws Exception {
		// The constructor already calls the JS method, so the module has asked for its screen
		// before open() looks for it.
		Call call = new Call(method, params);
		call.open();
		call.press(R.id.take_photo_button);
		call.confirm();
		return call;
	}

	/** The intent by which the WeChat app hands the app a pay result, built by WeChat's own SDK. */
	public static Intent payResult(int errCode) {
		Application app = RuntimeEnvironment.getApplication();
		PayResp resp = new PayResp();
		resp.errCode = errCode;
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = WXPayEntryActivity.class.getName();
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		// The SDK takes the sender from this context, so the intent names WeChat's package, not
		// the app's.
		MMessageActV2.send(new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "com.tencent.mm";
			}
		}, args);
		// Robolectric only records the start. This takes the recorded intent off the queue, so the
		// next call sees the next one.
		return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
	}

	/** One JS call, as the engine makes it: the camera screen it opens, and what reaches the JS callback. */
	public static class Call {
		/**
		 * Field initialisers run before the constructor body, so the module below gets this host.
		 */
		public final Activity host = Robolectric.setupActivity(Activity.class);
		public final List<JSONObject> callbacks = new ArrayList<>();
		public final UZModule module;
		public int requestCode;
		public ActivityController<CameraActivity> camera;

		public Call(String method, JSONObject params) throws Exception {
			// Only the first module in module.json is used, and the file is read from the working
			// directory.
			JSONObject entry = new JSONObject(new String(Files.readAllBytes(Paths.get("module.json"))))
					.getJSONArray("modules").getJSONObject(0);
			// The module class needs a public constructor that takes a UZWebView.
			module = (UZModule) Class.forName(entry.getString("class")).getConstructor(UZWebView.class)
					.newInstance(new UZWebView(host));
			// The method must be public and take just a UZModuleContext. Anything it throws
			// arrives wrapped in an InvocationTargetException.
			module.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module,
					new UZModuleContext(params, (ret, err, delete) -> {
						System.out.println("callback: " + ret + (err == null ? "" : " " + err));
						callbacks.add(ret);
					}));
		}

		/** Starts the activity the module asked for, with the camera permission granted. */
		public CameraActivity open() {
			// This is null, and the next line fails, when the module started no activity for a
			// result.
			ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
			requestCode = started.requestCode;
			// Granted before the screen is created, so onCreate asks for nothing and onResume
			// starts the camera.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
			camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup();
			return camera.get();
		}

		/** Presses the button with this id on the screen that shows. */
		public void press(int id) {
			// Only the first visible screen gets the press. When none is visible, nothing happens.
			for (int container : new int[] { R.id.take_picture_container, R.id.crop_container, R.id.confirm_result_container }) {
				View screen = camera.get().findViewById(container);
				if (screen.getVisibility() == View.VISIBLE) {
					screen.findViewById(id).performClick();
					// Runs what the click posted, such as the picture the camera hands back.
					shadowOf(Looper.getMainLooper()).idle();
					return;
				}
			}
		}

		/** Confirms on each screen that asks until the camera screen closes, then hands on its result. */
		public void confirm() {
			// Each press must move the screens on. A press that changes nothing repeats for ever.
			while (!camera.get().isFinishing()) {
				press(R.id.confirm_button);
			}
			finish();
		}

		/** Hands the camera screen's result to the module, as the engine does. */
		public void finish() {
			ShadowActivity shadow = shadowOf(camera.get());
			// Without a setResult call, the code is RESULT_CANCELED and the intent is null.
			module.onActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
		}
	}
}
