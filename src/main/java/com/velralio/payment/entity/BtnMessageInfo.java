/*
 * Holds a button code and its message text as a serializable pair, with plain getters and setters
 * and no checks.
 */
package com.velralio.payment.entity;

import java.io.Serializable;

public class   BtnMessageInfo implements Serializable {
    private String btnCode;
    private String btnMessage;

    public String getBtnCode() {
        return btnCode;
    }

    public String getBtnMessage() {
        return btnMessage;
    }

    public void setBtnCode(String btnCode) {
        this.btnCode = btnCode;
    }

    public void setBtnMessage(String btnMessage) {
        this.btnMessage = btnMessage;
    }
}
