/*
 * Hosts the media picker as three tabs: gallery, photo and video. The gallery tab shows
 * AlbumsFragment. The photo and video tabs share one CameraRecordFragment, and
 * PublishPhotoViewModel.enabled tells it which mode is active (true for photo). Fragments are
 * found by tag and hidden or shown rather than replaced, so each one keeps its state across tab
 * switches.
 */
package com.velmerex.publish.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.chenenyu.router.annotation.Route;
import com.velmerex.publish.R;
import com.velmerex.publish.viewmodel.PublishPhotoViewModel;
import com.velmerex.publish.widget.PhotoMenuView;
import com.velmerex.uiview.base.BaseActivity;

import java.util.List;

@Route("PublishPhoto")
public class PublishPhotoActivity extends BaseActivity {

    private PhotoMenuView albumsMenu;
    private PhotoMenuView takeMenu;
    private PhotoMenuView recordMenu;
    private PublishPhotoViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // The ViewModel is scoped to this activity, so a fragment that requests it through the
        // activity gets this same instance.
        viewModel = ViewModelProviders.of(this).get(PublishPhotoViewModel.class);
        initViews();
    }

    private void initViews() {
        setBackable(false);
        setSwipeBackEnable(false);
        setLeftText("取消");
        setLeftTextOnClickListener(v -> onBackPressed());
        albumsMenu = findViewById(R.id.menu_albums);
        takeMenu = findViewById(R.id.menu_take);
        recordMenu = findViewById(R.id.menu_record);
        albumsMenu.setText("图库");
        takeMenu.setText("拍照");
        recordMenu.setText("视频");
        albumsMenu.setOnClickListener(v -> selectTab(0));
        takeMenu.setOnClickListener(v -> selectTab(1));
        recordMenu.setOnClickListener(v -> selectTab(2));
        // The gallery tab is selected on open.
        selectTab(0);
    }

    private void selectTab(int tabIndex) {
        albumsMenu.setSelected(tabIndex == 0);
        takeMenu.setSelected(tabIndex == 1);
        recordMenu.setSelected(tabIndex == 2);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        Fragment fragment;
        switch (tabIndex) {
            case 0://相册
                // Every added fragment is hidden first, so only the chosen one ends up visible.
                hideFragments(fm);
                fragment = findFragment("AlbumsFragment");
                if (fragment == null) {
                    fragment = new AlbumsFragment();
                    fm.add(R.id.content, fragment, "AlbumsFragment");
                } else {
                    fm.show(fragment);
                }
                // The transaction is run at once, so the next tag lookup in selectTab finds a
                // fragment that was just added.
                fm.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
                break;
            case 1://拍照
            case 2://视频
                fragment = findFragment("RecordFragment");
                // 判断CameraRecordFragment是否显示
                if (fragment == null || fragment.isHidden()) {
                    hideFragments(fm);
                    if (fragment == null) {
                        fragment = new CameraRecordFragment();
                        fm.add(R.id.content, fragment, "RecordFragment");
                    } else {
                        fm.show(fragment);
                    }
                    fm.commitAllowingStateLoss();
                    getSupportFragmentManager().executePendingTransactions();
                }
                viewModel.enabled.setValue(tabIndex == 1);
                break;
            default:
                break;
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong type fails at the caller's assignment.
     */
    public <T extends Fragment> T findFragment(String tag) {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void hideFragments(FragmentTransaction fm) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // With no fragments added yet, there is nothing to hide.
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null) {
                fm.hide(fragment);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // closeToBottom runs after the default back handling.
        super.onBackPressed();
        closeToBottom();
    }
}
