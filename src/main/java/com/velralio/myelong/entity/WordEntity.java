package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * A station of the VIP lounge station picker with the first letter it is sorted under.
 */
public class WordEntity implements Serializable {
    public String word;
    public String name;
    public String code;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
    public boolean selected;
    public String sortName;
}
