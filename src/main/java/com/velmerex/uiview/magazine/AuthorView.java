/*
 * Horizontal pair of a rounded avatar and a bold author name, inflated from a layout. setAuthor
 * fills the name and passes the avatar url to TagNetworkRoundedImageView.setImageUrl, which
 * converts it through ConfigManager before loading.
 */
package com.velmerex.uiview.magazine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerex.uiview.R;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

public class AuthorView extends LinearLayout {
    private TagNetworkRoundedImageView avatarView;
    private TextView nameView;

    public AuthorView(Context context) {
        super(context);
        initView(context);
    }

    public AuthorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private void initView(Context context){
        inflate(context, R.layout.view_author, this);
        setOrientation(HORIZONTAL);
        avatarView = (TagNetworkRoundedImageView) findViewById(R.id.img_author);
        nameView = (TextView) findViewById(R.id.tv_author);
        nameView.getPaint().setFakeBoldText(true);
        // Cleared so that no name shows until setAuthor supplies one.
        nameView.setText("");
    }

    public void setAuthor(String name,String avatarUrl){
        nameView.setText(name);
        avatarView.setImageUrl(avatarUrl);
    }
}
