/*
 * Builds a pay result as WeChat's SDK delivers it through payResult, starts WXPayEntryActivity
 * with it, and records the errCode of each weixinpay broadcast the application receives. Each test
 * idles the main looper before checking, so broadcasts waiting on it are delivered first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.zalriza.ojz.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** WeChat hands the app a pay result; the app gets its errCode as a broadcast. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

	/**
	 * The receiver fills this list in the order the broadcasts arrive.
	 */
	private final List<Integer> errCodes = new ArrayList<>();

	@Before
	public void listen() {
		Application app = RuntimeEnvironment.getApplication();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A broadcast without errCode would record 1, a value no test sends, so a missing
				// extra shows up as a mismatch.
				errCodes.add(intent.getIntExtra("errCode", 1));
			}
		}, new IntentFilter("com.zalriza.ojz.weixinpay"), Context.RECEIVER_EXPORTED);
	}

	@Test
	public void aPayResultIsBroadcastAndTheScreenCloses() {
		WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
				TakePicCutOutExample.payResult(-2)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(-2), errCodes);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aResultForTheScreenAlreadyThereComesThroughOnNewIntent() {
		ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class,
				TakePicCutOutExample.payResult(0)).setup();
		// newIntent hands a second result to the same running activity, so the list must hold both
		// codes in order: 0, then -1.
		controller.newIntent(TakePicCutOutExample.payResult(-1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(0, -1), errCodes);
	}
}
