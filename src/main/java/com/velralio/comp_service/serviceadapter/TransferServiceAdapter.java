package com.velralio.comp_service.serviceadapter;

import com.velralio.comp_service.service.ITransferService;

public abstract class TransferServiceAdapter implements ITransferService {
}
