/*
 * A compact footer for one moment that shows like, comment and browse counts, up to two comment
 * previews, and a like icon with an entry animation. bind must be called before any click, because
 * the click handlers forward the stored MomentDetail to the OnEventListener. Like clicks run
 * animateLike locally first and then notify the listener. The liking flag, raised for the whole
 * length of the animation, stops setLike and further clicks from overwriting the icon
 * mid-animation. Counts go through formatCount, which leaves zero blank and shortens thousands to
 * a "K" form.
 */
package com.velmerex.explore.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerex.data.local.KeyboardUtils;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.model.Comment;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.User;
import com.velmerex.explore.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class FoldCommentView extends LinearLayout implements View.OnClickListener {

    /**
     * True from the start to the end of the like animation; while set, like clicks are ignored and
     * rebinding does not swap the icon.
     */
    private boolean liking;
    /**
     * Mirrors the icon's current state, so the next click animates towards its opposite.
     */
    private boolean liked;
    private ImageView likeIcon;
    private ImageView commentIcon;
    private TextView likeCountView;
    private TextView commentCountView;
    private TextView comment1View;
    private TextView comment2View;
    private TextView lookMoreView;
    private TextView browseCountView;
    private View browserLayout;
    private OnEventListener eventListener;
    private MomentDetail momentDetail;
    private View commentLayout;

    /**
     * Every callback defaults to MomentEventHelper's no-op, so a listener overrides only what it
     * handles (the detail page takes just onMore).
     */
    public interface OnEventListener {

        default void onMore(MomentDetail momentDetail) {
            MomentEventHelper.onMore(this, momentDetail);
        }

        default void onFollowUser(MomentDetail momentDetail) {
            MomentEventHelper.onFollowUser(this, momentDetail);
        }

        default void gotoCommentList(MomentDetail momentDetail, boolean isInputOn) {
            MomentEventHelper.gotoCommentList(this, momentDetail, isInputOn);
        }

        default void onLike(MomentDetail momentDetail) {
            MomentEventHelper.onLike(this, momentDetail);
        }

        default void onDoubleLike(MomentDetail momentDetail) {
            MomentEventHelper.onDoubleLike(this, momentDetail);
        }

        default void onMuteChange(int newMuteValue) {
            MomentEventHelper.onMuteChange(this, newMuteValue);
        }

        /**
         * Unlike the other callbacks this default has an empty body of its own rather than a
         * helper call.
         */
        default void onViewLarger(MomentDetail momentDetail) {
        }
    }

    public FoldCommentView(Context context) {
        super(context);
        init(context);
    }

    public FoldCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated straight into this LinearLayout, so every findViewById below
        // searches its children.
        inflate(context, R.layout.view_fold_comment, this);
        setOrientation(VERTICAL);
        likeCountView = findViewById(R.id.tv_like_count);
        commentCountView = findViewById(R.id.tv_comment_count);
        comment1View = findViewById(R.id.tv_comment_1);
        comment2View = findViewById(R.id.tv_comment_2);
        comment1View.setLinkTextColor(getResources().getColor(R.color.text_black));
        comment2View.setLinkTextColor(getResources().getColor(R.color.text_black));
        // LinkMovementMethod is what lets the ClickableSpans on nicknames receive taps; without it
        // the names would not open a profile.
        comment1View.setMovementMethod(LinkMovementMethod.getInstance());
        comment2View.setMovementMethod(LinkMovementMethod.getInstance());
        likeCountView.getPaint().setFakeBoldText(true);
        commentCountView.getPaint().setFakeBoldText(true);
        likeIcon = findViewById(R.id.iv_like);
        commentIcon = findViewById(R.id.iv_comment);
        lookMoreView = findViewById(R.id.tv_look_more_comment);
        browserLayout = findViewById(R.id.layout_broswer);
        browseCountView = findViewById(R.id.tv_broswer_count);
        commentLayout = findViewById(R.id.layout_comment);
        likeIcon.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        // Taps on a comment that miss a nickname span fall through to onClick and open the comment
        // list.
        comment1View.setOnClickListener(this);
        comment2View.setOnClickListener(this);
    }

    public void setOnEventListener(OnEventListener l) {
        this.eventListener = l;
    }

    /**
     * A null detail is only logged, so the view keeps whatever it showed before and momentDetail
     * keeps its previous value.
     */
    public void bind(MomentDetail momentDetail, boolean isShow) {
        if (momentDetail == null) {
            Log.e("error", "momentDetail 为 null");
        } else {
            this.momentDetail = momentDetail;
            setLike(momentDetail);
            setComment(momentDetail);
            setBroswerCount(momentDetail);
            browserLayout.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    private void setBroswerCount(MomentDetail momentDetail) {
        browseCountView.setText(formatCount(momentDetail.browseCount));
    }

    private void setComment(MomentDetail momentDetail) {
        commentCountView.setText(formatCount(momentDetail.commentCount));
        // The two previews cover up to two comments, so the "more" link is shown only from the
        // third comment on.
        if (momentDetail.commentCount > 2) {
            lookMoreView.setVisibility(VISIBLE);
        } else {
            lookMoreView.setVisibility(GONE);
        }
        // Whenever commentCount is positive, comments must hold at least one entry, because get(0)
        // is called without a size check.
        if (momentDetail.commentCount > 0) {
            commentLayout.setVisibility(VISIBLE);
            // Both previews are hidden first so that a second preview left over from an earlier
            // bind disappears when there is now only one comment.
            comment1View.setVisibility(GONE);
            comment2View.setVisibility(GONE);
            setCommentText(comment1View, momentDetail.comments.get(0));
            if (momentDetail.comments.size() > 1) {
                setCommentText(comment2View, momentDetail.comments.get(1));
            }
        } else {
            commentLayout.setVisibility(GONE);
        }
        // The listener is re-set on every bind so the lambda captures the detail currently bound.
        commentLayout.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.gotoCommentList(momentDetail, false);
            }
        });
    }

    /**
     * Builds "nickname [reply label + reply nickname] content". The nicknames are bold, clickable
     * spans, and the reply label is grey and bold.
     */
    private void setCommentText(TextView textView, Comment comment) {
        textView.setVisibility(VISIBLE);
        textView.setText(buildNickName(comment.getUser()));
        textView.append(" ");
        if (comment.getReplyUser() != null) {
            SpannableString replyString = new SpannableString("回复了 ");
            replyString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_disable)), 0,
                    replyString.length(), 0);
            replyString.setSpan(new StyleSpan(Typeface.BOLD), 0,
                    replyString.length(), 0);
            textView.append(replyString);
            textView.append(buildNickName(comment.getReplyUser()));
            textView.append(" ");
        }
        textView.append(comment.getContent());

        // limit the comment to two lines, cutting off a trailing emoji as a whole
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the truncation runs on one frame only and
                // the text it sets does not trigger it again.
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (textView.getLineCount() > 2) {
                    // getLineEnd(1) is the character offset just past the second line, so the cut
                    // keeps the first two lines.
                    int end = textView.getLayout().getLineEnd(1);
                    // If the last visible char is flagged as emoji, two chars are dropped instead
                    // of one, which removes a whole two-char surrogate pair instead of leaving
                    // half of it.
                    if (KeyboardUtils.isEmojiCharacter(textView.getText().charAt(end - 1))) {
                        textView.setText(textView.getText().subSequence(0, end - 2));
                    } else {
                        textView.setText(textView.getText().subSequence(0, end - 1));
                    }
                    textView.append("…");
                }
                return true;
            }
        });
    }

    /**
     * Names longer than 10 chars are cut to their first 6 plus an ellipsis: an 11-char name
     * "abcdefghijk" becomes "abcdef…", while a 10-char name stays whole.
     */
    private SpannableString buildNickName(User user) {
        SpannableString userString;

        if (user.nickname.length() > 10) {
            userString = new SpannableString(
                    user.nickname.substring(0, 6) + "…");
        } else {
            userString = new SpannableString(user.nickname);
        }

        userString.setSpan(new StyleSpan(Typeface.BOLD), 0,
                userString.length(), 0);

        // Tapping the name opens that user's friend home page.
        userString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RouteProxy.openFriendHome(getContext(), user.id, 0);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);    //去掉下划线
            }
        }, 0, userString.length(), 0);

        return userString;
    }

    /**
     * The count text always updates, but the icon is left alone while an animation is running, so
     * the animation's target image is not replaced by possibly stale server state.
     */
    private void setLike(MomentDetail momentDetail) {
        likeCountView.setText(formatCount(momentDetail.likeCount));
        if (!liking) {
            likeIcon.setImageResource(momentDetail.liked ? R.drawable.explore_like : R.drawable.explore_unlike);
        }
        liked = momentDetail.liked;
    }

    @Override
    public void onClick(View view) {
        if (eventListener != null) {
            if (view.getId() == likeIcon.getId()) {
                // Clicks during the animation are dropped, which keeps the icon, liked and the
                // listener's like calls in step.
                if (!liking) {
                    animateLike(!liked);
                    eventListener.onLike(momentDetail);
                    // 点赞提示
                    if (!momentDetail.liked && SharePreference.getDoubleTipCount() > 0) {
                        SharePreference.decreaseDoubleTipCount();
                        ((BaseActivity) getContext()).toastTip("双击内容也可以点赞哦");
                    }
                }
            } else if (view.getId() == commentIcon.getId()) {
                eventListener.gotoCommentList(momentDetail, true);
            } else if (view.getId() == comment1View.getId()
                    || view.getId() == comment2View.getId()) {
                eventListener.gotoCommentList(momentDetail, false);
            }
        }
    }

    /**
     * The icon is swapped before the animation starts, and liked is updated at once. liking itself
     * becomes true only when the animation actually starts.
     */
    public void animateLike(boolean like) {
        if (!liking) {
            Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_like_enter);
            enterAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    liking = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    liking = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            likeIcon.setImageResource(like ? R.drawable.explore_like : R.drawable.explore_unlike);
            likeIcon.startAnimation(enterAnimation);
            liked = like;
        }
    }

    /**
     * Zero gives an empty string and 1 to 999 print as-is. Larger values are divided by 1000 and
     * floored to one decimal with the optional decimal dropped, so 1999 gives "1.9K", 12340 gives
     * "12.3K" and 1000 gives "1K".
     */
    private String formatCount(int count) {
        String countText;
        if (count == 0) {
            countText = "";
        } else if (count < 1000) {
            countText = String.valueOf(count);
        } else {
            DecimalFormat df = new DecimalFormat("#0.#K");
            df.setRoundingMode(RoundingMode.FLOOR);
            // valueOf(count, 3) sets scale 3, so the unscaled count is read as thousands without
            // any floating-point division.
            BigDecimal tCount = BigDecimal.valueOf(count, 3);
            countText = df.format(tCount);
        }
        return countText;
    }
}
