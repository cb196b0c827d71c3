/*
 * Base for the rows of the notification list. Each row has a shared frame with a date header,
 * avatar, content text and time, plus a media area filled by a subclass. createHolder picks the
 * subclass from a type code and sets the shared click listener. Each subclass's initView calls
 * super.initView first so that mediaContainer exists before inflateLayout adds its own layout.
 * bindItem binds the common parts, calls the subclass's bindSpecific, then builds the content text
 * and trims it to two lines once the text is laid out.
 */
package com.velmerex.dynamic.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.local.KeyboardUtils;
import com.velmerex.data.model.Notification;
import com.velmerex.dynamic.R;
import com.velmerex.dynamic.model.NotificationItem;
import com.velmerex.service.utils.TimeFormatter;
import com.velmerex.uiview.ProfileView;

/**
 * 通知的ViewHolder基类
 */
public abstract class DynamicBaseHolder extends BaseViewHolder{
    private TextView dateView, contentView, timeView;
    private ProfileView avatarView;
    private FrameLayout mediaContainer;

    /**
     * The listener is assigned by createHolder after construction. initView reads it when it wires
     * the avatar and any subclass buttons.
     */
    public View.OnClickListener clickListener;

    /**
     * Type 2 gives a mood row, 3 and 5 an image row, 4 a video row and 6 a movie row. Any other
     * code falls back to the follow-action row.
     */
    public static DynamicBaseHolder createHolder(ViewGroup parent, int typeCode, View.OnClickListener clickListener){
        DynamicBaseHolder holder;
        switch (typeCode) {
            case 2:
                holder = new DynamicMoodHolder(parent);
                break;
            case 3:
            case 5:
                holder = new DynamicImageHolder(parent);
                break;
            case 4:
                holder = new DynamicVideoHolder(parent);
                break;
            case 6:
                holder = new DynamicMovieHolder(parent);
                break;
            default:
                holder = new FollowActionHolder(parent);
        }

        holder.clickListener = clickListener;

        return holder;
    }

    public DynamicBaseHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic, parent, false));
    }

    @Override
    public void initView(int position) {

        dateView = findViewById(R.id.tv_date);
        contentView = findViewById(R.id.tv_content);
        timeView = findViewById(R.id.tv_time);

        avatarView = findViewById(R.id.iv_profile);
        avatarView.setOnClickListener(clickListener);

        mediaContainer = findViewById(R.id.layout_type);
    }

    @Override
    public void bindData(int position, Object data, int holderPosition) {
        bindItem(position, (NotificationItem)data, holderPosition);
    }

    /**
     * 绑定各类通知公用的部分，再交给子类绑定各自的视图
     */
    public void bindItem(int position, NotificationItem data, int holderPosition) {
        // The item's own type selects the section header: 1 is "today", 2 is "earlier", 3 is a
        // "new" marker, and anything else hides the header.
        switch (data.type){
            case 1:
                dateView.setVisibility(View.VISIBLE);
                dateView.setText("今天");
                break;
            case 2:
                dateView.setVisibility(View.VISIBLE);
                dateView.setText("更早");
                break;
            case 3:
                dateView.setVisibility(View.VISIBLE);
                SpannableString str = new SpannableString("新 New!");
                // The span runs from index 2 to the end of "新 New!", which is 6 characters long,
                // so only "New!" gets the link colour.
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_link_color))
                , 2, str.length(), 0);
                dateView.setText(str);
                break;
            default:
                dateView.setVisibility(View.GONE);
        }


        avatarView.setImageUrl(data.notification.triggerUser.profileImg);
        // The trigger user's id is stored under the avatar's own view id as key, so the click
        // listener can read it without clashing with other tags.
        avatarView.setTag(avatarView.getId(), data.notification.triggerUser.id);

        // The subclass binds its media area before the text is built; it does not depend on the
        // content view.
        bindSpecific(position, data, holderPosition);

        String name = data.notification.triggerUser.nickname;
        // Names longer than 10 characters are cut to their first 10 plus an ellipsis. For example,
        // a 14-character name is shown as 10 characters followed by "…".
        if(name.length() > 10){
            name = name.substring(0, 10)+"…";
        }
        SpannableString nameStr = new SpannableString(name);
        nameStr.setSpan(new StyleSpan(Typeface.BOLD), 0, nameStr.length(), 0);
        contentView.setText(nameStr);
        contentView.append(buildActionText(data.notification));
        CharSequence previewString = buildPreviewText(data.notification);
        if(previewString != null) {
            contentView.append(previewString);
        }

        //截断超了2行的字段
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so it runs once per bind and does not pile up
                // on a recycled view.
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);

                if(contentView.getLineCount() > 2){
                    // getLineEnd(1) is the character offset just past the second line. If that
                    // offset is 40, the text is cut to its first 39 characters, or 38 when the
                    // character at 40 is an emoji, and then "…" is appended.
                    int index = contentView.getLayout().getLineEnd(1);
                    if(KeyboardUtils.isEmojiCharacter(contentView.getText().charAt(index))){
                        contentView.setText(contentView.getText().subSequence(0,index-2));
                    }else {
                        contentView.setText(contentView.getText().subSequence(0, index - 1));
                    }

                    contentView.append("…");
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });


        timeView.setText(TimeFormatter.formatTimeAgo(data.notification.createTime));
    }

    /**
     * Because the layout is attached to the media container, its child views become reachable
     * through findViewById right after this call.
     */
    protected void inflateLayout(int layoutId){
        LayoutInflater.from(getContext()).inflate(layoutId, mediaContainer, true);
    }

    private CharSequence buildActionText(Notification entity) {
        // Notification types 2 to 8 each get an action phrase. Any other type keeps the empty
        // string, which still gets a zero-length grey span.
        String str = "";
        switch (entity.type){
            case 2:
                str = " 成为了你的粉丝。";
                break;
            case 3:
                str = " 通过了你的关注请求。";
                break;
            case 4:
                str =  " 赞了你的动态。";
                break;
            case 5:
                str =  " 评论了: ";
                break;
            case 6:
                str = " 回复了你的评论: ";
                break;
            case 7:
                str = " 在图片中标记了你";
                break;
            case 8:
                str = " 赞了你的个人封面";
                break;

        }

        SpannableString string = new SpannableString(str);
        string.setSpan(new ForegroundColorSpan(
                getResources().getColor(R.color.text_disable)), 0, string.length(), 0);

        return string;
    }

    /**
     * Returns null unless the notification is a comment (5) or a reply (6) with comment info
     * present. Comment text longer than 30 characters is cut to 30 plus "…".
     */
    private CharSequence buildPreviewText(Notification entity) {

        SpannableString string = null;
        if ((entity.type == 5
                || entity.type == 6) && entity.commentInfo != null) {
            String content = entity.commentInfo.content;
            if(content.length() > 30){
                content = content.substring(0, 30)+"…";
            }
            string = new SpannableString(content);
        }
        return string;
    }

    /**
     * Called from bindItem after the header and avatar are bound and before the content text is
     * set.
     */
    protected abstract void bindSpecific(int position, NotificationItem data, int holderPosition);
}
