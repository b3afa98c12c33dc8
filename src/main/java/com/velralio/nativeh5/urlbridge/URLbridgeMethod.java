/*
 * Groups open and close calls on an Activity with a Bundle, each in a plain form and a
 * request-code form; the class and its methods are not final, so subclasses can override them.
 */
package com.velralio.nativeh5.urlbridge;

import android.app.Activity;
import android.os.Bundle;

public class URLbridgeMethod {
    public void open(Activity activity, Bundle bundle){}
    public void openForResult(Activity activity, Bundle bundle, int requestCode){}
    public void close(Activity activity, Bundle bundle){}
    public void closeForResult(Activity activity, Bundle bundle, int requestCode){}

}
