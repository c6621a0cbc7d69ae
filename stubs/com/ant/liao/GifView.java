// Stand-in for the gifview library's GifView: shows a GIF resource and plays it.
package com.ant.liao;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {
	private Movie movie;
	private Drawable drawable;
	private long start; // 动画开始时间，0 = 未播放

	public GifView(Context context) {
		this(context, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(LAYER_TYPE_SOFTWARE, null); // Movie 只能软件绘制
	}

	/** GIF 用 Movie 解码；解不出时按 Drawable 显示 */
	public void setGifImage(int resId) {
		try (InputStream in = getResources().openRawResource(resId)) {
			movie = Movie.decodeStream(in);
		} catch (IOException e) {
			movie = null;
		}
		if (drawable != null) {
			drawable.setCallback(null);
		}
		drawable = movie == null ? getContext().getDrawable(resId) : null;
		if (drawable != null) {
			drawable.setCallback(this);
		}
		start = 0;
		requestLayout();
		invalidate();
	}

	public void showAnimation() {
		start = SystemClock.uptimeMillis();
		if (drawable instanceof Animatable) {
			((Animatable) drawable).start();
		}
		invalidate();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == drawable || super.verifyDrawable(who);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = movie != null ? movie.width() : drawable != null ? drawable.getIntrinsicWidth() : 0;
		int h = movie != null ? movie.height() : drawable != null ? drawable.getIntrinsicHeight() : 0;
		setMeasuredDimension(resolveSize(Math.max(w, 0), widthMeasureSpec), resolveSize(Math.max(h, 0), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null) {
			int duration = movie.duration();
			if (start != 0 && duration > 0) {
				movie.setTime((int) ((SystemClock.uptimeMillis() - start) % duration));
				invalidate();
			}
			movie.draw(canvas, 0, 0);
		} else if (drawable != null) {
			drawable.setBounds(0, 0, getWidth(), getHeight());
			drawable.draw(canvas);
		}
	}
}
