package com.velralio.base.interfaces;

/**
 * The packer service: which channel (market) this build was packed for.
 */
public interface IPackerService extends ILibService {

    String getChannel();
}
