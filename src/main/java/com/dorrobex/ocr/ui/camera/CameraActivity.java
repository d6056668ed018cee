/*
 * Runs one capture as three screens in one layout: taking the picture, cropping, and confirming
 * the cut. show makes one of them visible and hides the other two. A camera picture with a frame
 * goes straight to the confirm screen through cut. One without a frame, or one picked from the
 * album in onActivityResult, goes to the crop screen, where the overlay's frame and shown place
 * feed cut. The preview starts in onResume, or in onRequestPermissionsResult when the camera
 * permission is granted later. Confirming saves the cut and finishes; the back button finishes
 * without setting any result.
 */
package com.dorrobex.ocr.ui.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dorrobex.takepic.zhaofei.OcrConstants;
import com.dorrobex.takepic.zhaofei.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture, or one from the album, cuts out the part the user wants and saves it as a JPEG
 * at the extra outputFilePath. A card (contentType IDCardFront, IDCardBack or bankCard) or a mask
 * (maskView, with maskViewPath) is cut to its frame as the camera showed it; a general picture,
 * and any from the album, to a frame the user sets on the crop screen.
 */
public class CameraActivity extends Activity {

	private static final String TAG = "CameraActivity";
	/**
	 * These request codes tell the album pick and the permission request apart in their callbacks,
	 * and each handler checks only its own.
	 */
	private static final int REQUEST_CODE_PICK_IMAGE = 100;
	private static final int REQUEST_CODE_PERMISSIONS = 800;

	private String outputFilePath;
	private String contentType;
	private View takePictureContainer;
	private View cropContainer;
	private View confirmResultContainer;
	private CameraView cameraView;
	private ImageView cropView;
	private FrameOverlayView overlayView;
	private ImageView displayImageView;
	private View lightButton;
	/** The picture on the crop screen, and the cut on the confirm screen. */
	private Bitmap picture;
	private Bitmap result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cut_bd_ocr_activity_camera);
		takePictureContainer = findViewById(R.id.take_picture_container);
		cropContainer = findViewById(R.id.crop_container);
		confirmResultContainer = findViewById(R.id.confirm_result_container);
		cameraView = findViewById(R.id.camera_view);
		cropView = findViewById(R.id.crop_view);
		overlayView = findViewById(R.id.overlay_view);
		displayImageView = findViewById(R.id.display_image_view);
		lightButton = findViewById(R.id.light_button);

		Intent intent = getIntent();
		outputFilePath = intent.getStringExtra("outputFilePath");
		contentType = intent.getStringExtra("contentType");
		// Card types get a frame with their tip, and maskView gets the frame with the decoded mask
		// inside it. Any other contentType, such as general, sets no frame, so cameraView.frame()
		// stays null and a taken picture goes to the crop screen.
		if ("IDCardFront".equals(contentType)) {
			cameraView.setFrame(OcrConstants.tips0, null);
		} else if ("IDCardBack".equals(contentType)) {
			cameraView.setFrame(OcrConstants.tips1, null);
		} else if ("bankCard".equals(contentType)) {
			cameraView.setFrame(OcrConstants.tips2, null);
		} else if ("maskView".equals(contentType)) {
			cameraView.setFrame(null, BitmapFactory.decodeFile(intent.getStringExtra("maskViewPath")));
		}
		View albumButton = findViewById(R.id.album_button);
		// The album button shows unless the caller passes isAlbumImport false; a missing extra
		// counts as true.
		if (!intent.getBooleanExtra("isAlbumImport", true)) {
			albumButton.setVisibility(View.GONE);
		}

		findViewById(R.id.back_button).setOnClickListener(v -> finish());
		lightButton.setOnClickListener(v -> lightButton.setBackgroundResource(
				cameraView.toggleTorch() ? R.drawable.cut_bd_ocr_light_on : R.drawable.cut_bd_ocr_light_off));
		albumButton.setOnClickListener(v -> startActivityForResult(
				new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_PICK_IMAGE));
		findViewById(R.id.take_photo_button).setOnClickListener(v -> cameraView.takePicture(this::onPictureTaken));
		cropContainer.findViewById(R.id.rotate_button).setOnClickListener(v -> showCrop(rotate(picture, 90)));
		// The crop screen cuts picture to the overlay's frame, mapped from where the overlay shows
		// the picture. frame() works out shown first when needed, so the two values always agree.
		cropContainer.findViewById(R.id.confirm_button).setOnClickListener(
				v -> showResult(cut(picture, overlayView.frame(), overlayView.shown())));
		cropContainer.findViewById(R.id.cancel_button).setOnClickListener(v -> show(takePictureContainer));
		confirmResultContainer.findViewById(R.id.confirm_button).setOnClickListener(v -> save());
		confirmResultContainer.findViewById(R.id.cancel_button).setOnClickListener(v -> show(takePictureContainer));

		// Without the permission the preview cannot start here; onRequestPermissionsResult starts
		// it once the user grants it.
		if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_CODE_PERMISSIONS);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after the permission dialog and after coming back from the album.
		// start keeps a camera that is already open and only restarts its preview.
		if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			cameraView.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing the camera here frees it while the screen is paused. stop also clears the
		// torch state, so the button is reset to off to match.
		cameraView.stop();
		lightButton.setBackgroundResource(R.drawable.cut_bd_ocr_light_off);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first grant result is checked, because the camera is the only permission
		// requested.
		if (requestCode == REQUEST_CODE_PERMISSIONS && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			cameraView.start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or one with no data, leaves the current screen as it is; an image that
		// cannot be decoded is ignored too.
		if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				Bitmap picked = BitmapFactory.decodeStream(in);
				if (picked != null) {
					showCrop(picked);
				}
			} catch (IOException e) {
				Log.e(TAG, "cannot read the picked image", e);
			}
		}
	}

	/** A card's or a mask's picture is cut to the frame as the preview showed it; others go to the crop screen. */
	private void onPictureTaken(Bitmap taken) {
		// frame is in this view's coordinates. The taken picture is already upright, so the whole
		// view stands for the whole picture, as the stretched preview showed it.
		RectF frame = cameraView.frame();
		if (frame == null) {
			showCrop(taken);
		} else {
			showResult(cut(taken, frame, new RectF(0, 0, cameraView.getWidth(), cameraView.getHeight())));
		}
	}

	private void showCrop(Bitmap picture) {
		this.picture = picture;
		cropView.setImageBitmap(picture);
		// Every type but general starts the crop screen with a card-shaped frame, so an album
		// picture for a card or a mask still starts at card proportions.
		overlayView.setPicture(picture.getWidth(), picture.getHeight(), !"general".equals(contentType));
		show(cropContainer);
	}

	private void showResult(Bitmap result) {
		this.result = result;
		displayImageView.setImageBitmap(result);
		show(confirmResultContainer);
	}

	private void show(View container) {
		for (View view : new View[] { takePictureContainer, cropContainer, confirmResultContainer }) {
			view.setVisibility(view == container ? View.VISIBLE : View.GONE);
		}
	}

	private void save() {
		try (OutputStream out = new FileOutputStream(outputFilePath)) {
			// The cut is saved as a JPEG at quality 90. RESULT_OK with contentType is set only
			// after compress has run without an exception.
			result.compress(Bitmap.CompressFormat.JPEG, 90, out);
			setResult(RESULT_OK, new Intent().putExtra("contentType", contentType));
		} catch (IOException e) {
			Log.e(TAG, "cannot save " + outputFilePath, e);
		}
		// The screen finishes even when writing fails. The result then stays as it was, which is
		// RESULT_CANCELED when nothing was set.
		finish();
	}

	static Bitmap rotate(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Passing true filters the turned pixels. At 90 degrees, width and height swap, so 640 x
		// 480 becomes 480 x 640.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** Cuts out of picture what frame covers, where shown is the place the whole picture shows in. */
	static Bitmap cut(Bitmap picture, RectF frame, RectF shown) {
		Matrix matrix = new Matrix();
		// FILL scales each axis on its own, so shown maps exactly onto the picture. For example,
		// shown as 1080 x 1920 at the origin and a picture of 480 x 640 give scales 0.444 and
		// 0.333. The card frame from 108, 687.5 to 972, 1232.5 then maps to 48, 229.2 to 432,
		// 410.8.
		matrix.setRectToRect(shown, new RectF(0, 0, picture.getWidth(), picture.getHeight()), Matrix.ScaleToFit.FILL);
		RectF mapped = new RectF(frame);
		matrix.mapRect(mapped);
		Rect part = new Rect();
		mapped.round(part);
		// Rounding can push an edge one pixel past the picture; intersect keeps only the part
		// inside it, because createBitmap needs bounds within its source.
		part.intersect(0, 0, picture.getWidth(), picture.getHeight());
		return Bitmap.createBitmap(picture, part.left, part.top, part.width(), part.height());
	}
}
