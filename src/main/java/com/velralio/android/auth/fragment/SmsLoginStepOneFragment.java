package com.velralio.android.auth.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dp.android.elong.ElongValidator;
import com.velralio.android.auth.R;
import com.velralio.android.auth.activity.SmsLoginStepTwoActivity;
import com.velralio.utils.MVTTools;

/**
 * First step of the two-step SMS login (A/B switch ABTestSwitch.isLoginAbEnabled): the phone
 * number; "next" opens SmsLoginStepTwoActivity, which sends the code and logs in. Its result
 * (request code 3) reaches the host AccountLoginActivity.
 */
public class SmsLoginStepOneFragment extends Fragment {
    private static final String PHONE_RULE = "^(1[0-9])\\d{9}";

    private EditText phoneEt;
    private TextView nextTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.aa_fragment_sms_login_step_one, container, false);
        phoneEt = (EditText) root.findViewById(R.id.etwd_phone);
        nextTv = (TextView) root.findViewById(R.id.tv_login);
        nextTv.setEnabled(false);
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                nextTv.setEnabled(ElongValidator.checkStringWithRegex(s.toString().trim(), PHONE_RULE));
            }
        });
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SmsLoginStepTwoActivity.class);
                intent.putExtra("acCode", "");
                intent.putExtra("phoneNumber", phoneEt.getText().toString().trim());
                getActivity().startActivityForResult(intent, 3);
                MVTTools.recordClickEvent("userLoginPage1", "sendDP");
            }
        });
        return root;
    }
}
