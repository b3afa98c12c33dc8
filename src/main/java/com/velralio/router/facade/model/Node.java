/*
 * Holds the description of one route: its path, parameter types and descriptions, a priority, a
 * destination class, a node type, a description and a javax.lang.model element. It is a plain
 * mutable bean in which each setter stores its argument as given and each getter returns the
 * stored value, with no checks or copies, so callers share the same map objects they passed in.
 */
package com.velralio.router.facade.model;

import com.velralio.router.facade.enums.NodeType;

import java.io.Serializable;
import java.util.Map;

import javax.lang.model.element.Element;

/**
 * 类描述： 节点描述类
 */
public class Node implements Serializable {
    private String path;            // 路由的path
    private Map<String, Integer> paramsType;            // 路由scheme的参数类型
    private Map<String, String> paramsDesc;             //路由scheme的参数描述
    /**
     * Starts at -1, so a node whose setPriority was never called reads back -1 rather than 0.
     */
    private int priority = -1;
    private Class<?> destination;                       // Destination
    private NodeType nodeType;                          // 类型
    private String desc;                                // 路由desc
    /**
     * A javax.lang.model Element, the type annotation processors work with, unlike destination,
     * which holds a loaded Class.
     */
    private Element rawType;                            // 原始类型

    public String getDesc() {
        return desc;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public NodeType getNodeType() {
        return nodeType;
    }

    public Map<String, String> getParamsDesc() {
        return paramsDesc;
    }

    public Map<String, Integer> getParamsType() {
        return paramsType;
    }

    public String getPath() {
        return path;
    }

    public int getPriority() {
        return priority;
    }

    public Element getRawType() {
        return rawType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDestination(Class<?> destination) {
        this.destination = destination;
    }

    public void setNodeType(NodeType nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * Stores the caller's map reference itself, so later changes to that map show through
     * getParamsDesc.
     */
    public void setParamsDesc(Map<String, String> paramsDesc) {
        this.paramsDesc = paramsDesc;
    }

    /**
     * Same as setParamsDesc: the map is kept by reference, not copied.
     */
    public void setParamsType(Map<String, Integer> paramsType) {
        this.paramsType = paramsType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRawType(Element rawType) {
        this.rawType = rawType;
    }
}
