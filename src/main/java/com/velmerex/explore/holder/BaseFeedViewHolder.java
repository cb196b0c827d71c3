/*
 * Base holder for feed cards that share a header, a fold-out comment view, a topic label, a chosen
 * badge and a content slot that subclasses fill. initView looks up these views and passes the
 * shared listener to the header and the comments. onBind fills them from the FeedItem and stores
 * its MomentDetail as the tag of the comment view and the content slot. A double tap on the slot
 * reads that tag back, asks the listener to like an item not yet liked, and plays a big-heart
 * animation that also calls animateLike on the comments.
 */
package com.velmerex.explore.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.Topic;
import com.velmerex.explore.R;
import com.velmerex.explore.model.FeedItem;
import com.velmerex.explore.view.TopicActivity;
import com.velmerex.explore.widget.FoldCommentView;
import com.velmerex.explore.widget.MomentDetailHeaderView;
import com.velmerex.uiview.TopicView;
import com.velmerex.uiview.base.DoubleClickListener;
import com.dranedex.uiview.rv.BaseViewHolder;

import java.util.List;

public abstract class BaseFeedViewHolder extends BaseViewHolder<FeedItem> {
    /**
     * Guards playLikeAnimation so a double tap during a running animation is ignored;
     * onAnimationEnd sets it back to true.
     */
    private boolean canAnimate = true;
    private MomentDetailHeaderView headerView;
    private FoldCommentView commentView;
    protected FrameLayout contentContainer;
    private TopicView topicView;
    private ImageView chosenIcon;
    /**
     * When true, the chosen badge stays hidden and the comment view is bound in its compact mode.
     */
    protected boolean compact;
    protected FoldCommentView.OnEventListener listener;
    private ImageView bigLikeIcon;

    public BaseFeedViewHolder(ViewGroup parent, boolean compact, FoldCommentView.OnEventListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_feed, parent, false));
        this.listener = listener;
        this.compact = compact;
    }

    @Override
    public void initView(int position) {
        headerView = findView(R.id.moment_head);
        commentView = findView(R.id.fold_comment_view);
        contentContainer = findView(R.id.base_moment);
        topicView = findView(R.id.topic_view);
        chosenIcon = findView(R.id.iv_chosen);
        commentView.setOnEventListener(listener);
        headerView.setOnEventListener(listener);
        bigLikeIcon = findView(R.id.iv_big_like);
        initDoubleTapListener();
    }

    @Override
    public void onBind(int position, FeedItem item, int itemType) {
        headerView.bind(item.detail, item.followVisible, item.tagVisible);
        commentView.bind(item.detail, compact);
        commentView.setTag(item.detail);
        // The double-tap handler reads the detail from this tag, so it must be set on every bind,
        // or a reused holder would act on the previous item.
        contentContainer.setTag(item.detail);
        // Hides a big heart that may still show from an earlier item when this holder is reused.
        bigLikeIcon.setVisibility(View.GONE);

        Topic topic = item.detail.topic;
        if (topic == null) {
            topicView.setVisibility(View.GONE);
        } else {
            topicView.setVisibility(View.VISIBLE);
            topicView.setTopicName(topic.title);
            // Captures this bind's topic; the tap opens TopicActivity only when topic.jump is set
            // and does nothing otherwise.
            topicView.setOnClickListener(view -> {
                if (topic.jump) {
                    TopicActivity.start(getContext(), topic);
                }
            });
        }
        chosenIcon.setVisibility(compact || !item.detail.chosen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBindPayloads(int position, FeedItem item, int itemType, List<Object> reason) {
        // An empty payload list means a full rebind.
        if (CollectionUtils.isEmpty(reason)) {
            onBind(position, item, itemType);
            return;
        }
        // Payload 1 rebinds only the comment view, payload 3 also rebinds the header, and any
        // other payload changes nothing here.
        if (reason.contains(1)) {
            commentView.bind(item.detail, compact);
            commentView.setTag(item.detail);
        }
        if (reason.contains(3)) {
            headerView.bind(item.detail, item.followVisible, item.tagVisible);
            commentView.bind(item.detail, compact);
            commentView.setTag(item.detail);
        }
    }

    public void setContentLayout(int layoutRes) {
        LayoutInflater.from(getContext()).inflate(layoutRes, contentContainer, true);
    }

    public void addContent(View child) {
        addContent(child, null);
    }

    /**
     * Keeps at most one child in the content slot by clearing old views first; a null params adds
     * the child with default layout params.
     */
    public void addContent(View child, ViewGroup.LayoutParams params) {
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        if (params == null) {
            contentContainer.addView(child);
        } else {
            contentContainer.addView(child, params);
        }
    }

    protected void initDoubleTapListener() {
        contentContainer.setOnTouchListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                // The animation plays on every double tap, but the listener is only called for an
                // item not yet liked, so a second double tap never unlikes.
                MomentDetail detail = (MomentDetail) v.getTag();
                if (!detail.liked) {
                    listener.onDoubleLike(detail);
                }
                playLikeAnimation();
            }
        });
    }

    protected void playLikeAnimation() {
        if (!canAnimate) {
            return;
        }
        canAnimate = false;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_like);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                canAnimate = true;
                bigLikeIcon.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bigLikeIcon.setVisibility(View.VISIBLE);
        bigLikeIcon.startAnimation(animation);
        collapseComments();
    }

    protected void collapseComments() {
        commentView.animateLike(true);
    }
}
