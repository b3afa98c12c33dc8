/*
 * An eagerly created singleton with two dialog methods. showDialog returns at once when the
 * activity is null, and neither method creates a view or calls the listeners it receives.
 */
package com.velralio.utils;

import android.app.Activity;
import android.view.View;

public class SingleDialog {
    private static final SingleDialog instance = new SingleDialog();
    private SingleDialog(){

    }

    public static SingleDialog getInstance(){
        return instance;
    }

    public void showDialog(Activity activity, String title, String content,
                           View.OnClickListener listener){
        if(activity == null){
            return ;
        }
        if(title != null && !title.equals("") && content != null && content.equals("")){

        }


    }

    public void showTwoButtonDialog(Activity activity, String title, int nOne, String content,
                                    int nTwo, String btnTwo, View.OnClickListener listener,
                                    View.OnClickListener clickOne){


    }

}
