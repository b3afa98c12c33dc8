package com.velralio.base.interfaces;

/**
 * A service a library module offers to the others through ServiceCenter (registered under a key, looked up by it).
 */
public interface ILibService {
}
