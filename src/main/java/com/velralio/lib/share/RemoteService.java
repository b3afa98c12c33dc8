/*
 * Supplies the channel name from the packer service, and falls back to the fixed string "melong"
 * when ServiceManager returns no packer service.
 */
package com.velralio.lib.share;

import com.velralio.base.interfaces.IPackerService;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.ServiceManager;

public class RemoteService extends BaseRemoteService {

	public static String getPackerName() {
		IPackerService packerService = ServiceManager.getPackerService();
		if (packerService == null) {
			return "melong";
		} else {
			return packerService.getChannel();
		}
	}
}
