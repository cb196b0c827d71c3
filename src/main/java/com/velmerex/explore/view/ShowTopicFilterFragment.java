/*
 * Lets the user pick preferred topics in a dialog and saves the choice to the server. onCreate
 * builds a fixed list of twelve topic items, and onViewCreated shows them in a three-column grid
 * and counts how many are checked. The Complete button is enabled only once at least three are
 * checked. Complete and Close both call update, which sends the checked names (or an empty list on
 * close) through UserApi.
 */
package com.velmerex.explore.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.DividerDecoration;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.velmerex.data.api.UserApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.Category;
import com.velmerex.data.model.UserDetail;
import com.velmerex.explore.R;
import com.velmerex.explore.holder.TopicFilterHolder;
import com.velmerex.explore.model.ExploreItem;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.BaseDialogFragment;
import com.velmerex.uiview.base.ToastUtils;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

public class ShowTopicFilterFragment extends BaseDialogFragment {
    private View ivClose;
    private RecyclerView rcvFilter;
    private TextView tvComplete;

    /**
     * The click listener toggles each item's checked flag in place, and update reads those flags
     * back.
     */
    private List<ExploreItem> topicFilterList;
    /**
     * Number of checked items, kept in step with the checked flags by the click listener; starts
     * at 0.
     */
    private int count;

    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDetail userDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection fills serviceManager and userDetail; when it throws, both fields stay null.
        try {
            AndroidSupportInjection.inject(this);
        } catch (IllegalArgumentException e) {
            // ignored: no injector available for this fragment
        }

        // Built before any view exists, so onViewCreated can hand the list straight to the
        // adapter; each new fragment instance starts from a fresh list.
        topicFilterList = new ArrayList<>();
        topicFilterList.add(new ExploreItem("", R.drawable.topic_pet));
        topicFilterList.add(new ExploreItem("", R.drawable.topic_life));
        topicFilterList.add(new ExploreItem("", R.drawable.topic_photography));
        topicFilterList.add(new ExploreItem("", R.drawable.topic_arts));
        topicFilterList.add(new ExploreItem("", R.drawable.topic_foods));
        topicFilterList.add(new ExploreItem("", R.drawable.topic_girls));
        topicFilterList.add(new ExploreItem("", R.drawable.topic_travel));
        topicFilterList.add(new ExploreItem("", R.drawable.topic_music));
        topicFilterList.add(new ExploreItem("", R.drawable.topic_boys));
        topicFilterList.add(new ExploreItem("", R.drawable.topic_goods));
        topicFilterList.add(new ExploreItem("", R.drawable.topic_films));
        topicFilterList.add(new ExploreItem("", R.drawable.topic_funny));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_topic_filter, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.root_view).setBackground(new ShapeBuilder()
        .solidColor(Color.WHITE).cornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_24)).build());

        ivClose = view.findViewById(R.id.iv_close);
        // Close sends an empty preference list through update(true) and dismisses at once, without
        // waiting for the request to finish.
        ivClose.setOnClickListener(v -> {
            update(true);
            dismiss();
        });

        tvComplete = view.findViewById(R.id.tv_ok);
        // Complete only sends the request; the dialog closes later in the success callback, and it
        // stays open with a toast if the request fails.
        tvComplete.setOnClickListener(v -> {
            update(false);
        });
        // Starts disabled because nothing is checked yet; tvComplete must already be looked up
        // above, since setEnable uses it.
        setEnable(false);

        rcvFilter = view.findViewById(R.id.rcv_list);
        // Fixes the grid height at half the screen height, e.g. 960 px on a 1920 px screen, so the
        // list scrolls inside the dialog.
        rcvFilter.getLayoutParams().height = ScreenUtils.getScreenHeight(getContext()) / 2;

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        rcvFilter.setLayoutManager(layoutManager);
        rcvFilter.addItemDecoration(new DividerDecoration.Builder().horizontalSpacing(getContext(), R.dimen.dp_750_23).verticalSpacing(getContext(), R.dimen.dp_750_23)
        .edgeSpacing(getContext(), R.dimen.dp_750_42).build());

        RecyclerViewAdapter<ExploreItem> adapter = new RecyclerViewAdapter<ExploreItem>(getContext(), topicFilterList, rcvFilter) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return new TopicFilterHolder(parent);
            }
        };

        // Each tap flips the item and moves count by one. For example, checking three topics gives
        // count 3 and enables Complete; unchecking one drops count to 2 and disables it again.
        adapter.setOnItemClickListener((view1, adapterPosition) -> {
            topicFilterList.get(adapterPosition).checked = !topicFilterList.get(adapterPosition).checked;
            // Refreshes only the tapped cell and passes a payload, rather than rebinding the whole
            // grid.
            adapter.notifyItemChanged(adapterPosition, 1);
            if (topicFilterList.get(adapterPosition).checked) {
                count++;
            } else {
                count--;
            }
            setEnable(count >= 3);
        });
        rcvFilter.setAdapter(adapter);
    }


    @Override
    public void onStart() {
        super.onStart();

        // Set in onStart because the dialog exists by then. This replaces the dismiss listener
        // that DialogFragment installs on its dialog, so dismiss() is called here, and the host
        // BaseActivity's shadow is reset with showShadow(0).
        getDialog().setOnDismissListener(dialog -> {
            ShowTopicFilterFragment.this.dismiss();
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showShadow(0);
            }
        });
    }

    /**
     * When isCancel is false, the name of every checked item goes into a new Category; when it is
     * true, the list stays empty. The call runs on the io scheduler, and the result is handled on
     * the main thread: success dismisses the dialog, failure shows the error as a toast.
     */
    private void update(boolean isCancel) {
        Category category = new Category();
        category.categories = new ArrayList<>();
        if (!isCancel) {
            for (ExploreItem item : topicFilterList) {
                if (item.checked)
                    category.categories.add(item.name);
            }
        }
        serviceManager.provideApi(UserApi.class).putPreferCategories(category)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);

                        ShowTopicFilterFragment.this.dismiss();
                    }

                    @Override
                    protected void onFailed(String errMsg) {
                        ToastUtils.show(ShowTopicFilterFragment.this.getContext(), errMsg);
                    }
                });
    }

    /**
     * Changes the Complete button's style and enabled state together. Enabled gets black text and
     * bg_choose; disabled gets grey text and a rounded grey outline drawn in code. setEnabled
     * stops clicks while disabled.
     */
    private void setEnable(boolean enable) {
        tvComplete.setTextColor(getResources().getColor(enable ? R.color.text_black : R.color.text_disable));
        if (enable) {
            tvComplete.setBackgroundResource(R.drawable.bg_choose);
        } else {
            tvComplete.setBackground(new ShapeBuilder()
            .cornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_40))
            .strokeColor(getResources().getColor(R.color.text_disable))
            .strokeWidth(getResources().getDimensionPixelOffset(R.dimen.dp_750_2))
            .build());
        }
        tvComplete.setEnabled(enable);
    }
}
