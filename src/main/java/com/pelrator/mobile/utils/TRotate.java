/*
 * The constructor fixes the rotation direction once, from gravity. onMeasure and setFrame keep the
 * view's own width and height equal to the text's unrotated size, and draw() turns that box into
 * the swapped slot.
 */
package com.pelrator.mobile.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView drawn at an angle. Measuring and layout swap width and height, while draw() rotates
 * by 90 degrees. Bottom gravity selects the opposite rotation.
 */
public class TRotate extends TextView {
    final boolean topDown;

		    public TRotate(Context context, AttributeSet attrs) {
		        super(context, attrs);
		        int gravity = getGravity();
		        // Bottom gravity is replaced by top, keeping the horizontal bits, and topDown
		        // becomes false so draw() rotates by -90.
		        if ((Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM)) {
		            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
		            topDown = false;
		        } else
		            topDown = true;
		    }

		    @Override
		    public void draw(Canvas canvas) {
		        if (topDown) {
		            canvas.translate(getHeight(), 0);
		            canvas.rotate(90);
		        } else {
		            canvas.translate(0, getWidth());
		            canvas.rotate(-90);
		        }
		        canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);
		        super.draw(canvas);
		    }

		    @Override
		    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		        // Measures with the specs swapped, then swaps the result: text measuring 200 by 40
		        // is reported as 40 wide, 200 tall.
		        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
		    }

		    @Override
		    protected boolean setFrame(int l, int t, int r, int b) {
		        // A frame 0,0,40,200 is stored as 0,0,200,40, so getWidth() and getHeight() hold
		        // the text's unrotated size.
		        return super.setFrame(l, t, l + (b - t), t + (r - l));
		    }
}
