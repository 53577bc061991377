/*
 * ImageView that draws an optional white text label over its image. The text size and the x and y
 * positions come from dimension resources, and the label is drawn after the image.
 */
package com.baidu.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.image.R;

public class CornerView extends ImageView {
	
	private String drawText;

	public CornerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CornerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CornerView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        // With null text only the image is drawn.
        if (drawText != null) {
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize(getResources().getDimension(R.dimen.avatar_corner_size));
            canvas.drawText(drawText, getResources().getDimensionPixelOffset(R.dimen.avatar_corner_draw_x),
                    getResources().getDimensionPixelOffset(R.dimen.avatar_corner_draw_y), paint);
        }
	}

    public void setDrawText(String drawText) {
        this.drawText = drawText;
        // Invalidation forces a redraw so the new label appears at once.
        invalidate();
    }
}
