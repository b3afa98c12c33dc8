package com.velralio.comp_service.service;

import android.app.Fragment;

/**
 * A component's page offered to the others as a fragment (Router services such as "homeFragment",
 * "ucenterFragment").
 */
public interface IFragmentService extends IService {

    Fragment getFragment();

    /**
     * The fragment set up with parameters given as a JSON string.
     */
    Fragment getFragment(String params);
}
