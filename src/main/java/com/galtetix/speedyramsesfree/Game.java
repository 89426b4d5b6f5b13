/*
 * Custom view whose onDraw fills the entire canvas with solid blue; the bullet bitmap that
 * load_res decodes is not drawn there.
 */
package com.galtetix.speedyramsesfree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class Game extends View {
	Bitmap ball;

	public Game(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void load_res() {
		ball = BitmapFactory.decodeResource(getResources(), R.drawable.bullet);
	}
	
	@Override
    public void onDraw(Canvas canvas) {			
		canvas.drawColor(Color.BLUE);

	}
}
