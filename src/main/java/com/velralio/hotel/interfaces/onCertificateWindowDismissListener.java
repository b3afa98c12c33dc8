/*
 * One no-argument callback fired after the certificate popup has closed.
 */
package com.velralio.hotel.interfaces;

/**
 * 通知已弹的popwindow已关闭，使得触摸屏幕其它范围不会在拉起弹起的PopuWindow等
 * 
 * 
 */
public interface onCertificateWindowDismissListener {
    public void onCertificateWindowDismiss();
}
