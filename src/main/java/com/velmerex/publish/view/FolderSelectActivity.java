/*
 * Lists the folders that LocalMediaLoader returns for the current multiMode and returns the user's
 * pick to the calling screen. onCreate loads the folder list first, then builds the title bar and
 * a RecyclerView over that same list, and the click handler reads the list again by position.
 * Tapping a folder, tapping the title or pressing back all end with finish followed by closeToTop.
 * A folder with files returns RESULT_OK, with its name in "key_folder_name" except for the first
 * entry.
 */
package com.velmerex.publish.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.velmerex.data.local.Folder;
import com.velmerex.publish.R;
import com.velmerex.publish.holder.FolderHolder;
import com.velmerex.service.repo.LocalMediaLoader;
import com.velmerex.uiview.base.BaseActivity;

import java.util.List;

import javax.inject.Inject;

@Route("Folder")
public class FolderSelectActivity extends BaseActivity {

    /**
     * Filled from the "multiMode" extra by the matching param injector, and passed to getFolders
     * to choose what is listed.
     */
    @InjectParam
    boolean multiMode;

    @Inject LocalMediaLoader repository;

    private RecyclerView folderRecycler;
    private List<Folder> folders;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_folder);
        // Must be loaded before setupFolderList, because both the adapter and the click handler
        // read this list.
        folders = repository.getFolders(multiMode);
        setupFolderList();
    }

    private void setupFolderList() {
        setupTitleBar();
        folderRecycler = findViewById(R.id.rcv_folder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        folderRecycler.setLayoutManager(layoutManager);
        RecyclerViewAdapter<Folder> adapter = new RecyclerViewAdapter<Folder>(this, folders, folderRecycler) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return new FolderHolder(parent);
            }
        };
        folderRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            // An empty folder only shows a toast, and setResult is not called, so the caller gets
            // whatever result was already set (RESULT_CANCELED unless set elsewhere).
            if (folders.get(position).size == 0) {
                toast("该文件夹下没有文件哦");
            } else {
                Intent intent = new Intent();
                // The first entry returns RESULT_OK with no "key_folder_name" extra; every other
                // position adds its folder name.
                if (position != 0) {
                    intent.putExtra("key_folder_name", folders.get(position).name);
                }
                setResult(RESULT_OK, intent);
            }
            // Runs for both branches, so any item tap closes the screen.
            finish();
            closeToTop();
        });
    }

    private void setupTitleBar() {
        // Bounds must be set by hand because setCompoundDrawables uses the drawable's bounds as
        // given; the arrow is sized to the 28×14 dimension resources and drawn below the title
        // text.
        Drawable dropDownDrawable = getResources().getDrawable(R.drawable.pub_arrow_up);
        dropDownDrawable.setBounds(0, 0
                , getResources().getDimensionPixelOffset(R.dimen.dp_750_28)
                , getResources().getDimensionPixelOffset(R.dimen.dp_750_14));
        TextView title = findViewById(R.id.title);
        title.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dp_750_6));
        title.setCompoundDrawables(null, null, null, dropDownDrawable);
        title.setText("相机胶卷");
        setBackable(false);
        setSwipeBackEnable(false);
        // Tapping the title closes the list the same way an item tap does, without setting a
        // result.
        title.setOnClickListener(v -> {
            finish();
            closeToTop();
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; closeToTop follows to match the other exits.
        super.onBackPressed();
        closeToTop();
    }
}
