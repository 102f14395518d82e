package com.talvatia.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Generic row holder that caches child view lookups for one inflated layout. It is stored as the
 * tag of the row's root view.
 */
public class ViewHolder {
    /**
     * 存储显示数据的容器
     */
    private final SparseArray<View> mViews;
    /**
     * 位置
     */
    private int mPosition;
    /**
     * 显示的布局
     */
    private View mConvertView;

    /**
     * 构造器
     *
     * @param context   上下文
     * @param parent    父布局
     * @param layoutId  当前布局
     * @param position  位置
     */
    ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag lets get() recover this holder from a recycled convertView.
        mConvertView.setTag(this);
    }

    /**
     * 获取ViewHolder的实例
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId,
                                 int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            // A reused view's tag must be a ViewHolder created by this class, or the cast fails.
            holder = (ViewHolder) convertView.getTag();
            holder.mPosition = position;
        }
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过view的id获取对应的控件，如果没有则加入mViews
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Each id is searched with findViewById at most once per row when found. An id with no
        // matching view caches null, so it is searched again on the next call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置TextView的文字
     *
     * @param viewId 当前view的ID
     * @param text   设置的文字
     * @return ViewHolder 为了方面链式编程方式设置View
     */
    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tx = getView(viewId);
        // A missing view is skipped here. The colour overload, the image setters and setVisible
        // have no such check and throw when the id is absent.
        if (tx != null) {
            tx.setText(text);
        }
        return this;
    }

    /**
     * 设置TextView的文字和字体
     *
     * @param viewId 当前view的ID
     * @param text   设置的文字
     * @return ViewHolder 为了方面链式编程方式设置View
     */
    public ViewHolder setText(int viewId, CharSequence text, Typeface type) {
        TextView tx = getView(viewId);
        if (tx != null) {
            tx.setText(text);
            tx.setTypeface(type);
        }
        return this;
    }

    /**
     * 设置TextView的文字颜色
     * @param viewId  当前view的ID
     * @param text  设置的文字
     * @param color  设置的颜色
     * @return  ViewHolder 为了方面链式编程方式设置View
     */
    public ViewHolder setText(int viewId, CharSequence text, int color) {
        TextView tx = getView(viewId);
        tx.setTextColor(color);
        tx.setText(text);
        return this;
    }

    /**
     * 设置ImageView的图片来源
     * @param viewId 当前view的ID
     * @param resId  图片资源
     * @return  ViewHolder 为了方面链式编程方式设置View
     */
    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 设置ImageView的图片来源
     * @param viewId 当前view的ID
     * @param bitmap  图片Bitmap
     * @return  ViewHolder 为了方面链式编程方式设置View
     */
    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 获取当前行
     * @return int
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * 设置view状态
     */
    public void setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }
}
