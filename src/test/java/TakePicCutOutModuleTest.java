import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorrobex.ocr.ui.camera.CameraActivity;
import com.dorrobex.takepic.zhaofei.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each JS method through the module as the engine joins it. The photo is 640 x 480 in four colours,
 * red, blue / green, yellow; the camera turns it upright to green, red / yellow, blue.
 */
@RunWith(RobolectricTestRunner.class)
public class TakePicCutOutModuleTest {

	private static final String PHOTO = "src/test/data/photo.jpg";

	@Before
	public void setUp() {
		// Set before every test, since every test opens the camera screen.
		System.setProperty("camera.picture", PHOTO);
	}

	/** The JPEG that the single callback names, after checking that callback. */
	private static Bitmap saved(TakePicCutOutExample.Call call) throws Exception {
		assertEquals(1, call.callbacks.size());
		JSONObject ret = call.callbacks.get(0);
		assertTrue(ret.getBoolean("status"));
		return BitmapFactory.decodeFile(ret.getString("filePath"));
	}

	/** The colours of the four corners, left to right, top to bottom. */
	private static String corners(Bitmap bitmap) {
		// Sampled 5 pixels in from each edge, away from the blur JPEG leaves at the borders.
		int right = bitmap.getWidth() - 5, bottom = bitmap.getHeight() - 5;
		return colour(bitmap.getPixel(5, 5)) + colour(bitmap.getPixel(right, 5))
				+ colour(bitmap.getPixel(5, bottom)) + colour(bitmap.getPixel(right, bottom));
	}

	private static String colour(int pixel) {
		// One bit per channel above half brightness. Red and green alone give index 3, the letter
		// Y.
		int index = (Color.red(pixel) > 128 ? 1 : 0) + (Color.green(pixel) > 128 ? 2 : 0) + (Color.blue(pixel) > 128 ? 4 : 0);
		return "KRGYBMCW".substring(index, index + 1);
	}

	/** A card's cut from the camera: upright, a frame in the middle of the preview, wider than high. */
	private static void assertCardCut(Bitmap cut) {
		assertEquals("GRYB", corners(cut));
		// Narrower than the upright picture's 480 pixels, because the frame takes at most 80% of
		// the preview's width.
		assertTrue(cut.getWidth() > cut.getHeight() && cut.getWidth() < 480);
	}

	@Test
	public void openIDCardCutSavesTheCardCutFromThePicture() throws Exception {
		TakePicCutOutExample.Call call = TakePicCutOutExample.takePicture("openIDCardCut", new JSONObject());
		// With no isCardFront given, the module sends IDCardFront.
		assertEquals("IDCardFront", call.camera.get().getIntent().getStringExtra("contentType"));
		assertCardCut(saved(call));
	}

	@Test
	public void openCardCutSavesTheCardCutFromThePicture() throws Exception {
		assertCardCut(saved(TakePicCutOutExample.takePicture("openCardCut", new JSONObject())));
	}

	@Test
	public void openCustomCutWithAMaskSavesTheMaskCutFromThePicture() throws Exception {
		TakePicCutOutExample.Call call = TakePicCutOutExample.takePicture("openCustomCut",
				new JSONObject().put("maskViewPath", "src/test/data/mask.png"));
		assertEquals("maskView", call.camera.get().getIntent().getStringExtra("contentType"));
		assertCardCut(saved(call));
	}

	@Test
	public void theBackSideOfAnIDCardCallsBackToo() throws Exception {
		TakePicCutOutExample.Call call = TakePicCutOutExample.takePicture("openIDCardCut",
				new JSONObject().put("isCardFront", false));
		assertEquals("IDCardBack", call.camera.get().getIntent().getStringExtra("contentType"));
		assertCardCut(saved(call));
	}

	@Test
	public void theAlbumIsHiddenWhenNotAllowed() throws Exception {
		// Built without takePicture, so the screen can be inspected before any picture is taken.
		TakePicCutOutExample.Call call = new TakePicCutOutExample.Call("openCardCut", new JSONObject().put("isAlbumImport", false));
		assertEquals(View.GONE, call.open().findViewById(R.id.album_button).getVisibility());
	}

	@Test
	public void aPictureFromTheAlbumIsCutOnTheCropScreen() throws Exception {
		TakePicCutOutExample.Call call = new TakePicCutOutExample.Call("openCardCut", new JSONObject());
		CameraActivity camera = call.open();
		call.press(R.id.album_button);
		Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The picked photo comes back as a file URI and is decoded without the camera's turn.
		shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(PHOTO))));
		shadowOf(Looper.getMainLooper()).idle();
		// Confirms the crop screen, then the result screen.
		call.confirm();
		// Not turned: the card's frame starts in the middle of the picture as it is.
		Bitmap cut = saved(call);
		assertEquals("RBGY", corners(cut));
		// Within 0.02 of a card's width over its height.
		assertEquals(85.6 / 54, (double) cut.getWidth() / cut.getHeight(), 0.02);
	}

	@Test
	public void aMissingMaskFallsBackToAGeneralPictureCutOnTheCropScreen() throws Exception {
		TakePicCutOutExample.Call call = new TakePicCutOutExample.Call("openCustomCut",
				new JSONObject().put("maskViewPath", "fs://none.png"));
		CameraActivity camera = call.open();
		// A mask file that cannot be found makes the module send general.
		assertEquals("general", camera.getIntent().getStringExtra("contentType"));
		call.press(R.id.take_photo_button);
		assertEquals(View.VISIBLE, camera.findViewById(R.id.crop_container).getVisibility());
		// The frame starts on the whole picture.
		call.confirm();
		Bitmap cut = saved(call);
		assertEquals("GRYB", corners(cut));
		// The whole upright picture, 480 x 640, give or take rounding.
		assertEquals(480, cut.getWidth(), 2);
		assertEquals(640, cut.getHeight(), 2);
	}

	@Test
	public void theCropScreenTurnsThePictureAndCutsToTheDraggedFrame() throws Exception {
		TakePicCutOutExample.Call call = new TakePicCutOutExample.Call("openCustomCut", new JSONObject());
		CameraActivity camera = call.open();
		call.press(R.id.take_photo_button);
		call.press(R.id.rotate_button);
		// The frame starts on the whole picture, turned: yellow, green / blue, red. A touch above the
		// picture takes its top left corner; dragged to the middle, it leaves the red quarter.
		View overlay = camera.findViewById(R.id.overlay_view);
		drag(overlay, 0, 0, overlay.getWidth() / 2f, overlay.getHeight() / 2f);
		call.confirm();
		Bitmap cut = saved(call);
		assertEquals("RRRR", corners(cut));
		// The turned picture is 640 x 480, so the quarter that is left is 320 x 240.
		assertEquals(320, cut.getWidth(), 4);
		assertEquals(240, cut.getHeight(), 4);
	}

	private static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long now = SystemClock.uptimeMillis();
		// All three events share one time. The overlay reads only their kind and position.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void closingTheScreenSendsNothing() throws Exception {
		TakePicCutOutExample.Call call = new TakePicCutOutExample.Call("openIDCardCut", new JSONObject());
		call.open();
		call.press(R.id.back_button);
		// Hands the cancelled result on, as the engine would. The module must then call back
		// nothing.
		call.finish();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(call.camera.get()).getResultCode());
		assertEquals(0, call.callbacks.size());
	}
}
