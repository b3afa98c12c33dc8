package com.velralio.comp_service.interfaces;

/**
 * Told before the component router looks up a service or opens a page.
 */
public interface OnJumpPreLisener {

    void onPre();
}
