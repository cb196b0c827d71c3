/*
 * Location picker list. Once fine-location permission is held, it fetches nearby places, converts
 * them into VOSearchAddress rows with the injected current address passed in, and shows them.
 * Tapping a row returns that row's address with RESULT_OK. The search bar opens a search screen
 * under request 100, and whatever that screen returns is forwarded unchanged while this picker
 * closes. onResume re-checks the permission, so a grant or a revoke made while the screen was away
 * either reloads the list or swaps in the exception layout.
 */
package com.velmerex.publish.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.fw.permission.PermissionEnum;
import com.dranedex.fw.permission.PermissionManager;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.OnItemClickListener;
import com.velmerex.base.location.Address;
import com.velmerex.base.location.LocationService;
import com.velmerex.data.local.VOSearchAddress;
import com.velmerex.publish.R;
import com.velmerex.publish.holder.AddressHolder;
import com.velmerex.service.repo.AddressListBuilder;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.AbstractRefreshListActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

@Route("Location")
public class ChooseLocationActivity
    extends AbstractRefreshListActivity<VOSearchAddress> implements OnItemClickListener {
    @InjectParam Address address;

    /**
     * Last known permission state; onResume compares it with the live state to detect changes.
     */
    private boolean hasLocationPermission;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.injectParams(this);

        setBackable(false);
        setSwipeBackEnable(false);
        setLeftImg(R.drawable.ic_close);
        setLeftImgClickListener(v -> onBackPressed());
        setTitleText("选择位置");

        hasLocationPermission =
            PermissionManager.getInstance().hasPermissions((Context) this, PermissionEnum.PERMISSION_FINE_LOCATION);
        // With permission already held, the list loads right away; otherwise loading waits for the
        // request listener's success callback.
        if (hasLocationPermission) {
            loadAddresses();
        } else {
            PermissionManager.getInstance().setListener(new PermissionManager.OnPermissionRequestListener() {
                @Override
                public void onPermissionRequestSucceed(PermissionEnum permissionEnum) {
                    loadAddresses();
                }

                @Override
                public void onPermissionRequestFailed(
                    PermissionEnum permissionEnum, String permissionDesc, boolean isAlways) {
                    // On denial, the list is hidden and the exception layout shows the permission
                    // description instead.
                    exceptionLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    exceptionLayout.setPermission(permissionDesc);
                }
            });

            PermissionManager.getInstance().requestPermissions(this,PermissionEnum.PERMISSION_FINE_LOCATION);
        }

        itemAdapter.setOnItemClickListener(this);
        searchLayout.setVisibility(View.VISIBLE);
        searchLayout.setOnClickListener(v -> {
            // With more than two rows, the row at index 2 supplies the address handed to the
            // search screen; otherwise null is passed.
            if (mDataList.size() > 2) {
                RouteProxy.openSearchLocation(this, mDataList.get(2)
                    .address,
                    100);
            } else {
                RouteProxy.openSearchLocation(this, null, 100);
            }
        });
    }

    @Override
    public List<VOSearchAddress> getDataList() {
        return null;
    }

    @Override
    public BaseViewHolder<VOSearchAddress> getViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new AddressHolder(viewGroup);
    }

    private void loadAddresses() {
        startLoading();
        LocationService.locateNearby()
            .observeOn(AndroidSchedulers.mainThread())
            .map(addressList -> AddressListBuilder.buildAddressList(addressList, address))
            .subscribe(new LoadingSubscriber<List<VOSearchAddress>>() {
                @Override
                protected void onSucceed(List<VOSearchAddress> data) {
                    loadList(data);
                }

                protected void loadList(List<VOSearchAddress> data) {
                    // Replaces the whole list rather than appending, so a reload does not
                    // duplicate rows.
                    mDataList.clear();
                    mDataList.addAll(data);
                    loadResult(true);
                    itemAdapter.notifyDataSetChanged();
                }

                @Override
                protected void onFailed(String message) {
                    // A failure only reports false to the base class; existing rows are left as
                    // they were.
                    loadResult(false);
                }
            });
    }

    @Override
    protected void onReload() {
        super.onReload();
        loadAddresses();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // The position indexes mDataList directly, so it must match the adapter's ordering.
        intent.putExtra("address", mDataList.get(position)
            .address);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the search screen, including a cancel code and null data, is passed
        // straight back, and the picker closes.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeToBottom();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only a change in state acts. Gained permission loads the list; lost permission shows the
        // exception layout; an unchanged state does nothing.
        if (!hasLocationPermission && PermissionManager.getInstance()
            .hasPermissions((Context) this, PermissionEnum.PERMISSION_FINE_LOCATION)) {
            hasLocationPermission = true;
            loadAddresses();
        } else if (hasLocationPermission && !PermissionManager.getInstance()
            .hasPermissions((Context) this, PermissionEnum.PERMISSION_FINE_LOCATION)) {
            hasLocationPermission = false;
            exceptionLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            exceptionLayout.setPermission(
                PermissionManager.getInstance().getDeniedPermission(this, PermissionEnum.PERMISSION_FINE_LOCATION));
        }
    }
}
