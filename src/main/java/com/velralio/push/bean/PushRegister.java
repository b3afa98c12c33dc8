package com.velralio.push.bean;

public class PushRegister {
    public String pushChannel;
    public String pushToken;
}
