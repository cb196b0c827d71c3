/*
 * Shows one comment in a list row and, through a nested RecyclerView, its loaded replies, each
 * drawn by another instance of this same holder. A holder with no parent comment set is a
 * top-level row with a larger avatar, wider start margins and its own item as the delete tag. A
 * reply holder gets its parent through setComment and a smaller avatar from the nested adapter
 * that creates it. Clicks on the profile, the delete button and the footer all go to one shared
 * listener, which tells rows apart by the Comment stored in each view's tag. bindData relies on
 * the views looked up in initView.
 */
package com.velmerex.explore.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.OnItemClickListener;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.velmerex.data.model.Comment;
import com.velmerex.data.model.User;
import com.velmerex.explore.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.service.utils.TimeFormatter;
import com.velmerex.uiview.ProfileView;

import java.util.List;

public class CommentViewHolder extends BaseViewHolder<Comment> {

    private LinearLayout parentLayout;
    private RecyclerView commentList;

    private RelativeLayout contentLayout;
    private ProfileView profileView;
    private TextView nameView;
    private TextView deleteView;
    private TextView timeView;
    private TextView contentView;

    private TextView footerMessageView;
    private LinearLayout footerLayout;
    private View profileLayout;

    /**
     * Parent comment of a reply row, or null for a top-level row; only the nested adapter in
     * bindData sets it, through setComment.
     */
    private Comment comment;
    /**
     * True for top-level rows; the nested adapter sets it false on the reply holders it creates,
     * which shrinks the avatar in bindData.
     */
    private boolean largeAvatar = true;
    private View.OnClickListener clickListener;
    /**
     * Compared by id in bindData to decide whether the delete button shows, and passed unchanged
     * to every reply holder.
     */
    private User currentUser;

    private OnItemClickListener itemClickListener;

    public CommentViewHolder(ViewGroup parent, User me, View.OnClickListener listener, OnItemClickListener itemClickListener) {
        // Inflated without attaching to the parent, because the RecyclerView adds the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_comment, parent, false));
        this.clickListener = listener;
        this.currentUser = me;
        this.itemClickListener = itemClickListener;
    }

    void setComment(Comment comment) {
        this.comment = comment;
    }

    @Override
    public void initView(int pageType) {
        parentLayout = (LinearLayout) findView(R.id.layout_parent);
        commentList = (RecyclerView) findView(R.id.list_view);
        contentLayout = (RelativeLayout) findView(R.id.relative_layout);
        profileView = (ProfileView) findView(R.id.iv_profile);
        nameView = (TextView) findView(R.id.tv_name);
        deleteView = (TextView) findView(R.id.tv_delete);
        timeView = (TextView) findView(R.id.tv_comment_time);
        contentView = (TextView) findView(R.id.tv_comment);
        profileLayout = findView(R.id.layout_profile);
        footerMessageView = (TextView) findView(R.id.comment_footer_message);
        footerLayout = (LinearLayout) findView(R.id.comment_footer_layout);

        // One listener serves all three views; it tells them apart by the Comment set as each
        // view's tag in bindData.
        profileLayout.setOnClickListener(clickListener);
        deleteView.setOnClickListener(clickListener);
        footerMessageView.setOnClickListener(clickListener);

        footerMessageView.getPaint().setFakeBoldText(true);
        nameView.getPaint().setFakeBoldText(true);

        // Vertical list for the replies; auto-measure lets it size itself to its content while
        // nested inside this row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        commentList.setLayoutManager(layoutManager);
    }

    @Override
    public void bindData(int position, final Comment item, int pageType) {
        profileView.setImageUrl(item.getUser().profileImg);
        nameView.setText(item.getUser().nickname);
        // The delete button shows only on comments written by the current user.
        if (item.getUser().id.equals(currentUser.id)) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }

        // Every clickable view carries the bound item, so the shared listeners can find which
        // comment was touched.
        profileLayout.setTag(item);
        nameView.setTag(item);
        footerMessageView.setTag(item);
        deleteView.setTag(item);
        parentLayout.setTag(item);

        RelativeLayout.LayoutParams nameParam = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
        RelativeLayout.LayoutParams contentParam = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        // Top-level row: the delete tag is the comment itself and the text gets the dp_750_94
        // start margin. In a reply row the delete tag is the parent comment, and the margin is
        // dp_750_70.
        if (this.comment == null) {
            parentLayout.setTag(R.id.tag_delete, item);
            deleteView.setTag(R.id.tag_delete, item);
            nameParam.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_750_94));
            nameParam.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_750_94));
            contentParam.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_750_94));
            contentParam.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_750_94));
        } else {
            parentLayout.setTag(R.id.tag_delete, this.comment);
            deleteView.setTag(R.id.tag_delete, this.comment);
            nameParam.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_750_70));
            nameParam.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_750_70));
            contentParam.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_750_70));
            contentParam.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_750_70));
        }

        timeView.setText(TimeFormatter.formatTimeAgo(item.getCreateTime()));
        ViewGroup.LayoutParams layoutParams = profileView.getLayoutParams();
        // Top-level avatars use dp_750_72 on each side and replies use dp_750_48.
        if (largeAvatar) {
            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_750_72);
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_750_72);
        } else {
            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_750_48);
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_750_48);
        }
        profileView.setLayoutParams(layoutParams);

        // The text is plain when the comment answers nobody, or when it answers the parent comment
        // itself. Otherwise it gets a "回复 " (reply) prefix followed by the replied-to user's name.
        if (item.getReplyUser() == null) {
            contentView.setText(item.getContent());
        } else if (comment != null && comment.getId() == item.getReplyCommentId()) {
            contentView.setText(item.getContent());
        } else {
            // Example: the nickname "Ann" gives "回复 Ann ", length 7. Indices 0 to 2 cover 回复,
            // drawn grey and bold. Indices 3 to 6 cover "Ann", the clickable part, and length() -
            // 1 leaves out the trailing space.
            String replyString = "回复 " + item.getReplyUser().nickname + " ";
            SpannableString spannableString = new SpannableString(replyString);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_disable)), 0, 2, 0);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, 0);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setFakeBoldText(true);
                    ds.setUnderlineText(false);
                    ds.setColor(getResources().getColor(R.color.text_black));
                }

                @Override
                public void onClick(@NonNull View widget) {
                    // Tapping the name opens the replied-to user's home page.
                    RouteProxy.openFriendHome(getContext(), item.getReplyUser().id, 0);
                }
            };
            spannableString.setSpan(clickableSpan, 3, spannableString.length() - 1, 0);
            contentView.setText(spannableString);
            // append keeps the spans set above and adds the comment body after the prefix.
            contentView.append(item.getContent());
        }

        List<Comment> subComments = item.getSubComments();
        if (subComments != null && !subComments.isEmpty()) {
            // A new adapter is built on every bind around this item's own reply list. Each reply
            // holder gets this item as its parent and the small avatar, and shares the current
            // user and both listeners.
            RecyclerViewAdapter<Comment> adapter = new RecyclerViewAdapter<Comment>(getContext(), subComments, commentList) {
                @Override
                public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int
                        viewType) {
                    CommentViewHolder commentViewHolder = new CommentViewHolder(parent, currentUser, clickListener, itemClickListener);
                    commentViewHolder.setComment(item);
                    commentViewHolder.largeAvatar = false;
                    return commentViewHolder;
                }
            };

            adapter.setOnItemClickListener(itemClickListener);
            commentList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            commentList.setVisibility(View.VISIBLE);

            // 展开更多是否显示
            if (subComments.size() >= item.getSubCommentCount()) {
                // Reached when at least as many replies are loaded as the total count, for example
                // 3 of 3.
                footerLayout.setVisibility(View.GONE);
            } else {
                // For example, 2 loaded of 5: the footer stays visible so more replies can be
                // opened.
                footerLayout.setVisibility(View.VISIBLE);
            }

            // 是否显示总项数
            if (subComments.size() == 2) {
                // With exactly two replies loaded the footer shows the total, for example "共5条回复"
                // (5 replies in total). Any other count shows "展开更多回复" (expand more replies).
                footerMessageView.setText("共" + String.valueOf(item.getSubCommentCount()) + "条回复");
            } else {
                footerMessageView.setText("展开更多回复");
            }
        } else {
            // With no replies, both the nested list and its footer are hidden, which clears state
            // left from an earlier bind of this reused row.
            footerLayout.setVisibility(View.GONE);
            commentList.setVisibility(View.GONE);
        }

    }
}
