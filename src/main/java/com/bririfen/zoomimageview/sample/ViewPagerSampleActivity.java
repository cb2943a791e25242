/*
 * Shows two drawable images in a ViewFlipper and pages through them with horizontal swipes. The
 * touch listener stores the x of each press in downX and compares it with the x on release. A
 * release at the same x changes nothing, and paging stays within the flipper's own wrap-around.
 */
package com.bririfen.zoomimageview.sample;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.bririfen.R;

// 图片浏览: 左右滑动翻页
public class ViewPagerSampleActivity extends Activity {

	private static final int[] IMAGES = { R.drawable.sample_1, R.drawable.sample_2 };

	/**
	 * Holds the press position between the ACTION_DOWN and ACTION_UP of one gesture.
	 */
	private float downX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ViewFlipper flipper = new ViewFlipper(this);
		for (int image : IMAGES) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(image);
			flipper.addView(imageView);
		}
		flipper.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = event.getX();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// 向左滑显示下一张, 向右滑显示上一张
					if (event.getX() < downX) {
						flipper.showNext();
					} else if (event.getX() > downX) {
						flipper.showPrevious();
					}
				}
				// Consuming ACTION_DOWN is what makes the flipper receive the matching ACTION_UP.
				return true;
			}
		});
		setContentView(flipper);
	}
}
