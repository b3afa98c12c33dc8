/*
 * Receives a link intent and routes it. URLs that UrlJump recognizes are dispatched at once, or
 * retried in the background until Route reports it is initialized or ten seconds pass. Any other
 * link is forwarded, with its action, data and scheme, to AppGuidActivity. Each path ends with
 * finish().
 */
package com.dp.android.elong;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.baidu.appsearchlib.NASLib;
import com.velralio.activity.others.AppGuidActivity;
import com.velralio.communication.Route;
import com.velralio.hotel.ui.R;

public class UrlJumpActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.urljump_layout);

        // Any exception from NASLib.onclient is swallowed, so link handling still runs.
        try
        {
            NASLib.onclient(this);
        }
        catch (Exception exception)
        {}
        Intent jump_intent = getIntent();
        Uri uri = jump_intent.getData();
        String action = jump_intent.getAction();
        String scheme = jump_intent.getScheme();
        if (null == uri)
        {
            finish();
        }
        else
        {
            if (UrlJump.isJumpUrl(uri.toString()))
            {
                // A false result sends the URL to a background retry, and the activity stays open
                // until that task ends.
                if (!UrlJump.jump(this, uri.toString()))
                {
                    new DelayRun(this, uri.toString()).execute();
                }
                else
                {
                    finish();
                }
            }
            else
            {

                Intent intent = new Intent(UrlJumpActivity.this, AppGuidActivity.class);
                intent.setAction(action);
                intent.setData(uri);
                // The original scheme goes along as the "selfScheme" extra.
                intent.putExtra("selfScheme", scheme);
                startActivity(intent);
                finish();
            }
        }
    }

    class DelayRun extends AsyncTask<Void, Void, Void>
    {
        private Activity context;
        private String url;

        public DelayRun(Activity context, String url)
        {
            this.context = context;
            this.url = url;
        }

        @Override
        protected void onPreExecute()
        {}

        @Override
        protected Void doInBackground(Void... para)
        {
            long startWaitingTime = System.currentTimeMillis();
            // Polls every 10 ms and jumps once, as soon as Route.isInit() is true; after more than
            // 10000 ms it gives up without jumping. An interrupt only prints its trace, and
            // polling continues.
            while (true)
            {
                try
                {
                    Thread.sleep(10);
                }
                catch (InterruptedException ex)
                {
                    ex.printStackTrace();
                }
                if (Route.isInit())
                {
                    // This jump runs on the background thread, and its result is ignored.
                    UrlJump.jump(context, url);
                    break;
                }
                else if ((System.currentTimeMillis() - startWaitingTime) > 10000)
                {
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // Runs on the UI thread after the loop, closing the activity whether the jump happened
            // or timed out.
            context.finish();
        }
    }
}
