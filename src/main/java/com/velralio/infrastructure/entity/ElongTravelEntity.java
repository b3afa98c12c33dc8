package com.velralio.infrastructure.entity;

/**
 * Marks the app's request and reply entities (the same marker the web module's entities carry).
 */
public interface ElongTravelEntity extends com.qualerel.android.module.webapp.entity.ElongTravelEntity {
}
