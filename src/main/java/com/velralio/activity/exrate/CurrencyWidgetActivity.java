package com.velralio.activity.exrate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dp.android.elong.BaseActivity;
import com.velralio.entity.RateDataInfo;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.entity.Group;

/**
 * Exchange-rate converter (home's exchange-rate entry): holds the currency list CountriesListActivity
 * picks from (rates: units of each currency per one unit of the base currency) and converts the typed
 * amount from one picked currency into the other. The list is the app's data file
 * (R.array.exrate_currencies), read once.
 */
public class CurrencyWidgetActivity extends BaseActivity {

    private static final int PICK_FROM = 1;
    private static final int PICK_TO = 2;

    private static Group<RateDataInfo> dataInfos;

    private TextView fromView;
    private TextView toView;
    private EditText amountView;
    private TextView resultView;
    private RateDataInfo from;
    private RateDataInfo to;

    /** The currency list, null before the converter first opens. */
    public static Group<RateDataInfo> getDataInfos() {
        return dataInfos;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_currency_widget);
        if (dataInfos == null) {
            dataInfos = new Group<RateDataInfo>();
            for (String row : getResources().getStringArray(R.array.exrate_currencies)) {
                String[] f = row.split("\\|");
                RateDataInfo info = new RateDataInfo();
                info.setSimplyName(f[0]);
                info.setName(f[1]);
                info.setGroup(f[2]);
                info.setRate(Double.valueOf(f[3]));
                dataInfos.add(info);
            }
        }
        fromView = (TextView) findViewById(R.id.currency_from);
        toView = (TextView) findViewById(R.id.currency_to);
        amountView = (EditText) findViewById(R.id.currency_amount);
        resultView = (TextView) findViewById(R.id.currency_result);
        fromView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CurrencyWidgetActivity.this, CountriesListActivity.class), PICK_FROM);
            }
        });
        toView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CurrencyWidgetActivity.this, CountriesListActivity.class), PICK_TO);
            }
        });
        amountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                convert();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeader(R.string.select_currency);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        RateDataInfo picked = (RateDataInfo) data.getSerializableExtra("rateDataInfo");
        if (requestCode == PICK_FROM) {
            from = picked;
        } else if (requestCode == PICK_TO) {
            to = picked;
        }
        showPicks();
    }

    private void showPicks() {
        fromView.setText(from == null ? "" : from.getName());
        toView.setText(to == null ? "" : to.getName());
        convert();
    }

    /** amount in "from" / from's rate * to's rate; nothing shown without both rates or an amount. */
    private void convert() {
        String text = amountView.getText().toString().trim();
        if (from == null || to == null || from.getRate() == null || to.getRate() == null
                || from.getRate() == 0 || text.length() == 0) {
            resultView.setText("");
            return;
        }
        try {
            double amount = Double.parseDouble(text);
            resultView.setText(String.format("%.2f", amount / from.getRate() * to.getRate()));
        } catch (NumberFormatException e) {
            resultView.setText("");
        }
    }
}
