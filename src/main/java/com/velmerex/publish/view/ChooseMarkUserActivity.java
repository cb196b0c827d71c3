/*
 * Picker for a user to mark. On open, it loads locally stored mark users from MarkUserStore on a
 * new thread and lists them. Tapping the search bar switches on search, which queries FollowApi's
 * searchFansAndIdols for the typed text. Focusing the search box clears the list; losing focus
 * clears it again and restores the stored users. A tapped row is sent back as the "user" extra
 * with RESULT_OK.
 */
package com.velmerex.publish.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.chenenyu.router.annotation.Route;
import com.dranedex.fw.util.StatusBarUtils;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.OnItemClickListener;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.api.FollowApi;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.db.store.MarkUserStore;
import com.velmerex.data.model.User;
import com.velmerex.publish.R;
import com.velmerex.publish.holder.UserHolder;
import com.velmerex.uiview.base.BaseSearchActivity;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route("ChooseMarkUser")
public class ChooseMarkUserActivity extends BaseSearchActivity<User> implements OnItemClickListener {
  @Inject ServiceManager serviceManager;

  /**
   * Stored mark users kept after the first load, so initViews can restore them when the search box
   * loses focus.
   */
  private List<User> users;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleText("选择标记用户");
    setSwipeBackEnable(false);
    setBackable(false);
    setLeftImg(R.drawable.ic_close);
    setLeftImgClickListener(v -> onBackPressed());
    exceptionLayout.setDefaultEmptyMsg("无结果");
    View searchLayout = findViewById(R.id.search_layout);
    searchLayout.setVisibility(View.VISIBLE);
    searchLayout.setOnClickListener(v -> {
      // The own override is empty, so the base search binding is invoked only on click
      ChooseMarkUserActivity.super.bindSearch();
      searchView.setActive(true);
      searchView.setSearchEnabled(true, Gravity.START);
      searchView.getEditText().setOnFocusChangeListener((v1, hasFocus) -> {
        if (hasFocus) {
          // Cleared on focus so search results do not mix with the stored users.
          dataList.clear();
          adapter.notifyDataSetChanged();
        } else {
          dataList.clear();
          adapter.notifyDataSetChanged();
          // The clear must come first: initViews appends the stored users, and without it they
          // would appear twice.
          initViews();
        }
      });
      searchView.getEditText().requestFocus();
      StatusBarUtils.showSoftInput(this, searchView.getEditText());
    });
    setTitleBarVisibility(true);
    findViewById(R.id.search_divider).setVisibility(View.GONE);
    searchView.setSearchEnabled(false, Gravity.START);
    searchView.setSearchEditHint("搜索用户");
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
    adapter.setOnItemClickListener(this);

    startLoading();
    exceptionLayout.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);

    initLoader();
  }

  @Override protected void bindSearch() {

  }

  private void initLoader() {
    Observable.create((Observable.OnSubscribe<List<User>>) subscriber -> {
      // The database read runs on a new thread; the list is delivered on the main thread.
      subscriber.onNext(MarkUserStore.createDBService().loadAllData());
      subscriber.onCompleted();
    })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(markUsers -> {
          users = markUsers;
          initViews();
        });
  }

  @Override protected List<User> getInitialData() {
    return null;
  }

  @Override protected BaseViewHolder<User> createViewHolder(Context context, ViewGroup parent,
      int viewType) {
    return new UserHolder(parent);
  }

  /**
   * Only the query is used: limit and offset are ignored, and the whole response is wrapped as a
   * single page.
   */
  @Override protected Observable<PageResult<User>> search(String query, int limit, int offset) {
    return serviceManager.provideApi(FollowApi.class)
        .searchFansAndIdols(query)
        .compose(RxResultHandler.handleResult2())
        .subscribeOn(Schedulers.io())
        .map(users -> PageResult.get(users));
  }

  protected void initViews() {
    // A null or empty stored list adds nothing, but the load still ends as success and the empty
    // state is refreshed.
    if (!CollectionUtils.isEmpty(users)) {
      dataList.addAll(users);
      adapter.notifyDataSetChanged();
    }
    loadResult(true);
    refreshEmptyState();
  }

  @Override public void onBackPressed() {
    // Hides the soft keyboard before finishing, since the search box may still hold focus.
    StatusBarUtils.hideSoftInput(this);
    finish();
    closeToBottom();
  }

  @Override public void onItemClick(View view, int position) {
    Intent intent = new Intent();
    // Indexes dataList, which holds either stored users or search results, depending on what is
    // shown.
    intent.putExtra("user", dataList.get(position));
    setResult(RESULT_OK, intent);
    onBackPressed();
  }
}
