/*
 * Binds a list of question posts to list rows, showing each post's author, relative age, text
 * folded to two lines with a toggle, avatar, photos, supporters and replies with their own photos.
 * getView fills a row from the bean given to setData, rebuilding the reply and photo containers
 * each time because rows are recycled. User actions are passed back through one static CallBack:
 * reply, delete post, delete reply and like or unlike, the last two from a popup opened on the
 * row's button. Photo sizes are worked out once from the screen width in the constructor, and
 * setCallBackLister has to run before any tap reaches a listener.
 */
package com.talvatia.app.adapter.homeSquare;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.square.ActiveInterchangeBean;
import com.talvatia.app.custom.CircleImageView;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.utils.image.ImageControl;

public class ActionExchangeAdapter extends BaseAdapter {

    private Activity mActivity;
    private ActiveInterchangeBean interchangeBean;
    /**
     * Side in pixels of each reply photo, set by initOptions.
     */
    private int imageHeightHuiFu = 0;
    /**
     * Side in pixels of each question photo, set by initOptions.
     */
    private float imageHeight = 0.0f;
    /**
     * Static, so one listener is shared by every adapter instance and the last one registered
     * receives every action.
     */
    private static CallBack callBack;

    public ActionExchangeAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        initOptions();
    }


    /**
     * Replaces the whole data set and asks the list to redraw; a null bean or null rowList makes
     * getCount return 0.
     */
    public void setData(ActiveInterchangeBean interchangeBean) {
        this.interchangeBean = interchangeBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (interchangeBean == null || interchangeBean.rowList == null) ? 0 : interchangeBean.rowList.size();
    }

    @Override
    public Object getItem(int position) {
        return (interchangeBean == null || interchangeBean.rowList == null) ? null : interchangeBean.rowList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, with 0 when there is no data.
        return (interchangeBean == null || interchangeBean.rowList == null) ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Holder pattern: lookups run only when a row view is first inflated; recycled views get
        // their cached holder back from the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.active_interchange_item, null);
            holder.iv_pengjia = (ImageView) convertView.findViewById(R.id.iv_pengjia);
            holder.ll_huifu_content = (LinearLayout) convertView.findViewById(R.id.ll_huifu_content);
            holder.tv_qname = (TextView) convertView.findViewById(R.id.tv_qname);
            holder.tv_qtime = (TextView) convertView.findViewById(R.id.tv_qtime);
            holder.tv_qcontent = (TextView) convertView.findViewById(R.id.tv_qcontent);
            holder.civ_header_photo = (CircleImageView) convertView.findViewById(R.id.civ_header_photo);
            holder.ll_pic_layout = (LinearLayout) convertView.findViewById(R.id.ll_pic_layout);
            holder.tv_zhankai = (TextView) convertView.findViewById(R.id.tv_zhankai);
            holder.tv_remove = (TextView) convertView.findViewById(R.id.tv_remove);
            holder.tv_conent = (TextView) convertView.findViewById(R.id.tv_conent);
            holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.ll_002 = (LinearLayout) convertView.findViewById(R.id.ll_002);
            holder.ll_huifu_content1 = (LinearLayout) convertView.findViewById(R.id.ll_huifu_content1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getView is only called for positions below getCount, so the bean and its rowList are
        // non-null here.
        final ActiveInterchangeBean.RowList rowList = interchangeBean.rowList.get(position);

        // The delete label appears only on posts whose QUserId matches the signed-in user id.
        if (PrefUtilsData.getUserId().equals(rowList.QUserId)) {
            holder.tv_remove.setVisibility(View.VISIBLE);
        } else {
            holder.tv_remove.setVisibility(View.GONE);
        }

        holder.tv_qname.setText(interchangeBean.rowList.get(position).QuserName);
        String time = rowList.QcreateTime;
        // The 'T' separator is swapped for a space so the string fits the "yyyy-MM-dd HH:mm:ss"
        // pattern.
        time = time.replace("T", " ");
        long timeStamp = AppUtils.timeStamp() - AppUtils.date2TimeStamp(time, "yyyy-MM-dd HH:mm:ss");
        // Thresholds treat the difference as seconds and use integer division, e.g. 7300 gives
        // 7300/60 = 121 minutes, which is past 3600, so 7300/3600 = 2 hours; 90000 gives
        // 90000/3600/24 = 1 day.
        if (timeStamp < 60)
            holder.tv_qtime.setText("刚刚");
        else if (timeStamp < 3600)
            holder.tv_qtime.setText(timeStamp / 60 + "分钟前");
        else if (timeStamp < 60 * 60 * 24)
            holder.tv_qtime.setText(timeStamp / 3600 + "小时前");
        else
            holder.tv_qtime.setText(timeStamp / 3600 / 24 + "天前");

        holder.tv_qcontent.setText(rowList.QContent);
        // Lifting the line limit lets the posted check below count the full text even if this
        // recycled row was folded for an earlier post.
        holder.tv_qcontent.setMaxLines(Integer.MAX_VALUE);
        // Cleared because replies from the row's earlier post would otherwise pile up with this
        // one's.
        holder.ll_huifu_content.removeAllViews();

        // The supporters line is shown only when supportUsers is non-null and non-empty.
        if (rowList.supportUsers != null && !rowList.supportUsers.equals("")) {
            holder.ll_002.setVisibility(View.VISIBLE);
            holder.tv_conent.setText(rowList.supportUsers);
        } else {
            holder.ll_002.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Collects every reply id followed by a comma, e.g. "a1,a2,", which removeItem receives so
        // the post's replies can be removed with it.
        String aIds = "";
        //回复数量 和图片
        if (rowList.answers != null && rowList.answers.size() > 0) {
            for (int i = 0; i < rowList.answers.size(); i++) {
                aIds += rowList.answers.get(i).AId + ",";

                // Each reply adds two children to the container: its text line, then a horizontal
                // strip of its photos.
                View view = LayoutInflater.from(mActivity).inflate(
                        R.layout.textview_01, null);
                final TextView tv01 = (TextView) view.findViewById(R.id.tv_textview);
                // Final copy of the loop index so the anonymous listeners can capture it.
                final int finalI = i;
                tv01.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping a reply starts an answer addressed to that reply's author, with
                        // hint "回复@" plus the name and the post's position.
                        callBack.showSendMessage("回复@" + rowList.answers.get(finalI).AuserName, interchangeBean.rowList.get(position).answers.get(finalI).AuserName, position);
                    }
                });

                tv01.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Delete is offered only for the user's own replies; the long press is
                        // consumed either way, so no click follows it.
                        if (PrefUtilsData.getUserId().equals(rowList.answers.get(finalI).AUserId)) {
                            DialogUtils.showTipsSelectDialog(mActivity, "确定要删除评论么", "取消", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    callBack.removeItemHuifu(rowList.answers.get(finalI).AId, position, finalI);
                                }
                            }, false);
                        }
                        return true;
                    }
                });

                // A null reply text becomes empty so concatenation does not insert the word null.
                String answer = rowList.answers.get(i).AContent==null ? "":rowList.answers.get(i).AContent;
                // Author name and reply text get separate colours through HTML font tags in one
                // TextView.
                tv01.setText(Html
                        .fromHtml("<font color='#6cad3e'>" + rowList.answers.get(i).AuserName
                                + ": "
                                + "</font><font color='#9f9f9f'>"
                                + answer
                                + "</font>"));
                final LinearLayout ll = new LinearLayout(mActivity);
                ll.setOrientation(LinearLayout.HORIZONTAL);

                for (int j = 0; j < rowList.answers.get(i).answerfileUrls
                        .size(); j++) {
                    LinearLayout.LayoutParams lpInner = new LinearLayout.LayoutParams(
                            imageHeightHuiFu, imageHeightHuiFu);
                    // The first photo gets only a 10dp top margin; later ones also get a 5dp left
                    // gap.
                    if (j == 0) {
                        lpInner.setMargins(0, DisUtil.dip2px(mActivity, 10), 0, 0);
                    } else {
                        lpInner.setMargins(DisUtil.dip2px(mActivity, 5), DisUtil.dip2px(mActivity, 10), 0, 0);
                    }
                    final ImageView hui = new ImageView(mActivity);

                    final int finalImageAnswerIndex = i;

                    final int finalJ = j;
                    hui.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a reply photo opens that photo's URL in an image dialog.
                            DialogUtils.showImageDialog(mActivity, rowList.answers.get(finalImageAnswerIndex).answerfileUrls.get(finalJ).fileUrl);
                        }
                    });

                    hui.setBackgroundColor(mActivity.getResources().getColor(R.color.health_report_no_use_color));
                    hui.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageControl.getInstance().
                            showImage(hui, rowList.answers.get(i).answerfileUrls
                                    .get(j).fileUrl);
                    ll.addView(hui, lpInner);
                }
                // The reply text stretches to the container's width and wraps its height.
                view.setLayoutParams(params);
                holder.ll_huifu_content.addView(view);
                holder.ll_huifu_content.addView(ll);
            }
        }

        // The toggle label is reset because the fold logic and click handler read it to tell the
        // row's state.
        holder.tv_zhankai.setText("全文");
        final ViewHolder finalViewHolder = holder;
        // Deferred until after layout so getLineCount reflects the wrapped text; a post over two
        // lines is folded to two and the toggle is shown.
        holder.tv_qcontent.post(new Runnable() {
            @Override
            public void run() {
                //如果字数超过2行，则显示展开按钮
                if (finalViewHolder.tv_qcontent.getLineCount() > 2) {
                    finalViewHolder.tv_zhankai.setVisibility(View.VISIBLE);
                    finalViewHolder.tv_qcontent.setMaxLines(2);
                } else {
                    finalViewHolder.tv_zhankai.setVisibility(View.GONE);
                }
            }
        });


        ImageControl.getInstance().
                showImage(holder.civ_header_photo, rowList.Qphotomiddle);

        //问题列表图片
        holder.ll_pic_layout.removeAllViews();

        // questionfileUrls must be non-null here, unlike answers, which is checked first.
        int size = rowList.questionfileUrls.size();

        if(size<=0){
            holder.ll_pic_layout.setVisibility(View.GONE);
        } else {
            holder.ll_pic_layout.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < size;
             i++) {
            // Each question photo is a square of imageHeight pixels, truncated to int, with a 5dp
            // left gap after the first.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    (int) imageHeight, (int) imageHeight);
            if (i > 0) {
                lp.setMargins(DisUtil.dip2px(mActivity, 5), 0, 0, 0);
            }

            final ImageView iv = new ImageView(mActivity);
            final int finalI1 = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showImageDialog(mActivity, rowList.questionfileUrls.get(finalI1).fileUrl);
                }
            });
            iv.setBackgroundColor(mActivity.getResources().getColor(R.color.gray_background));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageControl.getInstance().
                    showImage(iv, rowList.questionfileUrls.get(i).fileUrl);
            holder.ll_pic_layout.addView(iv, lp);
        }

        holder.tv_zhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's own toggle label decides whether to expand or fold, so rows do not
                // share this state.
                if ("全文".equals(finalViewHolder.tv_zhankai.getText().toString())) {
                    finalViewHolder.tv_qcontent.setMaxLines(Integer.MAX_VALUE);
                    finalViewHolder.tv_zhankai.setText("收起");
                } else {
                    finalViewHolder.tv_qcontent.setMaxLines(2);
                    finalViewHolder.tv_zhankai.setText("全文");
                }
            }
        });

        // The tag view is the anchor the popup is placed against.
        final TextView tagView = holder.tv_tag;

        holder.iv_pengjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopuptWindow(tagView, position, rowList);
            }
        });

        // Captured so the delete confirmation passes this post's id, its reply ids and its
        // position.
        final String finalAIds = aIds;
        holder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showTipsSelectDialog(mActivity, "确定要删除么", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.removeItem(rowList.QId, finalAIds, position);
                    }
                }, false);
            }
        });

        return convertView;
    }

    /**
     * Integer arithmetic: if 105dp and 85dp come to 315 and 255 px on a 1080 px wide screen, reply
     * photos are (1080-315)/5 = 153 px and question photos (1080-255)/3 = 275 px, leaving room for
     * five and three per line.
     */
    private void initOptions() {
        imageHeightHuiFu = (DisUtil.getScreenWidth(mActivity) - DisUtil.dip2px(mActivity,
                105)) / 5;
        imageHeight = (DisUtil.getScreenWidth(mActivity) - DisUtil.dip2px(mActivity, 85)) / 3;
    }

    /**
     * Opens a focusable popup with like and comment actions beside the anchor; a tap outside
     * closes it, and so does either action after it runs.
     */
    private void PopuptWindow(View view, final int position, final ActiveInterchangeBean.RowList rowList) {
        //1.加载布局文件
        View contentView = mActivity.getLayoutInflater().inflate(R.layout.pop_window, null, false);
        //2.创建popowindow
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置popowindo的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置焦点在popowindow上
        popupWindow.setFocusable(true);
        //设置外部是否可以点击
        popupWindow.setOutsideTouchable(true);
        //设置popuwindow显示位置
        int[] outLocation = new int[2];
        view.getLocationOnScreen(outLocation);
        // Placed relative to the anchor's screen position: its x minus the content width plus 100,
        // and 50 above its top.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, outLocation[0] - contentView.getWidth() + 100, outLocation[1] - 50);

        //设置控件中的点击事件
        TextView tv_fabulous = (TextView) contentView.findViewById(R.id.tv_fabulous);
        Drawable drawable;
        // A supported value of 1 marks a post the user already likes and picks the gray icon.
        if (rowList.supported == 1) {
            drawable = mActivity.getResources().getDrawable(R.mipmap.fabulous_gray);
        } else {
            drawable = mActivity.getResources().getDrawable(R.mipmap.fabulous_whrit);
        }
        // Bounds must be set by hand for setCompoundDrawables to draw the icon.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_fabulous.setCompoundDrawables(drawable, null, null, null);

        TextView tv_comment = (TextView) contentView.findViewById(R.id.tv_comment);
        tv_fabulous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends 1 to add a like, or -1 when supported is 1 to take it back, together with
                // the post id, the table name and the position.
                int flage = 1;
                if (rowList.supported == 1) {
                    flage = -1;
                }
                callBack.fabulous(rowList.QId, "wt_consult_question", flage, position);
                popupWindow.dismiss();
            }
        });
        tv_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts a reply to the post itself, so the hint is plain "回复" and the user name
                // is empty.
                callBack.showSendMessage("回复", "", position);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Caches one row's views; reads in getView go through this cache rather than findViewById.
     */
    private class ViewHolder {
        private TextView tv_qname;
        private TextView tv_qtime;
        private TextView tv_qcontent;
        private TextView tv_remove;
        private LinearLayout ll_huifu_content;
        private LinearLayout ll_huifu_content1;
        private CircleImageView civ_header_photo;
        private LinearLayout ll_pic_layout;
        private TextView tv_zhankai;
        private TextView tv_conent;
        private LinearLayout ll_002;
        private TextView tv_tag;
        private ImageView iv_pengjia;
    }

    /**
     * Stores into the static field, replacing any earlier listener for all instances.
     */
    public static void setCallBackLister(CallBack callBackLister) {
        callBack = callBackLister;
    }

    /**
     * Receives every row action; removeItemHuifu gets the reply id, the post position, then the
     * reply index.
     */
    public interface CallBack {
        void showSendMessage(String hint, String userName, int position);

        void removeItem(String QId, String AId, int pos);

        void removeItemHuifu(String AId, int cPos, int pos);

        void fabulous(String QId, String tableName, int flag, int pos);
    }
}
