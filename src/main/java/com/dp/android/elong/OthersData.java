/*
 * Process-wide cache of a logout-prompt flag, a bank card type response and a JSON parameter
 * string, persisted by Java serialization to a file named "OthersData" under the cache directory.
 * getInstance restores that file on first use, or creates a fresh object and saves it at once.
 * Every setter and reset writes the whole object back, except setJparams when isSaved is false,
 * which leaves the write to Save. The JSON parameters are stored as text so they serialize with
 * the object, and they are parsed again on each getJparams call.
 */
package com.dp.android.elong;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.entity.CreditCardTypeResponse;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * 缓存
 * 
 */
public class OthersData implements Serializable, Cloneable
{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Set only by getInstance and readResolve; after the first getInstance call the file is not
     * read again.
     */
    private static OthersData instance;
    
    public static final String TAG = "OthersData";
    
    public boolean requestLogoutPrompt;
    
    public CreditCardTypeResponse bankList;
    
    public String strJparams;
    
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
    {
        stream.defaultReadObject();
    }
    
    public Object Clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    
    public CreditCardTypeResponse getBankList()
    {
        return bankList;
    }
    
    /**
     * Returns null both when nothing is stored and when the stored text fails to parse; a parse
     * failure is only logged.
     */
    public JSONObject getJparams()
    {
        if (this.strJparams == null)
        {
            return null;
        }
        else
        {
            JSONObject json = null;
            try
            {
                json = JSON.parseObject(this.strJparams);
            }
            catch (JSONException e)
            {
                LogWriter.logException(TAG, "", e);
            }
            return json;
        }
        
    }
    
    public static OthersData getInstance()
    {
        
        if (instance == null)
        {
            
            Object object = Utils.restoreObject(com.dp.android.elong.crash.constants.AppConstants.cacheDir + "OthersData");
            // The restore gave nothing back, so a new empty object is created and written
            // immediately, and the next process restores it.
            if (object == null)
            {
                object = new OthersData();
                Utils.saveObject(com.dp.android.elong.crash.constants.AppConstants.cacheDir + "OthersData", object);
            }
            instance = (OthersData) object;
        }
        
        return instance;
    }
    
    public boolean isRequestLogoutPrompt()
    {
        return requestLogoutPrompt;
    }
    
    /**
     * Any stream that reads this object gets a clone back, and the static instance is replaced by
     * that clone.
     */
    public OthersData readResolve() throws ObjectStreamException, CloneNotSupportedException
    {
        instance = (OthersData) this.clone();
        
        return instance;
    }
    
    /**
     * Private, so outside code reaches the object through getInstance.
     */
    private OthersData()
    {
        
    }
    
    /**
     * Clears all three cached values and persists at once, so the cleared state survives a
     * restart.
     */
    public void reset()
    {
        requestLogoutPrompt = false;
        strJparams = null;
        bankList = null;
        Utils.saveObject(com.dp.android.elong.crash.constants.AppConstants.cacheDir + "OthersData", this);
    }
    
    public void Save()
    {
        Utils.saveObject(com.dp.android.elong.crash.constants.AppConstants.cacheDir + "OthersData", OthersData.this);
    }
    
    public void setBankList(CreditCardTypeResponse bankListobj)
    {
        this.bankList = bankListobj;
        Utils.saveObject(com.dp.android.elong.crash.constants.AppConstants.cacheDir + "OthersData", this);
    }
    
    public void setJparams(JSONObject json)
    {
        if (json == null)
        {
            this.strJparams = null;
            Utils.saveObject(com.dp.android.elong.crash.constants.AppConstants.cacheDir + "OthersData", this);
            return;
        }
        this.strJparams = json.toString();
        Utils.saveObject(com.dp.android.elong.crash.constants.AppConstants.cacheDir + "OthersData", this);
        
    }
    
    /**
     * With isSaved false only the field changes; the caller must call Save later or the value is
     * lost when the process ends.
     */
    public void setJparams(JSONObject json, boolean isSaved)
    {
        if (json == null)
        {
            this.strJparams = null;
            if (isSaved)
                Utils.saveObject(com.dp.android.elong.crash.constants.AppConstants.cacheDir + "OthersData", this);
            return;
        }
        this.strJparams = json.toString();
        if (isSaved)
            Utils.saveObject(com.dp.android.elong.crash.constants.AppConstants.cacheDir + "OthersData", this);
    }
    
    public void setRequestLogoutPrompt(boolean prompt)
    {
        requestLogoutPrompt = prompt;
        Utils.saveObject(com.dp.android.elong.crash.constants.AppConstants.cacheDir + "OthersData", this);
    }
    
}
