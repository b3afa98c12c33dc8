package com.velralio.base.entity;

/**
 * Marks classes whose fields are read by name (JSON, reflection) and must keep their names.
 */
public interface IELongKeep {
}
