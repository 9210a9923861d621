/*
 * Draws a TextView turned a quarter turn. It measures and lays out with width and height swapped,
 * then rotates the canvas before normal drawing. The constructor sets topDown false, so text reads
 * bottom to top.
 */
package com.solsavo.scm_milpitas.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalTextView extends TextView{
	final boolean topDown;

	public VerticalTextView(Context context, AttributeSet attrs){
		super(context, attrs);
		getGravity();
		topDown = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// The specs are passed swapped and the result swapped back, so the text is laid out for
		// the rotated box.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b){
		// Keeps the left and top corner but swaps width and height: a 100x30 frame becomes 30x100.
		return super.setFrame(l, t, l+(b-t), t+(r-l));
	}

	@Override
	public void draw(Canvas canvas){
		if(topDown){
			canvas.translate(getHeight(), 0);
			canvas.rotate(90);
		}else{
			// Shifts down by the width, then rotates -90 degrees so the rotated text lands inside
			// the view.
			canvas.translate(0, getWidth());
			canvas.rotate(-90);
		}
		// REPLACE sets the clip to the view's own size, dropping any clip from the parent.
		canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);
		super.draw(canvas);
	}

}
