/*
 * Keeps one HomeAdsEntity in a static field that is created when the class loads and shared by all
 * code in the process.
 */
package com.velralio.entity;

public class ApartmentAds {
	public static HomeAdsEntity homeAds = new HomeAdsEntity();
}
