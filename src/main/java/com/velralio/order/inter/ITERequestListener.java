package com.velralio.order.inter;

/**
 * Handed to the partner host with an address or invoice-title request; the host answers through
 * the page's own result, so the listener declares no callback.
 */
public interface ITERequestListener {
}
