/*
 * Collects a title, a list of share type codes and a listener, then copies them straight into the
 * package-private fields of a new ShareDialog or MomentShareDialogFragment.
 */
package com.velmerex.share;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogBuilder {

    private String title;
    private List<Integer> shareTypes;
    private OnShareActionListener listener;

    public ShareDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialogBuilder setShareTypes(List<Integer> shareTypes) {
        this.shareTypes=shareTypes;
        return this;
    }

    public ShareDialogBuilder setListener(OnShareActionListener listener){
        this.listener=listener;
        return this;
    }

    public ShareDialog buildShareDialog(){
        ShareDialog dialog= new ShareDialog();
        applyTo(dialog);
        return dialog;
    }

    public MomentShareDialogFragment buildMomentDialog(){
        MomentShareDialogFragment dialog= new MomentShareDialogFragment();
        applyTo(dialog);
        return dialog;
    }

    /**
     * Each dialog gets its own new item list. Codes 1 to 5 become share items in input order and
     * other codes are skipped, e.g. [5, 1, 9] yields the weibo item and then the WX session item.
     * Duplicate codes add duplicate items. The moment dialog's moment argument is not set here.
     */
    private void applyTo(BaseShareDialog dialog){
        dialog.title=title;
        dialog.shareItems=new ArrayList<>();
        dialog.shareListener=listener;
        for (Integer item:shareTypes){
            switch (item){
                case 1:
                    dialog.shareItems.add(new ShareItem(1, R.string.share_wx_session, R.drawable.ic_share_wx_session));
                    break;
                case 2:
                    dialog.shareItems.add(new ShareItem(2, R.string.share_wx_timeline, R.drawable.ic_share_wx_timeline));
                    break;
                case 3:
                    dialog.shareItems.add(new ShareItem(3, R.string.share_qq, R.drawable.ic_share_qq));
                    break;
                case 4:
                    dialog.shareItems.add(new ShareItem(4, R.string.share_qzone, R.drawable.ic_share_qzone));
                    break;
                case 5:
                    dialog.shareItems.add(new ShareItem(5,R.string.share_weibo,R.drawable.ic_share_weibo));
                    break;
            }
        }

    }
}
