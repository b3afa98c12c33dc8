package com.qualerel.dnsclient.preset;

/**
 * One address a domain may be bound to: the IP, its carrier type and whether it is recommended
 * ("1").
 */
public class DnsPatch {
    public String ip;
    public String carrier;
    public String recommend;
}
