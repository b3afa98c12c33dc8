package com.velralio.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Debug page of the home screen: opens a typed URL in the app's web page (WebViewActivity).
 */
public class HtmlUrlTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText urlText = new EditText(this);
        urlText.setHint("http://");
        Button open = new Button(this);
        open.setText("打开");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(HtmlUrlTestActivity.this, "com.velralio.activity.others.WebViewActivity");
                intent.putExtra("url", urlText.getText().toString().trim());
                startActivity(intent);
            }
        });
        layout.addView(urlText);
        layout.addView(open);
        setContentView(layout);
    }
}
