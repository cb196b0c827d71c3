/*
 * Shows the current user's blocked accounts as a letter-indexed list built on BaseLetterActivity.
 * loadItems fetches the block list on an IO thread and wraps each user in a Section named by
 * nickname for the base class to display. Tapping a user opens their home page with request code
 * 100. When that page returns RESULT_OK with type 0, the matching row is removed locally without a
 * reload. Refresh is enabled, and startLoading in onCreate triggers the first load.
 */
package com.velmerex.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.api.BlackApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.User;
import com.velmerex.mine.R;
import com.velmerex.mine.viewholder.UserListViewHolder;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseLetterActivity;
import com.velmerex.uiview.base.index.Section;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

@Route("BlackList")
public class BlackListActivity extends BaseLetterActivity<User> {
  @Inject ServiceManager serviceManager;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleText("黑名单账户");
    // Only sections of type 1 are handled as user rows on click; other section types are ignored.
    adapter.setOnItemClickListener((view, pos) -> {
      Section<User> section = items.get(pos);
      if (section.getType() == 1) {
        // Request code 100 links the result of the friend page back to onActivityResult below.
        RouteProxy.openFriendHome(this, section.getData().id, 100);
      }
    });
    startLoading();
  }

  @Override protected boolean isRefreshEnabled() {
    return true;
  }

  @Override protected BaseViewHolder<Section<User>> createViewHolder(ViewGroup parent, int type) {
    return new UserListViewHolder(parent, type);
  }

  @Override protected Observable<List<Section<User>>> loadItems() {
    // After handleResult2 turns the response into the user list, a null or empty list maps to an
    // empty section list rather than an error.
    return serviceManager.provideApi(BlackApi.class).blackList().subscribeOn(rx.schedulers.Schedulers.io()).compose(RxResultHandler.handleResult2()).map(users -> {
      List<Section<User>> sections = new ArrayList<>();
      if (!CollectionUtils.isEmpty(users)) {
        for (User u : users) {
          Section<User> s = new Section<>();
          s.setData(u);
          s.setName(u.nickname);
          sections.add(s);
        }
      }
      return sections;
    });
  }

  /**
   * No search header is requested. The initSearchHeader override below builds a divider and a hint
   * line instead of a search box whenever the base class calls it.
   */
  @Override protected boolean hasSearchHeader() {
    return false;
  }

  @Override protected void initSearchHeader() {
    super.initSearchHeader();
    LinearLayout header = new LinearLayout(this);
    header.setOrientation(LinearLayout.VERTICAL);
    View divider = new View(this);
    divider.setBackgroundResource(R.color.unit_color_divider);
    // The divider spans the full width, with the height taken from the divider dimension.
    header.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.divider));
    TextView tv = new TextView(this);
    tv.setText("- 您可以随时前往用户的个人主页取消拉黑对方");
    tv.setTextColor(getResources().getColor(R.color.text_disable));
    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_750_24));
    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_750_28);
    lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_750_16);
    // The left and right margins share one dimension, so the hint is inset equally on both sides.
    lp.leftMargin = lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_750_40);
    header.addView(tv, lp);
    adapter.addHeaderView(header, "h_d");
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode==100 && resultCode==RESULT_OK && data!=null) {
      // Both extras default to 0 when absent, so a result that carries no type is treated as an
      // unblock.
      long userId = data.getLongExtra("userId", 0);
      int type = data.getIntExtra("type", 0);
      // Only result type 0 (unblocked on FriendHome) removes the user. Any other type leaves the list unchanged.
      if (type==0) {
        for (Section<User> section : items) {
          if (section.getType() == 1 && section.getData().id == userId) {
            deleteItem(section);
            break; // deleteItem clears items, which this loop walks
          }
        }
      }
    }
  }
}
