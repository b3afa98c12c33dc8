/*
 * Callback contract with a single onCreate hook, kept separate from ILibService.
 */
package com.velralio.base.interfaces;

public interface ILibAppLike {

    void onCreate();

}
