/*
 * Card for one day's articles: a date header, a featured article block and a vertical list of
 * NormalArticleView rows. setData fills the header from the publish date, sends type 1 articles to
 * the featured block and builds a new row for every other article. Each clickable view carries its
 * Article as a tag, so the single onClick can hand it to the listener set through
 * setArticleEventListener.
 */
package com.velmerex.uiview.magazine;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedex.fw.date.DateUtils;
import com.velmerex.data.model.Article;
import com.velmerex.data.model.DailyArticles;
import com.velmerex.uiview.ProfileView;
import com.velmerex.uiview.R;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

import java.util.Date;

public class MagazineView extends LinearLayout implements View.OnClickListener {
    private TextView dateView;
    private TextView weekView;
    private TextView titleView;
    private TextView authorView;
    private TagNetworkRoundedImageView coverView;
    private ProfileView authorAvatarView;

    private LinearLayout articleContainer;
    private LinearLayout dateLayout;
    private View articleLayout;
    private boolean showDate;

    private OnArticleEventListener listener;

    public MagazineView(Context context) {
        super(context);
        // With null attributes the styleable lookup returns defaults, so show_date is true for
        // this constructor.
        initView(context,null);
    }

    public MagazineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        inflate(context, R.layout.view_magazine, this);
        setOrientation(VERTICAL);
        int padding =  getResources().getDimensionPixelOffset(R.dimen.dp_750_25);
        setPadding(padding, padding, padding, 0);

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.MagazineView);
        showDate = t.getBoolean(R.styleable.MagazineView_show_date,true);
        t.recycle();

        dateView = (TextView) findViewById(R.id.tv_date);
        weekView = (TextView) findViewById(R.id.tv_week);
        titleView = (TextView) findViewById(R.id.tv_title);
        authorView = (TextView) findViewById(R.id.tv_author);
        dateView.getPaint().setFakeBoldText(true);
        weekView.getPaint().setFakeBoldText(true);
        titleView.getPaint().setFakeBoldText(true);
        coverView = (TagNetworkRoundedImageView) findViewById(R.id.img_cover);
        coverView.setDefaultDrawableRes(R.color.text_black_50);
        authorAvatarView = (ProfileView) findViewById(R.id.img_author);
        articleContainer = (LinearLayout) findViewById(R.id.normal_layout);
        dateLayout = (LinearLayout) findViewById(R.id.layout_date);
        // The date header's visibility is fixed here from show_date; setData does not change it.
        dateLayout.setVisibility(showDate?VISIBLE:GONE);
        articleLayout = findViewById(R.id.layout_article);
    }

    public void setArticleEventListener(OnArticleEventListener listener){
        this.listener = listener;
    }
    public void setData(DailyArticles data){
        // Rows from an earlier call are removed first, so repeated setData calls don't stack rows.
        // The featured block is simply overwritten.
        articleContainer.removeAllViews();
        // publishDate and the articles list must be non-null. The same time is formatted twice,
        // once as a date and once as a weekday.
        Date date = data.publishDate;
        dateView.setText(DateUtils.formatDate(date.getTime()));
        weekView.setText(DateUtils.formatWeek(date.getTime()));
        for (int i=0;i<data.articles.size();i++){
            Article article = data.articles.get(i);
            // If several articles have type 1, the last one wins, since each one overwrites the
            // featured block.
            if (article.type == 1){
                coverView.setImageUrl(article.cover);
                authorAvatarView.setImageUrl(article.author.profileImg);
                authorView.setText(article.author.nickname);
                titleView.setText(article.title);
                articleLayout.setTag(article);
                articleLayout.setOnClickListener(this);
            }else{
                NormalArticleView normalArticleView = new NormalArticleView(getContext());
                // isLast uses the article's first index. For [featured, A, B], B sits at index 2,
                // which equals size-1, so only B drops its cover's bottom margin.
                normalArticleView.bind(article,data.articles.indexOf(article) == data.articles.size()-1);
                articleContainer.addView(normalArticleView);
                normalArticleView.setTag(article);
                normalArticleView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored. With one, the tag set in setData is cast back to
        // Article.
        if (listener != null){
            listener.onClick((Article) v.getTag());
        }
    }

    public interface OnArticleEventListener{
        void onClick(Article article);
    }
}
