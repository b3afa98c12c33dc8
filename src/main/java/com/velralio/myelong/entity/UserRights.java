package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * One right of the member's grade.
 */
public class UserRights implements Serializable {
    public String name;
    public String icon;
    public String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
