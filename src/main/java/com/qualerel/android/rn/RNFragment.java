package com.qualerel.android.rn;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.rn.update.IUpdateCallBack;
import com.qualerel.rn.update.component.RNManager;

/**
 * An RN page inside a native screen; its arguments are those of RNActivity's intent.
 */
public class RNFragment extends Fragment implements RNManager.CallBack {

    private RNManager manager;
    private TextView errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : new Bundle(getArguments());
        manager = new RNManager(getActivity(), args.getString("projectId"),
                args.getString("componentName", args.getString("moduleName")));
        manager.setErrorListener(new RNManager.ErrorListener() {
            @Override
            public void reportError(IUpdateCallBack.ErrType errType, String errDesc, ErrorInfo errorInfo) {
                onError(errType, errDesc, errorInfo);
            }
        });
        View root = manager.start(args);
        if (root != null) {
            return root;
        }
        errorView = new TextView(getActivity());
        errorView.setGravity(Gravity.CENTER);
        return errorView;
    }

    @Override
    public void onError(IUpdateCallBack.ErrType errType, String errDesc, ErrorInfo errorInfo) {
        if (errorView != null) {
            errorView.setText(errDesc);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (manager != null) manager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (manager != null) manager.onPause();
    }

    @Override
    public void onDestroyView() {
        if (manager != null) manager.onDestroy();
        super.onDestroyView();
    }
}
