/*
 * Lets the user pick a region and saves it to their profile. Started without a parent region, the
 * screen loads the top-level list, adds a header for the located city and shows search. Started
 * with a parent, it lists that parent's children through getDataList. Tapping a leaf saves
 * province and city. Tapping a region with children opens a nested picker with request code 100,
 * and the opener finishes when that picker returns RESULT_OK.
 */
package com.velmerex.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.fw.permission.PermissionEnum;
import com.dranedex.fw.permission.PermissionManager;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.OnItemClickListener;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.base.location.Address;
import com.velmerex.base.location.LocationService;
import com.velmerex.data.model.Region;
import com.velmerex.data.model.UserDetail;
import com.velmerex.mine.R;
import com.velmerex.mine.viewholder.RegionViewHolder;
import com.velmerex.service.repo.RegionRepository;
import com.velmerex.service.repo.UserRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.AbstractRefreshListActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

@Route("ChooseCity")
public class ChooseCityActivity extends
    AbstractRefreshListActivity<Region> implements OnItemClickListener {
  @Inject RegionRepository regionRepository;
  @Inject UserRepository userRepository;
  @InjectParam Region parentRegion;

  private TextView locateCityText;
  private View locateLayout;
  private Address currentAddress;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    // parentRegion is filled before super.onCreate, so any override the base class calls during
    // creation already sees it.
    Router.injectParams(this);
    super.onCreate(savedInstanceState);
    setTitleText("选择城市");
    itemAdapter.setOnItemClickListener(this);
    // Search is shown only at the top level or when the parent is the region named 其他国家; every
    // other child list hides it.
    searchLayout.setVisibility((parentRegion == null || parentRegion.name.equals(
        "其他国家")) ? View.VISIBLE : View.GONE);
    searchLayout.setOnClickListener(this);
    if (parentRegion == null) {
      // Only the top level fetches regions from the repository. The result replaces mDataList and
      // refreshes the adapter on the main thread.
      regionRepository.getRegions().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
        @Override protected void onSucceed(Object o) {
          showRegions((List) o);
        }

        protected void showRegions(List<Region> regions) {
          ChooseCityActivity.this.mDataList.clear();
          ChooseCityActivity.this.mDataList.addAll(regions);
          ChooseCityActivity.this.itemAdapter.notifyDataSetChanged();
        }
      });
      // Location is requested only at the top level, the only level that has the locate header.
      locateCity();
    }
  }

  @Override public void initHeaderAndFooter() {
    super.initHeaderAndFooter();
    if (parentRegion == null) {
      View header = View.inflate(this, R.layout.header_choose_city, null);
      locateCityText = header.findViewById(R.id.tv_locate_city);
      locateLayout = header.findViewById(R.id.locate_layout);
      locateLayout.setOnClickListener(this);
      itemAdapter.addHeaderView(header, "all_area");
    }
  }

  @Override public List<Region> getDataList() {
    // At the top level there is no preset list; its rows come from the repository call in
    // onCreate.
    return parentRegion==null ? null : parentRegion.children;
  }

  @Override public BaseViewHolder<Region> getViewHolder(Context context, ViewGroup parent, int viewType) {
    return new RegionViewHolder(parent);
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    if (v.getId()==searchLayout.getId()) {
      // Search uses request 100, the same code as nested pickers, so a RESULT_OK from search also
      // closes this screen in onActivityResult.
      RouteProxy.openSearchCity(this, 100);
    } else if (v.getId()==R.id.locate_layout) {
      saveCity(currentAddress.province, currentAddress.city);
    }
  }

  private void saveCity(String province, String city) {
    UserDetail u = new UserDetail();
    u.province = province;
    // The placeholder province 其他国家 is sent as an empty string, so regions under that entry are
    // saved with no province.
    if ("其他国家".equals(province)) {
      u.province = "";
    }
    u.city = city;
    userRepository.updateUser2(u).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this, true) {
      @Override protected void onSucceed(Object o) {
        handleSaved((Void) o);
      }

      protected void handleSaved(Void v) {
        // RESULT_OK is what lets a picker waiting on request 100 close as well.
        ChooseCityActivity.this.setResult(RESULT_OK);
        ChooseCityActivity.this.finish();
      }

      @Override protected void onFailed(String errorMsg) {
        ChooseCityActivity.this.toast(errorMsg);
      }
    });
  }

  private void locateCity() {
    // Without fine-location permission, no location request is made and the locate header keeps
    // its layout state.
    if (PermissionManager.getInstance().hasPermissions((Context) this, PermissionEnum.PERMISSION_FINE_LOCATION)) {
      LocationService.locate(2).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
        @Override protected void onSucceed(Object o) {
          showLocation((Address) o);
        }

        protected void showLocation(Address address) {
          ChooseCityActivity.this.currentAddress = address;
          if (address != null) {
            ChooseCityActivity.this.locateLayout.setVisibility(View.VISIBLE);
            // The country, province and city are joined with full-width commas, using the CHINA
            // locale for formatting.
            ChooseCityActivity.this.locateCityText.setText(String.format(Locale.CHINA, "%s，%s，%s", address.country, address.province, address.city));
          }
        }
      });
    }
  }

  @Override public void onItemClick(View view, int position) {
    Region r = mDataList.get(position);
    if (CollectionUtils.isEmpty(r.children)) {
      // At the top level a leaf has no parent. For example, a top-level leaf named X is saved with
      // province "" and city X.
      saveCity(parentRegion==null ? "" : parentRegion.name, r.name);
    } else {
      // A region with children opens another picker scoped to that region, instead of being saved.
      RouteProxy.openChooseCity(this, r, 100);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any RESULT_OK on request 100, whether from a nested picker or from search, is treated as
    // done, so this screen closes.
    if (requestCode==100 && resultCode==RESULT_OK) {
      finish();
    }
  }
}
