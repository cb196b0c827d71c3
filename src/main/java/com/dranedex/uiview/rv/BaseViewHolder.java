package com.dranedex.uiview.rv;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Holder used with RecyclerViewAdapter. The adapter runs the init hook once after creating the
 * holder and the bind hook for every bind. Each hook goes by several names; every default passes
 * on to the next name, so an override that calls super reaches the parent class's override of
 * any later name. Init order: initViews, onInitView, initView, setupViews, bindViews. Bind order:
 * bindMoment, bind, bindData, onBindData, onBind. Payload order: updatePayload, bindDataPayload,
 * onBindPayloads, then a full bind.
 */
public class BaseViewHolder<T> extends ViewFinderHolder {
    public View rootView;
    private RecyclerView recyclerView;
    private T data;

    public BaseViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    void dispatchInit(int viewType) {
        initViews(viewType);
    }

    void dispatchBind(int position, T data, int viewType) {
        this.data = data;
        bindMoment(position, data, viewType);
    }

    void dispatchPayloads(int position, T data, int viewType, List<Object> payloads) {
        this.data = data;
        updatePayload(position, data, viewType, payloads);
    }

    public void initViews(int viewType) {
        onInitView(viewType);
    }

    public void onInitView(int viewType) {
        initView(viewType);
    }

    public void initView(int viewType) {
        setupViews(viewType);
    }

    public void setupViews(int viewType) {
        bindViews(viewType);
    }

    public void bindViews(int viewType) {
    }

    /**
     * position is the adapter position (headers included); data is the list item shown there.
     */
    public void bindMoment(int position, T data, int viewType) {
        bind(position, data, viewType);
    }

    public void bind(int position, T data, int viewType) {
        bindData(position, data, viewType);
    }

    public void bindData(int position, T data, int viewType) {
        onBindData(position, data, viewType);
    }

    public void onBindData(int position, T data, int viewType) {
        onBind(position, data, viewType);
    }

    public void onBind(int position, T data, int viewType) {
    }

    public void updatePayload(int position, T data, int viewType, List<Object> payloads) {
        bindDataPayload(position, data, viewType, payloads);
    }

    public void bindDataPayload(int position, T data, int viewType, List<Object> payloads) {
        onBindPayloads(position, data, viewType, payloads);
    }

    /**
     * Without a payload-aware override the item is bound in full.
     */
    public void onBindPayloads(int position, T data, int viewType, List<Object> payloads) {
        bindMoment(position, data, viewType);
    }

    /**
     * The item last bound to this holder, or null before the first bind.
     */
    public T getData() {
        return data;
    }

    /**
     * Index of this holder's item in the data list (adapter position less the header rows), or a
     * negative value when it has none. Feed holders pass it when the mute switch changes, so the
     * list can refresh the rows around it.
     */
    public int isMuted() {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && recyclerView != null
                && recyclerView.getAdapter() instanceof RecyclerViewAdapter) {
            position -= ((RecyclerViewAdapter) recyclerView.getAdapter()).getHeaderCount();
        }
        return position;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public Resources getResources() {
        return itemView.getResources();
    }

    public Resources resources() {
        return getResources();
    }

    /**
     * The list this holder's adapter was created for.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView recyclerView() {
        return recyclerView;
    }
}
