package com.dorrobex.ocr.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.function.Consumer;

/**
 * The back camera's live preview, stretched over the whole view, with the frame that a picture is
 * cut to drawn over it: a card's frame with its tip, a mask in that frame, or none.
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {

	/** A card's width over its height: 85.6 x 54 mm, ID cards and bank cards alike. */
	private static final float CARD_RATIO = 85.6f / 54f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Camera camera;
	/** How far the camera's pictures are turned from upright. */
	private int orientation;
	/** Set while the preview's surface exists. */
	private SurfaceHolder holder;
	private boolean torch;
	private boolean framed;
	private String tip;
	private Bitmap mask;

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SurfaceView surface = new SurfaceView(context);
		surface.getHolder().addCallback(this);
		addView(surface);
		paint.setColor(Color.WHITE);
		// A 2 dp stroke and 16 sp text, whatever the screen density.
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** Draws a card's frame with the tip above it and the mask in it; either may be null. */
	void setFrame(String tip, Bitmap mask) {
		framed = true;
		this.tip = tip;
		this.mask = mask;
		invalidate();
	}

	/** The frame's place in this view, or null when there is none. */
	RectF frame() {
		// In view coordinates, from the current size. Before layout the view is 0 x 0, and so is
		// the frame.
		return framed ? cardFrame(new RectF(0, 0, getWidth(), getHeight())) : null;
	}

	/** The largest card-shaped rectangle that takes at most 80% of bounds each way, centred in them. */
	static RectF cardFrame(RectF bounds) {
		// In bounds of 1080 x 1920, the width 864 gives a height of 545, which fits. In 1920 x
		// 1080, the width 1536 would give 969, over the limit of 864, so the height becomes 864
		// and the width about 1370.
		float width = bounds.width() * 0.8f;
		float height = width / CARD_RATIO;
		if (height > bounds.height() * 0.8f) {
			height = bounds.height() * 0.8f;
			width = height * CARD_RATIO;
		}
		return new RectF(bounds.centerX() - width / 2, bounds.centerY() - height / 2,
				bounds.centerX() + width / 2, bounds.centerY() + height / 2);
	}

	/** Opens the first back-facing camera, and shows its preview once the surface is there. */
	void start() {
		// start runs on every resume and again after the permission is granted. This check keeps
		// the camera from being opened twice.
		if (camera == null) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			int cameraId;
			for (cameraId = 0; cameraId < Camera.getNumberOfCameras(); cameraId++) {
				Camera.getCameraInfo(cameraId, info);
				// The break leaves cameraId and info on this back camera.
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					break;
				}
			}
			camera = Camera.open(cameraId);
			// Kept for takePicture, which turns each picture by the same angle as the preview.
			orientation = info.orientation;
			camera.setDisplayOrientation(orientation);
		}
		startPreview();
	}

	void stop() {
		if (camera != null) {
			camera.release();
			camera = null;
			// Releasing the camera turns its torch off, so the flag follows.
			torch = false;
		}
	}

	private void startPreview() {
		// Needs both the camera and the surface. Whichever comes second, start or surfaceCreated,
		// starts the preview.
		if (camera != null && holder != null) {
			try {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (IOException e) {
				Log.e("CameraView", "no preview", e);
			}
		}
	}

	/** Switches the torch on or off, and tells whether it is on now. */
	boolean toggleTorch() {
		// Without a camera, the torch stays as it is and its current state comes back.
		if (camera != null) {
			torch = !torch;
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(torch ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}
		return torch;
	}

	/** Takes a picture and hands it on turned upright by the camera's orientation. */
	void takePicture(Consumer<Bitmap> done) {
		// Without a camera, done is never called.
		if (camera != null) {
			camera.takePicture(null, null, (data, c) -> done.accept(
					CameraActivity.rotate(BitmapFactory.decodeByteArray(data, 0, data.length), orientation)));
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children, so the frame lies over the preview.
		super.dispatchDraw(canvas);
		RectF frame = frame();
		if (frame != null) {
			if (mask != null) {
				canvas.drawBitmap(mask, null, frame, null);
			}
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(frame, paint);
			if (tip != null) {
				paint.setStyle(Paint.Style.FILL);
				// The tip's baseline sits one text height above the frame.
				canvas.drawText(tip, frame.centerX(), frame.top - paint.getTextSize(), paint);
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.holder = null;
		if (camera != null) {
			// The camera stays open until stop; only its preview ends with the surface.
			camera.stopPreview();
		}
	}
}
