/*
 * Links a recommend view to a RecommendRpModel it creates itself; each requestRecommend call reads
 * the view's current action and parameter and hands them to the model.
 */
package com.velralio.hotel.interfaces;

import android.content.Context;

public class RecommendRpPresenter {

    private IRecommendRpModel model;
    private IRecommendRpView view;
    private Context context;

    public RecommendRpPresenter(Context context, IRecommendRpView view) {
        this.view = view;
        this.context = context;
        model = new RecommendRpModel();
    }

    public void requestRecommend() {
        model.openRecommend(context, view.getRecommendAction(), view.getRecommendParam());
    }

}
