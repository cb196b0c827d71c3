/*
 * Loads a moment's comments page by page through MomentApi.rootComments and shows them with
 * CommentViewHolder, whose rows route clicks back here. onClick handles the profile, delete and
 * replies footer, and replyListener handles taps on comments. State is shared with the host
 * activity through the activity-scoped CommentViewModel: replyData and commentData start a reply,
 * commentSuccess reports whether the first page loaded, and deletedComment triggers a reload.
 * momentId must be injected in onCreate before onViewCreated issues the first request.
 */
package com.velmerex.explore.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.business.dialog.DialogFactory;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.OnItemClickListener;
import com.velmerex.data.api.MomentApi;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.Comment;
import com.velmerex.data.model.UserDetail;
import com.velmerex.explore.R;
import com.velmerex.explore.holder.CommentViewHolder;
import com.velmerex.explore.viewmodel.CommentViewModel;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseRefreshListFragment;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Paged comments of one moment: top-level comments with their first replies, "展开更多回复" loads
 * the rest of a thread. Tapping a comment starts a reply in the detail page's input bar through the
 * CommentViewModel shared with the activity; a posted comment arrives back on deletedComment and
 * reloads the list.
 */
@Route("CommentListFragment")
public class CommentListFragment extends BaseRefreshListFragment<Comment> implements View.OnClickListener {

    /**
     * Read by every rootComments call; it is package-private, which lets the generated param
     * injector in this package assign it.
     */
    @InjectParam
    String momentId;

    @Inject
    ServiceManager serviceManager;

    /**
     * Handed to every CommentViewHolder; set, like serviceManager, by
     * CommentListFragment_MembersInjector.
     */
    @Inject
    UserDetail userDetail;

    /**
     * Obtained from the activity's ViewModel store in onViewCreated, so this fragment and its host
     * activity share one instance.
     */
    CommentViewModel commentViewModel;
    /**
     * The ts returned by the last successful refresh. Load-more requests send it back with their
     * offset, while a refresh sends null and offset 0 and then stores the new value.
     */
    private String ts;

    /**
     * Shared by the top-level list and the nested reply lists, so it reads the row's tags instead
     * of the position: the tag is the tapped comment, tag_delete its root comment.
     */
    private final OnItemClickListener replyListener = (view, position) -> {
        Comment comment = (Comment) view.getTag();
        Comment root = (Comment) view.getTag(R.id.tag_delete);
        // Rows without a comment tag are ignored, so neither LiveData is touched.
        if (comment == null) {
            return;
        }
        // The root must arrive before the comment, see BaseDetailActivity.fillData.
        commentViewModel.replyData.setValue(root != null ? root : comment);
        commentViewModel.commentData.setValue(comment);
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills momentId from the arguments before the first request.
        Router.injectParams(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to getActivity() rather than this fragment; otherwise the host activity would
        // observe a different instance.
        commentViewModel = ViewModelProviders.of(getActivity()).get(CommentViewModel.class);
        // Observed with this fragment as lifecycle owner, so updates stop once it is destroyed;
        // each update reloads from offset 0.
        commentViewModel.deletedComment.observe(this, comment -> onRefresh());
        itemAdapter.setOnItemClickListener(replyListener);
        exceptionLayout.setDefaultEmptyMsg("还没有人评论哦");
        startLoading();
        onRefresh();
    }

    @Override
    public boolean needRefresh() {
        return false;
    }

    @Override
    public boolean needLoadMore() {
        return true;
    }

    @Override
    public List<Comment> getDataList() {
        return null;
    }

    @Override
    public BaseViewHolder<Comment> getViewHolder(Context context, ViewGroup parent, int viewType) {
        // Each holder gets this fragment for its profile, delete and footer clicks (see onClick),
        // and replyListener for the nested reply rows.
        return new CommentViewHolder(parent, userDetail, this, replyListener);
    }

    @Override
    public void requestData(boolean isRefresh, int pageSize, int offset) {
        // A refresh always asks for offset 0 with no ts; a later page passes the offset given by
        // the base class and the ts saved from the refresh.
        serviceManager.provideApi(MomentApi.class)
                .rootComments(momentId, pageSize, isRefresh ? 0 : offset, isRefresh ? null : ts)
                .subscribeOn(Schedulers.io())
                .compose(RxResultHandler.<PageResult<Comment>>handleResult1())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<PageResult<Comment>>() {
                    @Override
                    protected void onSucceed(PageResult<Comment> data) {
                        if (isRefresh) {
                            // Only a refresh clears the old rows and takes a new ts; later pages
                            // are appended.
                            mDataList.clear();
                            ts = data.getTs();
                        }
                        // A full page means more may follow. With pageSize 20, a page of 20 keeps
                        // load-more on, and a page of 13 turns it off.
                        finishLoadMore(data.getList().size() == pageSize);
                        mDataList.addAll(data.getList());
                        loadResult(true);
                        itemAdapter.notifyDataSetChanged();
                        // The input bar shows once the comments could be read.
                        commentViewModel.commentSuccess.setValue(true);
                    }

                    @Override
                    protected void onFailed(String msg) {
                        toast(msg);
                        finishLoadMore(false);
                        loadResult(false);
                        // Only a failed refresh reports false to commentSuccess; a failed later
                        // page leaves the earlier state as it was.
                        if (isRefresh) {
                            commentViewModel.commentSuccess.setValue(false);
                        }
                    }
                });
    }

    /**
     * Avatar and name open the author's home, the delete text removes the commenter's own comment,
     * the footer loads the rest of the replies.
     */
    @Override
    public void onClick(View v) {
        // Every clickable view carries its Comment as tag; a view without one does nothing.
        Comment comment = (Comment) v.getTag();
        if (comment == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.layout_profile) {
            // Opens the commenter's home with request code 0.
            RouteProxy.openFriendHomeForResult(this, comment.getUser().id, 0);
        } else if (id == R.id.tv_delete) {
            // tag_delete holds the root comment of the row, which deleteComment uses to tell a
            // reply from a root.
            confirmDelete(comment, (Comment) v.getTag(R.id.tag_delete));
        } else if (id == R.id.comment_footer_message) {
            loadSubComments(comment);
        }
    }

    private void confirmDelete(Comment comment, Comment root) {
        new DialogFactory.Builder(getContext())
                .setContent("确定要删除这条评论吗？")
                .setLeftButtonText(getString(R.string.cancel))
                .setRightButtonText(getString(R.string.ok))
                .setButtonClickListener((dialog, which) -> {
                    dialog.dismiss();
                    // Any button value other than 1 only closes the dialog.
                    if (which == 1) {
                        deleteComment(comment, root);
                    }
                }).build().show();
    }

    private void deleteComment(Comment comment, Comment root) {
        serviceManager.provideApi(MomentApi.class)
                .commentDeleted(comment.getId())
                .subscribeOn(Schedulers.io())
                .compose(RxResultHandler.<Void>handleResult1())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>(getContext(), true) {
                    @Override
                    protected void onSucceed(Void data) {
                        // A reply leaves its root's thread; a root comment leaves the list.
                        if (root != null && root != comment && root.getSubComments() != null) {
                            root.getSubComments().remove(comment);
                        } else {
                            // A top-level row lands here, whether its root tag is the comment
                            // itself, or there is no root or no reply list. For example, deleting
                            // root R with root tag R removes R from mDataList.
                            mDataList.remove(comment);
                        }
                        itemAdapter.notifyDataSetChanged();
                        loadResult(true);
                        // Marks the host activity's result RESULT_OK so whoever opened it can tell
                        // a comment was removed.
                        getActivity().setResult(android.app.Activity.RESULT_OK);
                    }

                    @Override
                    protected void onFailed(String msg) {
                        toast(msg);
                    }
                });
    }

    /**
     * Appends the next page of a thread's replies after the ones already shown.
     */
    private void loadSubComments(Comment root) {
        List<Comment> shown = root.getSubComments();
        // The server offset is the number of replies already shown: with 3 shown, the request
        // starts at 3 and asks for PAGE_SIZE more.
        int offset = shown == null ? 0 : shown.size();
        serviceManager.provideApi(MomentApi.class)
                .subComments(root.getId(), PAGE_SIZE, offset, null)
                .subscribeOn(Schedulers.io())
                .compose(RxResultHandler.<PageResult<Comment>>handleResult1())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<PageResult<Comment>>() {
                    @Override
                    protected void onSucceed(PageResult<Comment> data) {
                        // With no reply list on the root there is nothing to append to, so the
                        // page is dropped.
                        if (shown == null) {
                            return;
                        }
                        // Adds each reply whose id is not already in the thread, so a page
                        // overlapping the shown replies adds no duplicate rows.
                        for (Comment sub : data.getList()) {
                            boolean known = false;
                            for (Comment c : shown) {
                                if (c.getId() == sub.getId()) {
                                    known = true;
                                    break;
                                }
                            }
                            if (!known) {
                                shown.add(sub);
                            }
                        }
                        // The reply list lives inside a root row, so the whole adapter is
                        // refreshed.
                        itemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailed(String msg) {
                        toast(msg);
                    }
                });
    }
}
