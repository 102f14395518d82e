/*
 * Adds nothing to VideoView but a constructor taking layout attributes, so the view can be
 * declared in XML.
 */
package com.talvatia.app.live.liveplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 直播/点播的视频显示控件，由LivePlayerController驱动播放
 */
public class NEVideoView extends VideoView {

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
