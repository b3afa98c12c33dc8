package com.velralio.base.interfaces;

/**
 * Something to do when the user takes a dialog's way out (e.g. cancels the "go to settings" dialog).
 */
public interface IAction {

    void action();
}
