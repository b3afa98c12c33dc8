package com.velralio.comp_service.service;

/**
 * A service a component offers to the others through Router (addService / getServiceNew).
 */
public interface IService {
}
