// Stand-in for the AMap search SDK (com.amap.api:search), which no registry here serves. It searches a
// small list of places it keeps: by keyword (in name or address), within the bound's radius, nearest
// to the query location first, one page at a time (pages count from 0).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static final int CODE_SUCCESS = 1000;

    private static final List<PoiItem> PLACES = Arrays.asList(
            place("P1", 39.9055, 116.3976, "天安门广场", "北京市东城区东长安街", "北京市", "北京市"),
            place("P2", 39.9163, 116.3972, "故宫博物院", "北京市东城区景山前街4号", "北京市", "北京市"),
            place("P3", 39.9149, 116.4110, "王府井步行街", "北京市东城区王府井大街", "北京市", "北京市"),
            place("P4", 31.2400, 121.4900, "外滩", "上海市黄浦区中山东一路", "上海市", "上海市"),
            place("P5", 31.2397, 121.4998, "东方明珠", "上海市浦东新区世纪大道1号", "上海市", "上海市"),
            place("P6", 30.2460, 120.1500, "西湖", "浙江省杭州市西湖区龙井路1号", "浙江省", "杭州市"),
            place("P7", 23.1066, 113.3245, "广州塔", "广东省广州市海珠区阅江西路222号", "广东省", "广州市"));

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the page to the listener on the main thread.
     */
    public void searchPOIAsyn() {
        // The search runs on the calling thread before the post, unlike AMap's background search;
        // only the listener call is deferred, and it goes to the listener set by then.
        PoiResult result = new PoiResult(search());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, CODE_SUCCESS);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : PLACES) {
            boolean keywordMatches = TextUtils.isEmpty(query.query)
                    || place.getTitle().contains(query.query) || place.getSnippet().contains(query.query);
            boolean inBound = bound == null
                    || distance(bound.center, place.getLatLonPoint()) <= bound.radiusInMeters;
            if (keywordMatches && inBound) {
                found.add(place);
            }
        }
        LatLonPoint from = query.location != null ? query.location : bound != null ? bound.center : null;
        if (from != null) {
            Collections.sort(found, Comparator.comparingDouble(place -> distance(from, place.getLatLonPoint())));
        }
        int start = Math.max(0, query.pageNum) * query.pageSize;
        int end = Math.min(found.size(), start + query.pageSize);
        return start < end ? new ArrayList<>(found.subList(start, end)) : new ArrayList<>();
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        float[] results = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), results);
        return results[0];
    }

    private static PoiItem place(String id, double lat, double lng, String title, String snippet,
                                 String province, String city) {
        return new PoiItem(id, new LatLonPoint(lat, lng), title, snippet, province, city);
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String query;
        LatLonPoint location;
        int pageSize = 20;
        int pageNum;

        /**
         * ctgr and city are ignored here; AMap narrows the search by that category and city.
         */
        public Query(String query, String ctgr, String city) {
            this.query = query;
        }

        public void setLocation(LatLonPoint location) {
            this.location = location;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }
}
