package com.dranedex.uiview.rv;

import android.view.View;

/**
 * Row click of a RecyclerViewAdapter; position indexes the adapter's data list (headers not
 * counted).
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
