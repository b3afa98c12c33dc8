package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * Flight card texts and links: the flight news page and the baby/infant ticket tip.
 */
public class CommonConfig implements Serializable {

    public String flightNewsUrl;
    public String babyInfantTicketTipTitlle;
    public String babyInfantTicketTipContent;
}
