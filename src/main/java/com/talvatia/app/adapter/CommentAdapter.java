/*
 * Renders the comments of one feed item as rows of linked, colored text. Each row builds an HTML
 * string whose anchors carry the keywords name, content, huifu or toName, and parses it with
 * Html.fromHtml. Every resulting URLSpan is then replaced with a FeedTextViewURLSpan holding the
 * comment's user ids, display names, comment id and the feed position. Clicking a name opens that
 * user's info screen, and clicking other parts asks the shared FriendCircleAdapter.CallBack to
 * show a reply input.
 */
package com.talvatia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.HomeSquareUserInfoActivity;
import com.talvatia.app.bean.FriendCricleBean;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {


    class ViewHolder {
        TextView txt_comment;
    }

    /**
     * Replaces the comments and redraws; a null or empty list makes getCount return 0.
     */
    public void setData(List<FriendCricleBean.RowBean.Comments> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Static, so the latest constructor call or setCallBackLister call applies to every instance.
     * Spans already created keep the callback they captured when their row was bound.
     */
    private static FriendCircleAdapter.CallBack callback;

    public CommentAdapter(Context context, FriendCircleAdapter.CallBack callBack, int position) {
        this.context = context;
        callback = callBack;
        mPosition = position;
    }

    public static void setCallBackLister(FriendCircleAdapter.CallBack l) {
        callback = l;
    }

    private List<FriendCricleBean.RowBean.Comments> list;

    private Context context;
    /**
     * Position of the owning feed item; it is passed to every span, and the reply callback
     * receives it along with the comment id.
     */
    private final int mPosition;

    @Override
    public int getCount() {
        int count = 0;
        if (list != null && list.size() != 0)
            count = list.size();

        return count;

    }


    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;


        if (view == null) {

            view = LayoutInflater.from(context).inflate(R.layout.textview_01, parent, false);
        }
        // A recycled view normally carries its holder in the tag; the null check also covers a
        // view that arrives without one.
        ViewHolder mHolder = (ViewHolder) view.getTag();
        if (mHolder == null) {
            mHolder = new ViewHolder();
            mHolder.txt_comment = (TextView) view.findViewById(R.id.tv_textview);
            view.setTag(mHolder);
        }


        if (list != null) {
            if (list.size() > 0) {

                StringBuilder s = new StringBuilder();

                // Level "0" is rendered as "name: content". Any other level is rendered as "name,
                // reply label, target: content", where the target is the user being replied to. A
                // nickname is preferred in each place, and the account name is used when the
                // nickname is empty; getCommentLevel must not return null.
                if (list.get(position).getCommentLevel().equals("0")) {
                    if (!TextUtils.isEmpty(list.get(position).getCreateUserNickName())) {
                        s.append("<a style=\"text-decoration:none;\" href='name' >" + "<font color='#669566'>" + list.get(position).getCreateUserNickName() + "</font> " + "</a>");

                    } else {
                        s.append("<a style=\"text-decoration:none;\" href='name' >" + "<font color='#669566'>" + list.get(position).getCreateUserName() + "</font> " + "</a>");

                    }

                    // Each segment is wrapped in an anchor, so Html.fromHtml turns it into a
                    // URLSpan whose URL is the href keyword, which later decides what a click
                    // does.
                    s.append("<font color='#484848'>" + "<a style=\"text-decoration:none;\" href='content'>" + ":" + list.get(position).getCommentContent() + "  " + "</a>" + "</font>");
                } else {
                    if (!TextUtils.isEmpty(list.get(position).getCreateUserNickName())) {
                        s.append("<a style=\"text-decoration:none;\" href='name' >" + "<font color='#669566'>" + list.get(position).getCreateUserNickName() + "</font> " + "</a>");

                    } else {
                        s.append("<a style=\"text-decoration:none;\" href='name' >" + "<font color='#669566'>" + list.get(position).getCreateUserName() + "</font> " + "</a>");

                    }
                    s.append("<font color='#484848'>" + "<a style=\"text-decoration:none;\" href='huifu'>" + "回复 " + "</a>" + "</font>");
                    if (!TextUtils.isEmpty(list.get(position).getBeUserNickName())) {
                        s.append("<font color='#669566'>" + "<a style=\"text-decoration:none;\" href='toName'>" + list.get(position).getBeUserNickName() + "  " + "</a>" + "</font>");
                    } else {
                        s.append("<font color='#669566'>" + "<a style=\"text-decoration:none;\" href='toName'>" + list.get(position).getBeUserName() + "  " + "</a>" + "</font>");
                    }
                    s.append("<font color='#484848'>" + "<a style=\"text-decoration:none;\" href='content'>" + ":" + list.get(position).getCommentContent() + "  " + "</a>" + "</font>");

                }

                mHolder.txt_comment.setText(Html.fromHtml(s.toString()));

                // Setting a movement method makes the TextView hold its text as a Spannable, which
                // the cast below relies on. It also sends touches on the text to the clickable
                // spans.
                mHolder.txt_comment.setMovementMethod(LinkMovementMethod.getInstance());
                CharSequence text = mHolder.txt_comment.getText();
                int end = text.length();
                Spannable sp = (Spannable) mHolder.txt_comment.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                // The copy keeps the characters, and clearSpans removes every span from it,
                // including the HTML font colors. The final look therefore comes from the
                // replacement spans' updateDrawState.
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();// should clear old spans
                for (URLSpan url : urls) {

                    // The range comes from the original Spannable sp, because the copy no longer
                    // has spans. The nested conditionals choose the commenter's nickname or
                    // account name and the target's nickname or account name. The ids, comment id,
                    // feed position and static callback are passed unchanged.
                    style.setSpan(!TextUtils.isEmpty(list.get(position).getCreateUserNickName()) ? (!TextUtils.isEmpty(list.get(position).getBeUserNickName()) ? new FeedTextViewURLSpan(url.getURL(), context, list.get(position).getCreateUserNickName(), list.get(position).getBeUserNickName(), list.get(position).getCreateUser(), list.get(position).getBeUserId(), list.get(position).getCommentId(), mPosition, callback) : new FeedTextViewURLSpan(url.getURL(), context, list.get(position).getCreateUserNickName(), list.get(position).getBeUserName(), list.get(position).getCreateUser(), list.get(position).getBeUserId(), list.get(position).getCommentId(), mPosition, callback)) :
                            (!TextUtils.isEmpty(list.get(position).getBeUserNickName()) ? new FeedTextViewURLSpan(url.getURL(), context, list.get(position).getCreateUserName(), list.get(position).getBeUserNickName(), list.get(position).getCreateUser(), list.get(position).getBeUserId(), list.get(position).getCommentId(), mPosition, callback) : new FeedTextViewURLSpan(url.getURL(), context, list.get(position).getCreateUserName(), list.get(position).getBeUserName(), list.get(position).getCreateUser(), list.get(position).getBeUserId(), list.get(position).getCommentId(), mPosition, callback)),
                            sp.getSpanStart(url), sp.getSpanEnd(url),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// set new spans

                }

                // Setting the rebuilt text puts the clickable spans in place of the ones from the
                // HTML.
                mHolder.txt_comment.setText(style);
                mHolder.txt_comment.setFocusable(true);//获取焦点
                mHolder.txt_comment.setClickable(false);
                mHolder.txt_comment.setLongClickable(true);
                // The listener returns true, so each long press is reported as handled.
                mHolder.txt_comment.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        ToastUtils.popUpToast("aaaaaaa");
                        return true;
                    }
                });
            }
        }

        return view;
    }

    /**
     * Clickable span for one anchor of one comment; the keyword in clickString chooses between
     * opening a user profile and asking for a reply.
     */
    static class FeedTextViewURLSpan extends ClickableSpan {
        private Context context;
        private final int position;
        private final String commentId;
        private String name;
        private String userId;
        private String toName;
        private String beuserId;
        private String clickString;
        private String content;
        private FriendCircleAdapter.CallBack callback;


        public FeedTextViewURLSpan(String clickString, Context context, String name,
                                   String toName, String userId, String beuserId,
                                   String commentId, int position,
                                   FriendCircleAdapter.CallBack callback) {
            this.clickString = clickString;
            this.context = context;
            this.name = name;
            this.toName = toName;
            this.commentId = commentId;
            this.position = position;
            this.userId = userId;
            this.beuserId = beuserId;
            this.content = content;
            this.callback = callback;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The underline is removed for every anchor, but only name and toName anchors get the
            // green color resource; other anchors keep the paint's current color.
            ds.setUnderlineText(false);
            if (clickString.equals("toName")) {
                ds.setColor(context.getResources().getColor(
                        R.color.green_background));
            } else if (clickString.equals("name")) {
                ds.setColor(context.getResources().getColor(
                        R.color.green_background));
            }
        }

        @Override
        public void onClick(View widget) {
            // toName opens the replied-to user with beuserId, and name opens the commenter with
            // userId. Any other keyword (content, huifu) asks the callback for a reply box
            // addressed to the commenter, unless the commenter's id equals
            // PrefUtilsData.getUserId().
            if (clickString.equals("toName")) {
                Intent i = new Intent(context, HomeSquareUserInfoActivity.class);
                i.putExtra("userId", beuserId);
                context.startActivity(i);

            } else {
                if (clickString.equals("name")) {


                    Intent i = new Intent(context, HomeSquareUserInfoActivity.class);
                    i.putExtra("userId", userId);
                    context.startActivity(i);

                } else {
                    if (!userId.equals(PrefUtilsData.getUserId())) {
                        // The prompt is the fixed reply label followed by the commenter's display
                        // name.
                        callback.showSendMessage("回复" + name, commentId, position, 0);
                    }

                }


            }
        }


    }

}
