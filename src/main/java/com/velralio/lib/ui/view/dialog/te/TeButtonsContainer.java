package com.velralio.lib.ui.view.dialog.te;

import java.io.Serializable;
import java.util.List;

public class TeButtonsContainer implements Serializable {
    private List<CusDialogButton> buttons;

    public List<CusDialogButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<CusDialogButton> buttons) {
        this.buttons = buttons;
    }
}
