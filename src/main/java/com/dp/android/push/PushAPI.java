/*
 * Lists the push-related server calls for the networking layer through IHusky. Each constant
 * carries a method name, a base URL and a request type. All four constants use a POST body and,
 * through the three-argument constructor, queue level 2.
 */
package com.dp.android.push;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum PushAPI implements IHusky
{

    setUserMessageState("setUserMessageState", "http://mobile-api.example/myaccount/", ReqType.JAVA_POST_BODY),
    /**
     * 绑定用户推送
     */
    bindUserPush("bindUserPush", "http://mobile-api.example/messagecenter/", ReqType.JAVA_POST_BODY),

    /**
     * 上传推送token
     */
    savePushToken("savePushToken", "http://mobile-api.example/messagecenter/", ReqType.JAVA_POST_BODY),

    /**
     * 上传推送反馈
     */
    feedback("feedback", "http://mobile-api.example/messagecenter/", ReqType.JAVA_POST_BODY);


    private PushAPI(String name, String url, ReqType type)
    {
        // Passes queue level 2 to the four-argument constructor.
        this(name, url, type, 2);
    }

    PushAPI(String name, String url, ReqType type, int quene)
    {
        setName(name);
        setUrl(url);
        setType(type);
        setQueneLev(quene);
    }

    /**
     * The constructor sets these fields. Because enum constants are single shared instances,
     * calling a public setter changes the value for every later use of that constant.
     */
    private String url;

    private String name;

    private ReqType type;

    /**
     * The request queue priority that getQueneLev returns to the networking layer.
     */
    private int queneLev; // 请求队列优先级

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public int getQueneLev()
    {
        return queneLev;
    }

    @Override
    public ReqType getType()
    {
        return type;
    }

    @Override
    public String getUrl()
    {
        return url;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setQueneLev(int queneLev)
    {
        this.queneLev = queneLev;
    }

    public void setType(ReqType type)
    {
        this.type = type;
    }

    @Override
    public void setUrl(String url)
    {
        this.url = url;
    }

    @Override
    public String toString()
    {
        // Gives the name, URL and type separated by spaces, followed by "queneLev:2" for every
        // current constant.
        return name + " " + url + " " + type + " queneLev:" + getQueneLev();
    }
}
