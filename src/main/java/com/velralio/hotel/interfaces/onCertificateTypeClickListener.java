/*
 * One no-argument callback; implementers react to it by reopening their popup.
 */
package com.velralio.hotel.interfaces;

/**
 * 并非真好的点击，只是用于通知前一页面监听该页面返回弹起PopuWindow的信号
 * 
 * 
 */
public interface onCertificateTypeClickListener {
    public void onCertificateTypeClick();
}
