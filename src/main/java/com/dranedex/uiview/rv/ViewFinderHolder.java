package com.dranedex.uiview.rv;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The view lookups of BaseViewHolder. They sit in this non-generic class so that holders extending
 * the raw BaseViewHolder still get the typed result instead of View.
 */
abstract class ViewFinderHolder extends RecyclerView.ViewHolder {
    ViewFinderHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) itemView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }
}
