// Picks a ticket's contact or passengers: the earlier picks are listed, new ones are typed in, up to the person count.
package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.velralio.hotel.entity.TicketContactInfo;

import java.util.ArrayList;

public class HotelSelectTicketCustomerActivity extends Activity {

    private ArrayList<TicketContactInfo> selected;
    private ArrayAdapter<String> names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selected = (ArrayList<TicketContactInfo>) getIntent().getSerializableExtra("customer_selsecteds");
        if (selected == null) {
            selected = new ArrayList<>();
        }
        final int personCount = getIntent().getIntExtra("customer_personcount", 1);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        name.setHint("姓名");
        final EditText idCard = new EditText(this);
        idCard.setHint("证件号码");
        idCard.setVisibility(getIntent().getBooleanExtra("isShowIdType", false) ? View.VISIBLE : View.GONE);
        Button add = new Button(this);
        add.setText("添加");
        ListView list = new ListView(this);
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (TicketContactInfo info : selected) {
            names.add(info.getName());
        }
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) -> {
            selected.remove(position);
            names.remove(names.getItem(position));
        });
        add.setOnClickListener(v -> {
            String n = name.getText().toString().trim();
            if (TextUtils.isEmpty(n)) {
                Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (selected.size() >= personCount) {
                Toast.makeText(this, "最多选择" + personCount + "人", Toast.LENGTH_SHORT).show();
                return;
            }
            TicketContactInfo info = new TicketContactInfo();
            info.setName(n);
            info.setIdCard(idCard.getText().toString().trim());
            selected.add(info);
            names.add(n);
            name.setText("");
            idCard.setText("");
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("customer_selsecteds", selected)
                    .putExtra("fromId", getIntent().getIntExtra("fromId", 0)));
            finish();
        });
        root.addView(name);
        root.addView(idCard);
        root.addView(add);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }
}
