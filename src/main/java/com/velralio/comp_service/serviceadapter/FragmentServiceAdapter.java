package com.velralio.comp_service.serviceadapter;

import android.app.Fragment;

import com.velralio.comp_service.service.IFragmentService;

/**
 * Base of the fragment services: a service overrides the form it offers; the parameterised form
 * falls back on the plain one.
 */
public class FragmentServiceAdapter implements IFragmentService {

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public Fragment getFragment(String params) {
        return getFragment();
    }
}
