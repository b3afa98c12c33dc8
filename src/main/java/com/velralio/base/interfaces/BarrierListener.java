/*
 * Single-method callback that is invoked with a string tag identifying a barrier.
 */
package com.velralio.base.interfaces;

public interface BarrierListener
{
	public void onBarrier(String tag);
}
