/*
 * Plays a GIF decoded from a raw resource in a loop, choosing each frame from the time since the
 * first draw and asking for another draw after every frame.
 */
package com.talvatia.app.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import com.talvatia.app.R;

/**
 * 加载动画
 */
public class CutstomView extends View {

    public long mMovieStart;
    // 获取gif动画图片资源
    public Movie mMovie = Movie.decodeStream(getResources().openRawResource(
            R.raw.animation));


    public CutstomView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        long now = SystemClock.uptimeMillis();

        // The first draw fixes the time origin.
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        if (mMovie != null) {
            int duration = mMovie.duration();
            // Falls back to one second so the modulo below never divides by zero.
            if (duration == 0) {
                duration = 1000;
            }
            // E.g. 2500 ms elapsed with a 1000 ms movie gives frame time 500.
            int relTime = (int) ((now - mMovieStart) % duration);
            mMovie.setTime(relTime);
            mMovie.draw(canvas, 0, 0);
            invalidate();
        }
        super.onDraw(canvas);
    }

}
