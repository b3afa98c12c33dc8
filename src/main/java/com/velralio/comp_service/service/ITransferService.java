package com.velralio.comp_service.service;

public interface ITransferService extends IService {

    void transfer(Object param);
}
