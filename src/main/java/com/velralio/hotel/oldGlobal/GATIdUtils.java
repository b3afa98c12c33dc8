/*
 * Declares an empty class that holds an empty nested GatEntity type.
 */
package com.velralio.hotel.oldGlobal;

public class GATIdUtils {

	public static class GatEntity{
		
	}
}
