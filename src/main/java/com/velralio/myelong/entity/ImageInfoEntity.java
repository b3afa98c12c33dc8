package com.velralio.myelong.entity;

/**
 * An image of a review or a voucher: the app's ImageInfoEntity under this module's name.
 */
public class ImageInfoEntity extends com.velralio.entity.ImageInfoEntity {
}
