// Stands for the GIF view library: shows a GIF resource, playing or paused.
package httpservice.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {

	private Movie movie;
	private boolean paused;
	private long start;
	private int time;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMovieResource(int resId) {
		movie = Movie.decodeStream(getResources().openRawResource(resId));
		requestLayout();
		invalidate();
	}

	public void setPaused(boolean paused) {
		// resumes from the frame it stopped on
		if (this.paused && !paused) {
			start = SystemClock.uptimeMillis() - time;
		}
		this.paused = paused;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			return;
		}
		if (!paused) {
			long now = SystemClock.uptimeMillis();
			if (start == 0) {
				start = now;
			}
			int duration = movie.duration() > 0 ? movie.duration() : 1000;
			time = (int) ((now - start) % duration);
		}
		movie.setTime(time);
		canvas.save();
		canvas.translate((getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (!paused) {
			postInvalidateOnAnimation();
		}
	}
}
