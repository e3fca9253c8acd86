/*
 * Draws one line of text at a position given as fractions of the canvas size, using an Android
 * Paint that the constructor sets up once. The constructor and setText both measure the text into
 * a shared bounds rectangle and read the font ascent and descent, and draw uses those metrics to
 * centre the text vertically on its point. An offset set through offSet is added to the position
 * at draw time. compressString uses the measured bounds to cut the text to a pixel width and then
 * re-measures it.
 */
package com.rentalia.zombiedefender;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class ImprovedString {
	private String mText;
	private Paint mPaint;
	private int mTextSize;
	private Rect mBounds;
	private float mOffsetX;
	private float mOffsetY;
	private float mPosX;
	private float mPosY;
	private float mDescent;
	private float mAscent;

	public ImprovedString(GameView gameView, String text, int textSize,
			int color, Paint.Align align, Typeface font, float posX, float posY) {
		mText = text;
		mPosX = posX;
		mPosY = posY;
		// The requested size is divided by 1.75 and then multiplied by the view's width scale, so
		// 40 becomes 22 before scaling.
		mTextSize = (int) (textSize / 1.75);
		mBounds = new Rect();
		mOffsetX = 0;
		mOffsetY = 0;
		mPaint = new Paint();
		mPaint.setColor(color);
		mPaint.setTextSize(mTextSize * gameView.getScaleWidth());
		mPaint.setTypeface(font);
		mPaint.setAntiAlias(true);
		mPaint.setSubpixelText(true);
		mPaint.setTextAlign(align);
		// Measuring after all paint settings are applied keeps mBounds consistent with what draw
		// renders.
		mPaint.getTextBounds(mText, 0, mText.length(), mBounds);
		mAscent = mPaint.ascent();
		mDescent = mPaint.descent();
	}

	public void draw(Canvas canvas, int canvasWidth, int canvasHeight) {
		// Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
		// and centres the glyphs on the y point; with ascent -20 and descent 5 the baseline lands
		// 7.5 px below it.
		canvas.drawText(mText, (mPosX + mOffsetX) * canvasWidth,
				((mPosY + mOffsetY) * canvasHeight)
						- ((mDescent + mAscent) / 2), mPaint);
	}

	public void setText(String text) {
		mText = text;
		// Re-measuring here keeps getBounds and any later compressString call in step with the new
		// text.
		mPaint.getTextBounds(mText, 0, mText.length(), mBounds);
		mAscent = mPaint.ascent();
		mDescent = mPaint.descent();
	}

	/**
	 * The offset replaces any earlier one rather than adding to it.
	 */
	public void offSet(float x, float y) {
		mOffsetX = x;
		mOffsetY = y;
	}

	public Rect getBounds() {
		return mBounds;
	}

	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	public float getPosX() {
		return mPosX;
	}

	public float getPosY() {
		return mPosY;
	}

	public void setColor(int color) {
		mPaint.setColor(color);
	}

	public void compressString(int width) {
		String newString = "";
		// Average character width decides how many characters fit
		int maxCharacters = (int) (width / ((float) mBounds.width() / mText.length()));
		for (int i = 0; i < maxCharacters && i < mText.length(); i++) {
			newString += mText.charAt(i);
		}

		// When the text was cut, its last three kept characters become dots and the length stays
		// the same, so "Zomb" becomes "Z...".
		if (newString.length() != mText.length()) {
			char[] text = newString.toCharArray();
			for (int i = 0; i < 3 && i < text.length; i++) {
				text[text.length - (1 + i)] = '.';
			}
			newString = new String(text);
		}

		setText(newString);
	}

	public void setPosition(float x, float y) {
		mPosX = x;
		mPosY = y;
	}

	public void setTextAlign(Paint.Align align) {
		mPaint.setTextAlign(align);
	}

	public void setShadowLayer() {
		mPaint.setShadowLayer(1, 1, 1, Color.BLACK);
	}

}
