/*
 * Holds the title, items and listener that ShareDialogBuilder sets directly on each dialog.
 */
package com.velmerex.share;

import com.velmerex.uiview.base.BaseDialogFragment;

import java.util.List;

public abstract class BaseShareDialog extends BaseDialogFragment {
    String title;
    List<ShareItem> shareItems;
    OnShareActionListener shareListener;
}
