/*
 * The header of a moment: avatar, nickname, publish time, location, a follow button and a
 * description that folds to six lines. bindDetail fills the views. For a visible description it
 * registers a one-shot pre-draw listener that, once the text is laid out, shows the fold label and
 * folds the text if it runs past maxLines. toggleFold does the folding by measuring characters
 * against textWidth, which onMeasure keeps current. Clicks on the avatar, the "more" icon and the
 * follow button read the detail stored by the last bind, so bind must run first.
 */
package com.velmerex.explore.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.data.local.FollowState;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.explore.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.service.utils.TimeFormatter;
import com.velmerex.uiview.ProfileView;

public class MomentDetailHeaderView extends LinearLayout {

    private ProfileView avatarView;
    private TextView nickView;
    private TextView pubTimeView;
    private TextView locationView;
    private TextView descView;
    private TextView foldView;
    private TextView followButton;
    private ImageView moreIcon;
    private ImageView localIcon;
    private View locationLayout;
    private View descLayout;
    private MomentDetail detail;
    private FoldCommentView.OnEventListener eventListener;

    /**
     * Lines kept when the description is folded; it also decides whether the fold label appears at
     * all.
     */
    private int maxLines = 6;
    /**
     * When true the description shows foldedText and the label reads "更多"; when false it shows the
     * full text. toggleFold flips it.
     */
    private boolean expanded;
    /**
     * Text area width of descView in pixels, taken from the last measure pass; the fold
     * measurement depends on it.
     */
    private int textWidth;
    private String foldedText;

    public MomentDetailHeaderView(Context context) {
        super(context);
        init(context);
    }

    public MomentDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_moment_header, this);
        setOrientation(VERTICAL);
        avatarView = findViewById(R.id.iv_profile);
        // The lambda reads detail at click time, so it follows the latest bind but needs a
        // non-null detail and user then.
        avatarView.setOnClickListener((v)-> RouteProxy.openFriendHome(context, detail.user.id, 0));
        nickView = findViewById(R.id.tv_nick);
        locationView = findViewById(R.id.tv_location);
        pubTimeView = findViewById(R.id.tv_pub_time);
        pubTimeView.getPaint().setFakeBoldText(true);
        descView = findViewById(R.id.tv_desc);
        foldView = findViewById(R.id.tv_fold);
        localIcon = findViewById(R.id.iv_local);
        locationLayout = findViewById(R.id.layout_location);
        descLayout = findViewById(R.id.layout_desc);

        foldView.setOnClickListener((v) -> toggleFold());
        moreIcon = findViewById(R.id.iv_more);
        // eventListener is dereferenced without a null check, so setOnEventListener must be called
        // before these buttons can be tapped.
        moreIcon.setOnClickListener((v) -> eventListener.onMore(detail));

        followButton = findViewById(R.id.apply);
        followButton.setOnClickListener((v) -> eventListener.onFollowUser(detail));
    }

    public void setOnEventListener(FoldCommentView.OnEventListener l) {
        this.eventListener = l;
    }

    /**
     * Both Boolean parameters are unboxed, so neither may be null. bindDetail runs first so that
     * isDetail can hide a follow button it may have just made visible.
     */
    public void bind(MomentDetail momentDetail, Boolean isFollwingMine, Boolean isDetail) {

        bindDetail(momentDetail, isFollwingMine);

        if (momentDetail == null) {
            Log.e("error", "MomentDetail null");
        }

        if (isDetail) {
            followButton.setVisibility(GONE);
        }

        if (isFollwingMine) {
            pubTimeView.setVisibility(GONE);
        } else {
            pubTimeView.setVisibility(VISIBLE);
        }
    }

    public void bindDetail(MomentDetail momentDetail, Boolean isOwnMe) {
        this.detail = momentDetail;
        // Resetting to false means the first toggleFold after a bind always folds.
        this.expanded = false;

        if (momentDetail == null) {
            Log.e("error", "MomentDetail null");
            return;
        }

        // followState 1 shows a filled link-colored button and 2 a grey one. Any other state hides
        // it with GONE, while a missing user or state leaves it INVISIBLE, so its space stays
        // reserved.
        if (momentDetail.user != null && momentDetail.user.followState != null) {
            followButton.setText(FollowState.getName(momentDetail.user.followState, 1));
            if (momentDetail.user.followState == 1) {
                followButton.setVisibility(VISIBLE);
                followButton.setTextColor(getResources().getColor(R.color.white));
                followButton.setBackground(new ShapeBuilder().setColor(getResources().getColor(R.color.text_link_color))
                        .setRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_16))
                        .build());
            } else if (momentDetail.user.followState == 2) {
                followButton.setVisibility(VISIBLE);
                followButton.setTextColor(getResources().getColor(R.color.text_disable));
                followButton.setBackground(new ShapeBuilder().setColor(Color.parseColor("#F2F2F2"))
                        .setRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_16))
                        .build());
            } else {
                followButton.setVisibility(GONE);
            }
        } else {
            followButton.setVisibility(INVISIBLE);
        }
        if (momentDetail.user != null) {
            avatarView.setImageUrl(momentDetail.user.profileImg);
            nickView.setText(momentDetail.user.nickname);
        }

        pubTimeView.setText(TimeFormatter.formatTimeAgo(momentDetail.createTime));

        String location = getLocationText(momentDetail);
        if (!TextUtils.isEmpty(location)) {
            locationLayout.setVisibility(VISIBLE);
            locationView.setText(location);
        } else {
            locationLayout.setVisibility(GONE);
        }

        // Types 1 and 2 never show the description, and neither does an empty feeling.
        if (momentDetail.type == 2
                || momentDetail.type == 1
                || TextUtils.isEmpty(momentDetail.feeling)) {
            descLayout.setVisibility(GONE);
        } else {
            descLayout.setVisibility(VISIBLE);
            // The listener is added before setText so it fires on the first draw after the new
            // text has been laid out, when getLineCount is accurate.
            descView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    foldView.setVisibility(descView.getLineCount() > maxLines ? VISIBLE : GONE);
                    // Removing itself keeps the listener to one frame, so the text toggleFold sets
                    // does not fold again.
                    descView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (descView.getLineCount() > maxLines) {
                        // Since expanded was reset to false, this call flips it to true and
                        // replaces the text with the folded version.
                        toggleFold();
                    }
                    return true;
                }
            });
            descView.setText(momentDetail.feeling);
        }

        localIcon.setVisibility(momentDetail.sameCity ? VISIBLE : GONE);
    }

    private String getLocationText(MomentDetail momentDetail) {
        return momentDetail.position != null ? momentDetail.position.name : null;
    }

    // Switches between the text cut to maxLines (with an ellipsis) and the full text
    private void toggleFold() {
        expanded = !expanded;
        // The cast requires foldView to sit in a RelativeLayout; the rules below move it between
        // the end of the text and the line under it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) foldView.getLayoutParams();
        if (expanded) {
            foldView.setText("更多");
            float foldWidth = foldView.getPaint().measureText("更多");
            StringBuilder sb = new StringBuilder();
            int lineCount = 0;
            int start = 0;
            // Walks the text char by char and counts visual lines. A newline ends a line, and so
            // does a char whose addition makes the current line wider than textWidth. Whole lines
            // are copied into sb until maxLines is reached.
            for (int i = 0; i < detail.feeling.length(); i++) {

                // Reached on the char after the last counted line, so sb holds exactly maxLines
                // lines. The loop also ends at the last char without this check if the text is
                // shorter.
                if (lineCount == maxLines) {
                    foldedText = sb.toString();
                    break;
                }

                String line = detail.feeling.substring(start, i + 1);
                if (detail.feeling.charAt(i) == '\n') {
                    lineCount++;
                    sb.append(line);
                    start = i + 1;
                } else if (descView.getPaint().measureText(line) > textWidth) {
                    lineCount++;
                    // On the last allowed line, j grows until the prefix plus "… " plus the "更多"
                    // label would overflow. Only the j chars that still fit are kept, so a prefix
                    // that overflows at its fifth char keeps four chars, then "… ".
                    if (lineCount == maxLines) {
                        for (int j = 0; j < line.length(); j++) {
                            if (descView.getPaint().measureText(line.substring(0, j + 1) + "… ") + foldWidth > textWidth) {
                                sb.append(detail.feeling.substring(start, j + start));
                                sb.append("… ");
                                break;
                            }
                        }
                    } else {
                        sb.append(detail.feeling.substring(start, i));
                    }
                    start = i;
                }
            }
            // With fewer than maxLines lines counted, the rest of the text after the last break is
            // appended unchanged.
            if (lineCount < maxLines) {
                sb.append(detail.feeling.substring(start));
            }
            foldedText = sb.toString();
            descView.setText(foldedText);

            // When folded, the label is aligned with the bottom of the text so it sits beside the
            // ellipsis on the last line; when expanded it drops below the text.
            params.removeRule(RelativeLayout.BELOW);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, descView.getId());
        } else {
            descView.setText(detail.feeling);
            foldView.setText("收起");
            params.removeRule(RelativeLayout.ALIGN_BOTTOM);
            params.addRule(RelativeLayout.BELOW, descView.getId());
        }
    }

    /**
     * textWidth excludes descView's horizontal padding, so the fold measurement compares text
     * against the width actually usable for glyphs. It is refreshed on every measure pass, which
     * comes before the pre-draw callback that uses it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        textWidth = descView.getMeasuredWidth()
                - descView.getPaddingLeft()
                - descView.getPaddingRight();
    }
}
