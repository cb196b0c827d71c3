/*
 * Searches regions by keyword and either saves the chosen city to the profile or opens the next
 * level of the region chooser. A region without children is saved as the user's province and city,
 * and the screen closes with RESULT_OK. A region with children opens the chooser with request code
 * 100. When that chooser returns OK, this screen also returns OK and closes, so the result reaches
 * the screen that opened it.
 */
package com.velmerex.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chenenyu.router.annotation.Route;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.model.Region;
import com.velmerex.data.model.UserDetail;
import com.velmerex.mine.viewholder.RegionViewHolder;
import com.velmerex.service.repo.RegionRepository;
import com.velmerex.service.repo.UserRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseSearchActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@Route("SearchCity")
public class SearchCityActivity extends BaseSearchActivity<Region> {

    @Inject
    RegionRepository regionRepository;
    @Inject
    UserRepository userRepository;

    @Override
    protected List<Region> getInitialData() {
        return null;
    }

    @Override
    protected boolean isDebounced() {
        // Asks the base search screen to debounce keyword input before searching.
        return true;
    }

    @Override
    protected BaseViewHolder<Region> createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new RegionViewHolder(parent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter.setOnItemClickListener((v, position) -> {
            final Region item = dataList.get(position);
            // A region with no children is final, so it is saved directly. An empty or null parent
            // is sent as an empty province.
            if (CollectionUtils.isEmpty(item.children)) {
                saveCity(TextUtils.isEmpty(item.parent) ? "" : item.parent, item.name);
                return;
            }
            // Request code 100 is the one onActivityResult waits for before closing.
            RouteProxy.openChooseCity(this, item, 100);
        });
    }

    @Override
    protected Observable<PageResult<Region>> search2(String keywords, int page, int pageSize) {
        // The page and page size are ignored, so each keyword gets the repository's full result in
        // one response.
        return regionRepository.searchRegions(keywords);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the child chooser's success up to this screen's caller and closes, so the whole
        // chain of chooser screens closes.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void saveCity(String province, String city) {
        UserDetail userDetail = new UserDetail();
        userDetail.province = province;
        userDetail.city = city;
        userRepository.updateUser2(userDetail)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>(this, true) {
                    @Override
                    protected void onSucceed(Void aVoid) {
                        // Reports success to the caller, which can then refresh the city it shows.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailed(String error) {
                        SearchCityActivity.this.toast(error);
                    }
                });
    }
}
