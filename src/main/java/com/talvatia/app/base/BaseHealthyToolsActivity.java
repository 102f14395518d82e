/*
 * Keeps a list of touch listeners and gives each of them every touch event before the normal
 * dispatch.
 */
package com.talvatia.app.base;

import android.view.MotionEvent;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Health tools host: hands every touch to the tool fragments that registered for it.
 */
public abstract class BaseHealthyToolsActivity extends BaseActivity<BasePresenter> {

    public interface MyTouchListener {
        boolean onTouchEvent(MotionEvent event);
    }

    private final List<MyTouchListener> mTouchListeners = new ArrayList<>();

    public void registerMyTouchListener(MyTouchListener listener) {
        // A listener is added only once; registering it again has no effect.
        if (!mTouchListeners.contains(listener)) {
            mTouchListeners.add(listener);
        }
    }

    public void unregisterMyTouchListener(MyTouchListener listener) {
        mTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Iterating over a copy lets a listener unregister while it is being called. The
        // listeners' return values are ignored, so the event always reaches super.
        for (MyTouchListener listener : new ArrayList<>(mTouchListeners)) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
