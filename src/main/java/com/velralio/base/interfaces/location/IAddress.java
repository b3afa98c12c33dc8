package com.velralio.base.interfaces.location;

/**
 * 地址信息
 * */
public interface IAddress {
    String getCountry();    //国家

    String getProvince();   //省

    String getCity();  //城市

    String getCityCode();  //城市Code

    String getCountryCode();

    String getDistrict();  //区

    String getStreet();    //街道

    String getStreetNumber(); //门牌号

    String getAdcode(); //行政区划代码

}
