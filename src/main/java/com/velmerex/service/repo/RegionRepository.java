/*
 * Supplies the region tree, reading the copy cached in SharePreference first and calling
 * AddressApi only when that copy is empty, then saving the server result back. searchRegions walks
 * the whole tree depth first and returns every region whose name contains the key, with each
 * child's parent field set to its parent's name along the way.
 */
package com.velmerex.service.repo;

import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.api.AddressApi;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.model.Region;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RegionRepository {

    private ServiceManager serviceManager;
    private SharePreference sharePreference;

    public RegionRepository(ServiceManager serviceManager, SharePreference sharePreference) {
        this.serviceManager = serviceManager;
        this.sharePreference = sharePreference;
    }

    public Observable<List<Region>> getRegions() {

        List<Region> regions = new ArrayList<>();

        // First non-empty result of local cache, then remote
        return Observable.concat(loadLocalRegions(), fetchRemoteRegions())
                .firstOrDefault(regions, reg -> {
                    return !CollectionUtils.isEmpty(reg);
                });
    }

    private Observable<List<Region>> loadLocalRegions() {
        // Reads the preference when getRegions is called, not when the observable is subscribed
        // to.
        return Observable.<List<Region>>just(sharePreference.getRegion());
    }

    private Observable<List<Region>> fetchRemoteRegions() {
        return serviceManager.provideApi(AddressApi.class)
                .list()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult2())
                .doOnNext(regions -> {
                    // Only the remote path writes the cache, so the next getRegions can answer
                    // locally.
                    sharePreference.setRegion(regions);
                });
    }

    public Observable<PageResult<Region>> searchRegions(String key) {
        return getRegions()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(regions -> {
                    PageResult<Region> pageResult = new PageResult<>();
                    List<Region> regionList = new ArrayList<>();
                    pageResult.setList(regionList);
                    for (Region region : regions) {
                        collectMatchingRegions(key, region, regionList);
                    }
                    // The total is set to the number of matches; all matches are returned in one
                    // page.
                    pageResult.setT(regionList.size());
                    return pageResult;
                });

    }

    /**
     * Matches are collected in depth-first order, a parent before its children, and the search
     * goes on below a matching region.
     */
    private void collectMatchingRegions(String key, Region region, List<Region> regionList) {
        if (region.name.contains(key)) {
            regionList.add(region);
        }

        if (!CollectionUtils.isEmpty(region.children)) {
            for (Region child : region.children) {
                // Writes onto the region objects themselves, so the parent name stays on the
                // cached tree after the search.
                child.parent = region.name;
                collectMatchingRegions(key, child, regionList);
            }
        }
    }
}
