/*
 * Lets the user type a numeric tag ID, mirrors it into a single result row, and looks up the
 * matching user through UserApi.getByTagId when the search is submitted or the row is tapped. A
 * found user opens that user's home page; no match hides the row and shows the empty view; a
 * failure shows a toast. The views found in onCreate are shared by the text watcher and the lookup
 * callback, so they must be assigned before either fires.
 */
package com.velmerex.dynamic.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.velmerex.data.api.UserApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.Friend;
import com.velmerex.dynamic.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.CustomSearchView;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered under the route name "SearchTagId" for the router library.
 */
@Route(value = "SearchTagId")
public class SearchTagIdActivity extends BaseActivity {
    @Inject
    ServiceManager serviceManager;

    private TextView emptyView;
    private TextView tagIdView;

    private View searchResultLayout;
    private View divider;

    private CustomSearchView searchView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("\u641c\u7d22\u7528\u6237");
        setContentView(R.layout.page_search_tag);
        emptyView = (TextView) findViewById(R.id.tv_empty);

        tagIdView = (TextView) findViewById(R.id.tv_tag_id);
        tagIdView.getPaint().setFakeBoldText(true);
        searchResultLayout = findViewById(R.id.layout_search);

        searchResultLayout.setOnClickListener(v -> {
            // A row tap searches the trimmed text copied into tagIdView, which can differ from the
            // raw edit text by surrounding spaces.
            String tag = tagIdView.getText().toString();
            searchByTagId(tag);
        });

        divider = findViewById(R.id.bottom_divider);

        searchView = (CustomSearchView) findViewById(R.id.search_view);
        searchView.setActive(true);
        searchView.hideCancelButton();

        searchView.setSearchEditHint("\u641c\u7d22 tag ID");
        // The number input type and a 10-character length filter limit what the user can type into
        // the tag field.
        searchView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        searchView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        searchView.setOnSearchEventListener(new CustomSearchView.OnSearchEventListener() {


            @Override
            public void searchInput(String input) {
                // Submitting searches the raw input as typed, without the trimming the row tap
                // gets.
                searchByTagId(input);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty: the row and divider hide, but emptyView
                // keeps whatever visibility it already had.
                if (s.toString().trim().length() > 0) {
                    searchResultLayout.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    tagIdView.setText(s.toString().trim());
                } else {
                    searchResultLayout.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
            }
        });
    }

    private void searchByTagId(String tag) {
        // subscribeOn moves the request to the io scheduler even though it comes after compose,
        // and observeOn brings results back to the main thread, where the views are changed.
        serviceManager.provideApi(UserApi.class)
                .getByTagId(tag)
                .compose(RxResultHandler.<Friend>handleResult1())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Friend>(SearchTagIdActivity.this, true) {
                    @Override
                    protected void onSucceed(Friend friend) {
                        super.onSucceed(friend);
                        if (friend != null) {
                            RouteProxy.openFriendHome(mActivity, friend.id, 0);
                        } else {
                            // No user with this tag ID
                            searchResultLayout.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailed(String errMsg) {
                        super.onFailed(errMsg);
                        toast(errMsg);
                    }
                });
    }
}
