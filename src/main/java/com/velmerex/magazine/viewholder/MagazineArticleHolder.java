/*
 * Row that hands a whole day of articles to a MagazineView, along with an article listener
 * supplied by whoever creates the holder.
 */
package com.velmerex.magazine.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.model.DailyArticles;
import com.velmerex.magazine.R;
import com.velmerex.uiview.magazine.MagazineView;

/**
 * ArticleHolder
 */
public class MagazineArticleHolder extends BaseViewHolder<DailyArticles>{
    private MagazineView magazineView;

    /**
     * Set once in the constructor and reused for every bind of this holder.
     */
    private MagazineView.OnArticleEventListener listener;

    public MagazineArticleHolder(ViewGroup parent, MagazineView.OnArticleEventListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_vol,parent ,false));
        this.listener = listener;
    }

    @Override
    public void initView(int offset) {
        magazineView = (MagazineView) findView(R.id.magazine_view);
    }

    @Override
    public void bindData(int offset, DailyArticles dailyArticles, int totalCount) {
        magazineView.setData(dailyArticles);
        // The listener is set again on every bind, after the new data.
        magazineView.setArticleEventListener(listener);
    }

}
