/*
 * View side supplying the action and parameter that a recommend request uses.
 */
package com.velralio.hotel.interfaces;

public interface IRecommendRpView {

    String getRecommendAction();

    String getRecommendParam();

}
