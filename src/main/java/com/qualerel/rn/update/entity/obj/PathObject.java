package com.qualerel.rn.update.entity.obj;

/**
 * The two bundle directories of an RN project: the one in use and the one an update is unpacked
 * into.
 */
public class PathObject {
    public int dir;
    public int highDir;
}
