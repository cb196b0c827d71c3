/*
 * Shows one moment's detail page: a header, content that subclasses place into a frame, like and
 * comment counts with a switchable comment list or liker list below, and a comment input bar.
 * onCreate reads the moment id and an optional detail from the Intent, binds views, attaches the
 * bottom fragment, wires the comment view model, then fetches fresh detail. Each successful fetch
 * or mutation replaces momentDetail and calls setData, which rebinds the header, counts, like
 * icon, subclass content and topic. Like, comment and delete report back to the caller through
 * setResult.
 */
package com.velmerex.explore.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chenenyu.router.Router;
import com.dranedex.business.actionSheet.ActionSheetDialog;
import com.dranedex.business.actionSheet.ActionSheetItem;
import com.dranedex.business.dialog.DialogFactory;
import com.dranedex.fw.util.StatusBarUtils;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.data.api.ComplaintApi;
import com.velmerex.data.api.MomentApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.db.store.FeedMomentStore;
import com.velmerex.data.db.store.MyMomentStore;
import com.velmerex.data.db.store.RecommandFeedMomentStore;
import com.velmerex.data.local.AlphaUtils;
import com.velmerex.data.model.Comment;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.UserDetail;
import com.velmerex.data.model.req.Complaint;
import com.velmerex.explore.R;
import com.velmerex.explore.viewmodel.CommentViewModel;
import com.velmerex.explore.widget.FoldCommentView;
import com.velmerex.explore.widget.MomentDetailHeaderView;
import com.velmerex.explore.widget.MomentStatusCountLayout;
import com.velmerex.service.repo.MomentRepository;
import com.velmerex.share.MomentShareDialogFragment;
import com.velmerex.share.ShareDialogBuilder;
import com.velmerex.uiview.ProfileView;
import com.velmerex.uiview.TopicView;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.BaseRefreshListFragment;
import com.velmerex.uiview.base.DoubleClickListener;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Subclasses supply canShare and setData(MomentDetail), and put their own layout into
 * baseMomentView by calling setContentView.
 */
public abstract class BaseDetailActivity extends BaseActivity {
    private static final String TAG = "BaseDetailActivity";
    /**
     * Request code that onActivityResult checks before refetching the moment detail.
     */
    private static final int REQ_COMMENT = 100;
    boolean isHiddenContentView = true;
    boolean isComment = false;
    @Inject
    UserDetail user;
    @Inject
    MomentRepository momentRepo;
    protected MomentDetail momentDetail;
    private ImageView ivSmallLike;
    private MomentDetailHeaderView headerView;
    protected FrameLayout baseMomentView;
    private FrameLayout bottomFrameLayout;
    private MomentStatusCountLayout statusCountLayout;
    private AppBarLayout appBarLayout;
    protected String momentId;
    private boolean canAnimate = true;
    private boolean isRecommand = false;
    LikeUserListFragment likeUserListFragment;
    CommentListFragment commentListFragment;
    /**
     * 1 selects the comment list and 0 the liker list. statusCountLayout's index uses the same two
     * values.
     */
    private int currentSelected = 1;
    private TopicView topicView;
    private ImageView ivBigLike;

    //Inputted Text View Info
    private ProfileView ivProfile;
    private TextView tvReply;
    private ImageView ivQuitReply;
    private EditText edtComment;
    private View layoutReply;
    private View replyDivider;
    private TextView tvSend;
    /**
     * Grey reply prefix built once in fillData. setReply appends the nickname to it each time it
     * enters reply mode.
     */
    private SpannableString ssReply;
    /**
     * Comment id sent with postComment. It is 0 when the input is a top-level comment, not a
     * reply.
     */
    public int replyCommentId;
    public int replyRootCommentId;
    private View layoutComment;
    private CommentViewModel commentViewModel;
    /**
     * Title shown while the app bar has moved 200 px or less. The page otherwise shows the
     * author's nickname.
     */
    String oldTitleText = "";
    private CoordinatorLayout coordinator_Layout;
    /**
     * When true, the first app bar offset callback collapses the bar once and then clears this
     * flag.
     */
    private boolean fromComment = true;
    @Inject
    ServiceManager serviceManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the super version directly because this class overrides setContentView to inflate
        // into baseMomentView, which is looked up only after this page layout exists.
        super.setContentView(R.layout.page_base_detail);
        // May be null until loadData succeeds, so the click listeners below check it before use.
        momentDetail = (MomentDetail) getIntent().getSerializableExtra("momentDetail");
        momentId = getIntent().getStringExtra("momentId");
        fromComment = getIntent().getBooleanExtra("fromComment", false);
        // Order matters: initView binds the views that resetFragment and fillData use, and
        // fillData creates commentViewModel, which the like callbacks need once data arrives.
        initView();
        resetFragment();
        fillData();
        loadData(true);
        setTitleText(oldTitleText);
        offsetChangedListener = (appBarLayout, verticalOffset) -> {
            // The offset is 0 when expanded and negative as the bar collapses. For example, -250
            // becomes 250, which is above 200, so the nickname becomes the title.
            verticalOffset = Math.abs(verticalOffset);
            int totalHeight = appBarLayout.getTotalScrollRange() - 200;
            if (verticalOffset > 200) {
                if (momentDetail != null) {
                    setTitleText(momentDetail.user.nickname);
                }

            } else {
                setTitleText(oldTitleText);
            }
            // Scrolling waits for the first offset callback rather than onCreate. If the scroll
            // range is still 0 then, scrollToBottom returns early and the flag is cleared anyway,
            // so no retry happens.
            if (fromComment) {
                scrollToBottom();
                fromComment = false;
            }

        };
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);

        // The comment count view selects 1 and any other clicked view selects 0. resetFragment
        // runs even when the selection did not change.
        statusCountLayout.setListener(v -> {
            int id = v.getId();
            if (id == R.id.tv_comment_count) {
                if (currentSelected != 1) {
                    currentSelected = 1;
                    statusCountLayout.setCurrenIndex(1);
                }
            } else {
                if (currentSelected != 0) {
                    currentSelected = 0;
                    statusCountLayout.setCurrenIndex(0);
                }
            }

            resetFragment();
        });
        headerView.setOnEventListener(new FoldCommentView.OnEventListener() {

            @Override
            public void onMore(MomentDetail detail) {
                final List<ActionSheetItem> list = new ArrayList<>();

                boolean isMine = detail.user.id.equals(user.id);
                // All four items are always added in this fixed order, so onActionClick positions
                // 0 to 3 map directly to favorite, unfavorite, delete and report. Only the labels
                // depend on ownership and the collect flag.
                list.add(new ActionSheetItem(isMine || detail.collect ? "" : "收藏"));
                list.add(new ActionSheetItem(!isMine && detail.collect ? "取消收藏" : ""));
                list.add(new ActionSheetItem(isMine ? "删除" : "", R.color.text_color_red));
                list.add(new ActionSheetItem(!isMine ? "举报" : "", R.color.text_color_red));

                new ActionSheetDialog.Builder(mActivity)
                        .setCancelText("取消")
                        .setItems(list)
                        .setListener(new ActionSheetDialog.ActionSheetListener() {
                            @Override
                            public void onPositiveButtonClick() {

                            }

                            @Override
                            public void onActionClick(int position) {
                                if (position == 0) {
                                    addFavorite();
                                } else if (position == 1) {
                                    cancelFavorite();
                                } else if (position == 2) {
                                    delete();
                                } else if (position == 3) {
                                    report();
                                }

                            }
                        })
                        .build()
                        .show();
            }
        });
        // A double tap always plays the big heart animation but only sends a like when the moment
        // is not already liked, so it never unlikes.
        baseMomentView.setOnTouchListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                startLikeAnimation();
                if (momentDetail != null && !momentDetail.liked) {
                    like();
                }

            }

        });
        // The small heart toggles: it cancels the like when momentDetail.liked is true and likes
        // otherwise.
        ivSmallLike.setOnClickListener(v -> {
            if (momentDetail == null) {
                return;
            }
            if (momentDetail.liked) {
                cancelLike();
            } else {
                like();
            }
        });
    }

    /**
     * Collapses the app bar fully by moving its behavior offset to minus the total scroll range.
     * For example, a range of 600 gives an offset of -600. It does nothing when the range is 0 or
     * the behavior is not an AppBarLayout.Behavior.
     */
    void scrollToBottom() {
        if (appBarLayout.getTotalScrollRange() == 0) {
            Log.d(TAG, "scrollToBottom 范围为0");
            return;
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            appBarLayoutBehavior.setTopAndBottomOffset(-totalScrollRange);
        }
    }

    /**
     * Each list fragment is built once through Router with momentId and then reused. Switching
     * tabs replaces whatever sits in bottom_frame_layout. commitAllowingStateLoss keeps the commit
     * from throwing if it happens after the activity state is saved.
     */
    private void resetFragment() {
        BaseRefreshListFragment fragment;
        if (currentSelected == 1) {
            if (commentListFragment == null) {
                commentListFragment = (CommentListFragment) Router.build("CommentListFragment")
                        .with("momentId", momentId)
                        .getFragment(this);
            }
            fragment = commentListFragment;
        } else {
            if (likeUserListFragment == null) {
                likeUserListFragment = (LikeUserListFragment) Router.build("LikeUserList")
                        .with("momentId", momentId)
                        .getFragment(this);
            }
            fragment = likeUserListFragment;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.bottom_frame_layout, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Kept as a field so onDestroy removes the same listener instance it added.
     */
    AppBarLayout.OnOffsetChangedListener offsetChangedListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (offsetChangedListener != null)
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
    }

    /**
     * Requires momentDetail to be non-null; it is called only from setData. The topic row is
     * hidden when the moment has no topic.
     */
    private void topicVisibility() {
        if (momentDetail.topic == null) {
            topicView.setVisibility(View.GONE);
        } else {
            topicView.setVisibility(View.VISIBLE);
            topicView.setTopicName(momentDetail.topic.title);
            topicView.setOnClickListener(v -> TopicActivity.start(BaseDetailActivity.this, momentDetail.topic));
        }
    }

    /**
     * The share icon is shown only when the subclass allows sharing and the moment belongs to the
     * injected user. It runs after every successful loadData, so a reload sets the click listener
     * again.
     */
    private void initRightShare() {
        if (canShare() && momentDetail.user.id.equals(user.id)) {
            setRightImg(R.drawable.img_share);
            setRightImgClickListener(view -> {
                List<Integer> shares = new ArrayList<>();
                shares.add(1);
                shares.add(2);
                shares.add(3);
                shares.add(4);
                shares.add(5);

                MomentShareDialogFragment dialog = new ShareDialogBuilder()
                        .setTitle("分享至")
                        .setShareTypes(shares)
                        .setListener((shareDialog, share) -> {
                        })
                        .buildMomentDialog();
                // The dialog reads the moment from its arguments under the "moment" key.
                Bundle bundle = new Bundle();
                bundle.putSerializable("moment", momentDetail);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "tag");
                showShadow(R.color.shadow_level_2);

            });
        }

    }

    protected abstract boolean canShare();

    /**
     * Inflates into baseMomentView and appends to any existing children, unlike the View overload,
     * which clears them first. Padding is reset to zero.
     */
    @Override
    public void setContentView(int layoutResID) {
        baseMomentView.setPadding(0, 0, 0, 0);
        LayoutInflater.from(this).inflate(layoutResID, baseMomentView, true);
    }


    @Override
    public void setContentView(View view) {

        setContentView(view, null);
    }


    /**
     * Removes existing children, and resets padding, only when baseMomentView already has some.
     * Null params fall back to addView's defaults.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (baseMomentView.getChildCount() > 0) {
            baseMomentView.removeAllViews();
            baseMomentView.setPadding(0, 0, 0, 0);
        }
        if (params == null)
            baseMomentView.addView(view);
        else
            baseMomentView.addView(view, params);
    }


    /**
     * Requires a non-null momentDetail. It rebinds the shared parts first, then the subclass
     * content, then the topic row.
     */
    private void setData() {
        setDataInner();
        setData(momentDetail);
        topicVisibility();

    }

    private void setDataInner() {
        headerView.bindDetail(momentDetail, false);
        statusCountLayout.setMomentDetail(momentDetail);
        if (momentDetail.liked)
            ivSmallLike.setImageResource(R.drawable.explore_like);
        else
            ivSmallLike.setImageResource(R.drawable.explore_unlike);
    }

    /**
     * Called after every refresh of momentDetail, with the same object, so subclasses rebind their
     * content here.
     */
    protected abstract void setData(MomentDetail moment);

    /**
     * Hook called from startLikeAnimation each time the big heart plays; it does nothing by
     * default.
     */
    protected void startSmallLikeAnimation() {
    }

    /**
     * isloading shows the loading state first. On success the page is marked loaded and bound, and
     * sharing is set up. Error codes -201 and -202 show the empty state with the server message.
     * Any other failure calls loadResult(false), and onReload repeats this load.
     */
    private void loadData(boolean isloading) {

        if (isloading)
            startLoading();
        momentRepo.getMomentDetail(momentId).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<MomentDetail>() {
            @Override
            protected void onSucceed(MomentDetail result) {
                momentDetail = result;
                loadResult(true);
                setData();
                initRightShare();
            }

            @Override
            protected void onFailed(String msg, int code) {
                if (code == -201 || code == -202) {
                    loadEmpty(msg);
                } else {
                    loadResult(false);
                }
            }
        });
    }

    @Override
    protected void onReload() {
        loadData(true);
    }

    /**
     * Sends the request by momentId and replaces momentDetail with the returned detail. A null
     * detail is only logged, leaving the old state on screen. On success the result Intent carries
     * the moment id and like=true.
     */
    protected void like() {
        momentRepo.likeMoment(momentId).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<MomentDetail>() {
            @Override
            protected void onSucceed(MomentDetail detail) {
                if (detail == null) {
                    Log.e("error", "detail为null");
                } else {
                    momentDetail = detail;
                    commentViewModel.userData.setValue(user);
                    Intent intent = new Intent();
                    intent.putExtra("id", momentDetail.id);
                    intent.putExtra("like", true);
                    setResult(RESULT_OK, intent);
                    setData();

                }
            }

            @Override
            protected void onFailed(String msg) {
                toast(msg);
            }
        });


    }

    /**
     * Mirrors like(): a null detail is logged and ignored. Otherwise the new detail is bound and
     * the result Intent carries like=false.
     */
    private void cancelLike() {
        momentRepo.cancelLikeMoment(momentId).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<MomentDetail>() {
            @Override
            protected void onSucceed(MomentDetail detail) {
                if (detail == null) {
                    Log.e("error", "detail为null");
                    return;
                }
                momentDetail = detail;
                commentViewModel.followedUser.setValue(user);
                Intent intent = new Intent();
                intent.putExtra("id", momentDetail.id);
                intent.putExtra("like", false);
                setResult(RESULT_OK, intent);
                setData();
            }

            @Override
            protected void onFailed(String msg) {
                toast(msg);
            }
        });
    }

    /**
     * Refetches the detail without a loading indicator when REQ_COMMENT returns OK. Failures fall
     * to LoadingSubscriber's default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_COMMENT && resultCode == RESULT_OK) {

            momentRepo.getMomentDetail(momentId).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<MomentDetail>() {
                @Override
                protected void onSucceed(MomentDetail result) {
                    momentDetail = result;
                    setData();
                }
            });
        }
    }

    /**
     * Only the local collect flag changes on success. The returned detail is ignored and setData
     * is not called.
     */
    private void addFavorite() {
        momentRepo.collectMoment(momentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<MomentDetail>() {
                    @Override
                    protected void onSucceed(MomentDetail result) {
                        momentDetail.collect = true;
                        toastTip("收藏成功");
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        toast("操作失败");
                    }
                });
    }

    /**
     * Clears the local collect flag on success without rebinding. A failure shows a generic
     * failure toast after the default handling.
     */
    private void cancelFavorite() {
        momentRepo.cancelCollectMoment(momentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<MomentDetail>() {
                    @Override
                    protected void onSucceed(MomentDetail result) {
                        momentDetail.collect = false;
                        toastTip("取消收藏成功");
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        toast("操作失败");
                    }
                });
    }

    /**
     * Asks for confirmation first, and only which == 1 sends the delete. On success the moment is
     * removed from the three local moment stores, the result Intent carries the moment id, and the
     * page finishes.
     */
    private void delete() {
        new DialogFactory.Builder(this)
                .setContent("确定要删除这条状态吗？")
                .setLeftButtonText(getString(R.string.cancel))
                .setRightButtonText(getString(R.string.ok))
                .setButtonClickListener((dialog, which) -> {
                    dialog.dismiss();
                    if (which == 1) {
                        serviceManager.provideApi(MomentApi.class).deleteById(momentId)
                                .compose(RxResultHandler.handleResult1())
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new LoadingSubscriber<Void>(this, true) {
                                    @Override
                                    protected void onSucceed(Void data) {
                                        super.onSucceed(data);
                                        MyMomentStore.createDBService().deleteByKey(momentId);
                                        FeedMomentStore.createDBService().deleteByKey(momentId);
                                        RecommandFeedMomentStore.createDBService().deleteByKey(momentId);
                                        Intent intent = new Intent();
                                        intent.putExtra("momentId", momentDetail.id);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }

                                    @Override
                                    protected void onFailed(String msg) {
                                        super.onFailed(msg);
                                        toast(msg);
                                    }
                                });
                    }
                }).build().show();
    }

    /**
     * Six fixed causes. The chosen label's text is sent as the complaint cause, with the moment id
     * as the target.
     */
    private void report() {
        final List<ActionSheetItem> itemList = new ArrayList<>();
        itemList.add(new ActionSheetItem("这是营销广告"));
        itemList.add(new ActionSheetItem("涉黄警告"));
        itemList.add(new ActionSheetItem("不可以骂人"));
        itemList.add(new ActionSheetItem("内容涉嫌违法"));
        itemList.add(new ActionSheetItem("这不是ta的原创"));
        itemList.add(new ActionSheetItem("涉政警告"));

        new ActionSheetDialog.Builder(this)
                .setCancelText("取消")
                .setItems(itemList)
                .setListener(new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onPositiveButtonClick() {

                    }

                    @Override
                    public void onActionClick(int position) {
                        Complaint complaint = new Complaint();
                        complaint.cause = itemList.get(position).text;
                        complaint.targetId = momentDetail.id;
                        complaint.type = 2;
                        serviceManager.provideApi(ComplaintApi.class).complaint(complaint)
                                .compose(RxResultHandler.handleResult1())
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new LoadingSubscriber<Void>(mActivity, true) {
                                    @Override
                                    protected void onSucceed(Void data) {
                                        Toast.makeText(mActivity, "感谢举报，我们会尽快核实并处理", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    protected void onFailed(String msg) {

                                        toast("举报失败");
                                    }
                                });
                    }
                })
                .build()
                .show();
    }

    protected void initDoubleClickEvent() {

    }

    /**
     * canAnimate blocks a new animation while one is playing. onAnimationEnd resets it and hides
     * the big heart again, so rapid double taps play only once.
     */
    protected void startLikeAnimation() {
        if (canAnimate) {
            canAnimate = false;
            Animation likeAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_like);
            likeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    BaseDetailActivity.this.canAnimate = true;
                    ivBigLike.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            ivBigLike.setVisibility(View.VISIBLE);
            ivBigLike.startAnimation(likeAnimation);
            startSmallLikeAnimation();
        }


    }

    /**
     * Wires the comment input: the cancel-reply button, the view model observers, the send button
     * and the send-visibility watcher. It needs initView to have run first.
     */
    private void fillData() {
        ivQuitReply.setOnClickListener(v -> setReply(null, 0, 0));

        ssReply = new SpannableString("正在回复 ");
        ssReply.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_disable)), 0, ssReply.length(), 0);
        commentViewModel = ViewModelProviders.of(this).get(CommentViewModel.class);
        // A comment emitted here enters reply mode. The root id comes from the last replyData
        // value, so replyData must arrive first to be used.
        commentViewModel.commentData.observe(this, comment -> {
            if (comment != null) {
                setReply(comment.getUser().nickname, comment.getId(), replyRootCommentId);
                edtComment.requestFocus();
                StatusBarUtils.showSoftInput(mActivity, edtComment);
            }
        });
        // Rebinding here dereferences momentDetail, so it assumes the detail has already loaded.
        commentViewModel.selectedComment.observe(this, comment -> {
            setData();
        });
        commentViewModel.replyData.observe(this, comment -> {
            if (comment != null)
                replyRootCommentId = comment.getId();
        });
        // Shows or hides the input bar. The comment list's bottom margin is set to match, so the
        // bar does not cover the list.
        commentViewModel.commentSuccess.observe(this, success -> {
            layoutComment.setVisibility(success ? View.VISIBLE : View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) findViewById(R.id.comment_list_fragment).getLayoutParams();
            layoutParams.bottomMargin = success ? getResources().getDimensionPixelOffset(R.dimen.dp_750_110) : 0;
        });

        // Whitespace-only input is ignored. replyCommentId is 0 for a top-level comment. On
        // success reply mode is reset and the local comment count is increased and rebound instead
        // of refetched.
        tvSend.setOnClickListener(v -> {
            String content = edtComment.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                momentRepo.postComment(momentId, content, replyCommentId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoadingSubscriber<Serializable>(mActivity, true) {
                            @Override
                            protected void onSucceed(Serializable comment) {

                                commentViewModel.deletedComment.setValue((Comment) comment);
                                setReply(null, 0, 0);
                                setResult(RESULT_OK);
                                momentDetail.commentCount++;
                                setData();
                            }

                            @Override
                            protected void onFailed(String msg) {
                                toast(msg);
                            }
                        });
            }
        });
        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send appears only for non-whitespace text. INVISIBLE keeps its space in the
                // layout, so the bar does not shift.
                String trim = s.toString().trim();
                tvSend.setVisibility(trim.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        ivProfile.setImageUrl(user.profileImg);

    }

    /**
     * Reply mode needs a non-empty nickname and commentId > 0. Otherwise both ids reset to 0 and
     * the default hint returns; for example, setReply(null, 0, 0) exits reply mode. The typed text
     * is cleared on every call.
     */
    private void setReply(String nickname, int commentId, int rootCommentId) {
        boolean isReplying = !TextUtils.isEmpty(nickname) && commentId > 0;
        layoutReply.setVisibility(isReplying ? View.VISIBLE : View.GONE);
        replyDivider.setVisibility(isReplying ? View.GONE : View.VISIBLE);
        edtComment.setText("");
        replyCommentId = isReplying ? commentId : 0;
        replyRootCommentId = isReplying ? rootCommentId : 0;
        edtComment.setHint(isReplying ? String.format(Locale.CHINA, "回复 %s:", nickname) : "输入评论…");
        if (isReplying) {
            tvReply.setText(ssReply);
            tvReply.append(nickname);
            tvReply.append(":");
        }
    }

    /**
     * Must run after the page layout is set in onCreate, because every view here is looked up in
     * it.
     */
    private void initView() {
        ivSmallLike = (ImageView) findViewById(R.id.iv_like);
        headerView = (MomentDetailHeaderView) findViewById(R.id.moment_head);
        baseMomentView = (FrameLayout) findViewById(R.id.base_moment);
        bottomFrameLayout = (FrameLayout) findViewById(R.id.bottom_frame_layout);
        statusCountLayout = (MomentStatusCountLayout) findViewById(R.id.moment_status_count_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        topicView = (TopicView) findViewById(R.id.topic_view);
        ivBigLike = (ImageView) findViewById(R.id.iv_big_like);
        ivProfile = (ProfileView) findViewById(R.id.iv_input_profile);
        tvReply = (TextView) findViewById(R.id.tv_reply);
        ivQuitReply = (ImageView) findViewById(R.id.iv_quit_reply);
        edtComment = (EditText) findViewById(R.id.edt_comment);
        ViewGroup parent = (ViewGroup) edtComment.getParent();
        parent.setFocusable(!isComment);
        parent.setFocusableInTouchMode(!isComment);
        layoutReply = findViewById(R.id.layout_reply);
        replyDivider = findViewById(R.id.reply_divider);
        tvSend = (TextView) findViewById(R.id.tv_send);
        coordinator_Layout = (CoordinatorLayout) findViewById(R.id.coordinator_Layout);
        // The reply bar gets a rounded, filled background built in code rather than from a layout
        // drawable.
        layoutReply.setBackground(new ShapeBuilder()
                .setSolidColor(Color.parseColor(AlphaUtils.getColor(0x62, "#f2f2f2")))
                .setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_20))
                .build());
        // Hidden until setReply enters reply mode.
        layoutReply.setVisibility(View.GONE);

        layoutComment = findViewById(R.id.layout_comment);

    }
}
