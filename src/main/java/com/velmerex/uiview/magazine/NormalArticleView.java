/*
 * Row for a non-featured article: a rounded cover, an author avatar and name, and a bold title,
 * inflated from a layout with a placeholder color behind the cover. MagazineView creates one row
 * per article and calls bind with the article and whether it ends the list.
 */
package com.velmerex.uiview.magazine;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmerex.data.model.Article;
import com.velmerex.uiview.ProfileView;
import com.velmerex.uiview.R;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

public class NormalArticleView extends RelativeLayout {
    private TagNetworkRoundedImageView coverView;
    private ProfileView authorAvatarView;
    private TextView titleView;
    private TextView authorView;
    public NormalArticleView(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context){
        inflate(context, R.layout.view_normal_article, this);

        coverView = (TagNetworkRoundedImageView) findViewById(R.id.img_cover);
        coverView.setDefaultDrawableRes(R.color.text_black_50);
        authorAvatarView = (ProfileView) findViewById(R.id.img_author);
        titleView = (TextView) findViewById(R.id.tv_title);
        authorView = (TextView) findViewById(R.id.tv_author);
        titleView.getPaint().setFakeBoldText(true);
    }

    /**
     * article and article.author must be non-null, since their fields are read directly.
     */
    public void bind(Article article,boolean isLast){

        // For the last row the cover's bottom margin is set to 0 on its existing params; otherwise
        // the margin from the layout stays.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) coverView.getLayoutParams();
        if (isLast){
            layoutParams.bottomMargin = 0;
        }

        coverView.setImageUrl(article.cover);
        authorAvatarView.setImageUrl(article.author.profileImg);
        authorView.setText(article.author.nickname);
        titleView.setText(article.title);
    }
}
