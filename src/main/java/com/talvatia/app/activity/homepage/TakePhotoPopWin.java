/*
 * Builds a full-width bottom popup from take_photo_pop, in which the back button and five image
 * buttons all report to the listener passed in by the caller. Touches are handled on the root
 * view: releasing the finger above the top of pop_layout dismisses the popup. The window is
 * focusable, sized to its content's height, dimmed with a translucent black background, and
 * animated with take_photo_anim.
 */
package com.talvatia.app.activity.homepage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.app.R;

public class TakePhotoPopWin extends PopupWindow {
    private TextView btn_cancel;
    private Context mContext;
    private View view;
    public TakePhotoPopWin(Context c, View.OnClickListener itemsOnClick) {

        view= LayoutInflater.from(c).inflate(R.layout.take_photo_pop,null);
        // Every button of the popup reports its taps to itemsOnClick.
        btn_cancel = (TextView) view.findViewById(R.id.btn_back);
        btn_cancel.setOnClickListener(itemsOnClick);
        view.findViewById(R.id.image_weixin).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.image_pengyouquan).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.image_qq).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.image_qzone).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.image_xinlang).setOnClickListener(itemsOnClick);
        // Lets taps outside the window reach it, so the window itself can be dismissed by them.
        setOutsideTouchable(true);
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            //当触碰的时候检查pop的点击位置，如果是点击了外部区域就消失
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the touch's y, measured within the root view, with the top of
                // pop_layout. For example, with pop_layout at 600 px, lifting the finger at y =
                // 400 dismisses the popup, while lifting it at 700 does not.
                int height=view.findViewById(R.id.pop_layout).getTop();
                int y=(int)event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                // Returns true for every touch, so the root view consumes all touches that reach
                // it.
                return true;
            }
        });

        this.setContentView(view);
        //设置高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置使他可以获取焦点
        this.setFocusable(true);
        //设置背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //设置动画效果
        this.setAnimationStyle(R.style.take_photo_anim);

    }

}
