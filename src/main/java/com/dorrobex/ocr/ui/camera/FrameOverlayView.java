package com.dorrobex.ocr.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lies over the crop view, the same size, and draws the frame to cut a picture to; the user drags
 * its corners. The picture is fitted in the view and centred, as the crop view fits it.
 */
public class FrameOverlayView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * This is both how near a touch must come to a corner and the least width and height of the
	 * frame.
	 */
	private final float touchSize = 24 * getResources().getDisplayMetrics().density;
	private final RectF frame = new RectF();
	/** Where the picture shows in this view, worked out once the view has its size. */
	private RectF shown;
	private int pictureWidth, pictureHeight;
	private boolean card;
	/** The corner being dragged, clockwise from the top left, or -1. */
	private int corner = -1;

	public FrameOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(touchSize / 12);
	}

	/** Starts the frame over a picture of this size: a card's frame in it, or the whole picture. */
	void setPicture(int width, int height, boolean card) {
		pictureWidth = width;
		pictureHeight = height;
		this.card = card;
		// Worked out again, with the frame reset, at the next shown(), once the view has its size.
		shown = null;
		invalidate();
	}

	RectF shown() {
		if (shown == null) {
			// Fit and centre: a 480 x 640 picture in a 1080 x 1500 view scales by 2.25 to 1080 x
			// 1440, placed 30 from the top.
			float scale = Math.min((float) getWidth() / pictureWidth, (float) getHeight() / pictureHeight);
			shown = new RectF(0, 0, pictureWidth * scale, pictureHeight * scale);
			shown.offset((getWidth() - shown.width()) / 2, (getHeight() - shown.height()) / 2);
			frame.set(card ? CameraView.cardFrame(shown) : shown);
		}
		return shown;
	}

	RectF frame() {
		shown();
		return frame;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A new size also throws away the frame the user dragged.
		shown = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF frame = frame();
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(frame, paint);
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < 4; i++) {
			canvas.drawCircle(x(i), y(i), touchSize / 3, paint);
		}
	}

	/**
	 * Corners 0 and 3 are the left ones, and 0 and 1 the top ones.
	 */
	private float x(int corner) {
		return corner == 0 || corner == 3 ? frame.left : frame.right;
	}

	private float y(int corner) {
		return corner < 2 ? frame.top : frame.bottom;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		RectF shown = shown();
		// Touches are held inside the picture, so the frame never leaves it. A touch beside the
		// picture counts as on its edge.
		float x = Math.max(shown.left, Math.min(event.getX(), shown.right));
		float y = Math.max(shown.top, Math.min(event.getY(), shown.bottom));
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			corner = -1;
			for (int i = 0; i < 4; i++) {
				// When corners lie close together, the last one that matches wins.
				if (Math.abs(x - x(i)) < touchSize && Math.abs(y - y(i)) < touchSize) {
					corner = i;
				}
			}
			// Declining the down event gives up the rest of the gesture when no corner is near.
			return corner >= 0;
		case MotionEvent.ACTION_MOVE:
			// A corner stops short of the opposite one, so the frame keeps a size.
			if (corner == 0 || corner == 3) {
				frame.left = Math.min(x, frame.right - touchSize);
			} else if (corner >= 0) {
				frame.right = Math.max(x, frame.left + touchSize);
			}
			if (corner == 0 || corner == 1) {
				frame.top = Math.min(y, frame.bottom - touchSize);
			} else if (corner >= 0) {
				frame.bottom = Math.max(y, frame.top + touchSize);
			}
			invalidate();
			return true;
		default:
			corner = -1;
			return true;
		}
	}
}
