/*
 * Loads a bitmap off the main thread and hands it to a listener. The bitmap comes either from a
 * drawable resource looked up by name or from a URL stream. The source is always the url given to
 * the constructor, and the arguments passed to execute are ignored. onPostExecute runs the
 * listener on the main thread unless the task was cancelled.
 */
package com.qualerel.android.rn.widget.imageCapInsets.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@NBSInstrumented
public class RCTImageLoaderTask extends AsyncTask<String,Void,Bitmap>{
  private final String url;
  private final Context context;
  private final RCTResourceDrawableIdHelper drawableIdHelper;
  private final RCTImageLoaderListener listener;

  public RCTImageLoaderTask(String url, Context context, RCTImageLoaderListener listener) {
    this.url = url;
    this.context = context;
    this.drawableIdHelper = new RCTResourceDrawableIdHelper();
    this.listener = listener;
  }

  private Bitmap loadResource(String url){
    return NBSBitmapFactoryInstrumentation.decodeResource(this.context.getResources(),
            this.drawableIdHelper.getDrawableId(this.context, url));
  }

  @Override
  protected Bitmap doInBackground(String... strings) {
    // Anything not starting with "http" or "file" is taken as a drawable name; "https" also
    // matches the "http" prefix.
    if (!this.url.startsWith("http") && !this.url.startsWith("file")){
      return loadResource(this.url);
    }else {
      return loadUrl(this.url);
    }
  }

  private Bitmap loadUrl(String url){
    Bitmap bitmap = null;
    try {
      URL imgUrl = new URL(url);
      try (InputStream stream = imgUrl.openStream()) {
        bitmap = NBSBitmapFactoryInstrumentation.decodeStream(stream);
      }
    } catch (IOException e) {
      // On failure the error is printed and null is returned, so the listener may receive null.
      e.printStackTrace();
    }
    return bitmap;
  }

  @Override
  protected void onPostExecute(Bitmap bitmap) {
    if (!isCancelled()){
      this.listener.onImageLoaded(bitmap);
    }
  }
}
