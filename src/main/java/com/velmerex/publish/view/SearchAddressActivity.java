package com.velmerex.publish.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.velmerex.base.location.Address;
import com.velmerex.base.location.LocationService;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.local.VOSearchAddress;
import com.velmerex.publish.holder.SimpleAddressHolder;
import com.velmerex.service.repo.AddressListBuilder;
import com.velmerex.uiview.base.BaseSearchActivity;
import com.dranedex.uiview.rv.BaseViewHolder;

import java.util.List;

import rx.Observable;

/***
 * 选择地址
 */
@Route("SearchLocation")
public class SearchAddressActivity extends BaseSearchActivity<VOSearchAddress> {

    @InjectParam
    Address address;

    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setTitleText("选择地址");
        setSwipeBackEnable(false);
        // Fills the address field from the intent before the list click handler is set.
        Router.injectParams(this);
        adapter.setOnItemClickListener((baseview, position) -> {
            Intent data = new Intent();
            // The tapped row's address is returned under the "address" key, which is the key the
            // publish screens read in onActivityResult.
            data.putExtra("address", dataList.get(position).address);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    protected List<VOSearchAddress> getInitialData() {
        // Returns null as the initial data set, so no list is supplied before a search.
        return null;
    }

    @Override
    protected BaseViewHolder<VOSearchAddress> createViewHolder(Context context,
                                                               ViewGroup parent,
                                                               int viewType) {
        return new SimpleAddressHolder(parent);
    }

    @Override
    protected Observable<PageResult<VOSearchAddress>> search2(String keyword, int page, int pageSize) {
        // The whole POI result for a keyword becomes one PageResult. The results are moved to the
        // main thread before the two map steps, so the row list is built there.
        return LocationService.searchPois(keyword, null)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(list -> AddressListBuilder.buildSearchResults(list, keyword))
                .map(list -> PageResult.get(list));
    }
}
