/*
 * Row that shows one day of articles as a date plus the title and cover of a single chosen
 * article, and opens that article's page when tapped. initView looks up and styles the views once.
 * bindData fills them for each day and needs a non-empty articles list, since it starts from the
 * first entry.
 */
package com.velmerex.magazine.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.model.Article;
import com.velmerex.data.model.DailyArticles;
import com.velmerex.magazine.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ArticleHolder
 */
public class DaysArticleHolder extends BaseViewHolder<DailyArticles>{
    private TextView dateView;
    private TextView volView;
    private TextView titleView;
    private TagNetworkRoundedImageView coverView;
    private View layoutView;

    public DaysArticleHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_days_article,parent ,false));
    }

    @Override
    public void initView(int offset) {
        dateView = (TextView) findView(R.id.tv_date);
        volView = (TextView) findView(R.id.tv_vol);
        titleView = (TextView) findView(R.id.tv_title);
        dateView.getPaint().setFakeBoldText(true);
        volView.getPaint().setFakeBoldText(true);
        titleView.getPaint().setFakeBoldText(true);
        // The volume label gets a white rounded-corner background whose radius comes from a
        // dimension.
        volView.setBackground(new ShapeBuilder()
                .setRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_12))
                .setColor(0xffffffff).build());

        coverView = (TagNetworkRoundedImageView) findView(R.id.img_cover);
        coverView.setDontLoadSameUrl(true);
        layoutView = findView(R.id.layout_article);
    }

    @Override
    public void bindData(int offset, DailyArticles dailyArticles, int totalCount) {

        // publishDate is passed to formatDate as milliseconds.
        dateView.setText(formatDate(dailyArticles.publishDate.getTime()));
        // First article of type 1, falling back to the first article
        Article articleOfType = dailyArticles.articles.get(0);
        for(Article a:dailyArticles.articles){
            if(a.type == 1) {
                articleOfType = a;
                break;
            }
        }
        titleView.setText(articleOfType.title);
        coverView.setImageUrl(articleOfType.cover);
        // The chosen article is stored as the view's tag and read back on click, so a tap opens
        // whichever article this row bound last.
        layoutView.setTag(articleOfType);
        layoutView.setOnClickListener(v -> {
            Article article = (Article) v.getTag();

            // The article page URL is built from the article id, and the article object is passed
            // along too.
            RouteProxy.openArticle(getContext(),
                    ConfigManager.get().getResourceUrl(
                            "/p/tagazine/article/index.html?id="+article.id)
                    , true, article);
        });

    }
    /**
     * Picks one of three patterns: one for today; one for the day before, found by adding
     * ONE_DAY_MILLIS and testing for today; and one for any other date. For example, yesterday at
     * 15:00 plus one day falls today, so the second branch runs. A new formatter is made on each
     * call, so none is shared between rows.
     */
    private String formatDate(long date){
        SimpleDateFormat format = null;
        if(com.dranedex.fw.date.DateUtils.isToday(date)){
            format = new SimpleDateFormat("",Locale.CHINA);
        }else if(com.dranedex.fw.date.DateUtils.isToday(date+ com.dranedex.fw.date.DateUtils.ONE_DAY_MILLIS)){
            format = new SimpleDateFormat("",Locale.CHINA);
        }else {
            format = new SimpleDateFormat("",Locale.CHINA);
        }
        return format.format(new Date(date));
    }


}
