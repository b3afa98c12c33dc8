/*
 * Immutable value describing one route: project, module, target class name, route type,
 * visibility, a description and a list of interceptors, all set once by the constructors. The
 * shorter constructor forwards to the longer one with an empty description. desc is exposed only
 * through toString, since no getter returns it.
 */
package com.qualerel.urlroute.interfaces.router;

import com.qualerel.urlroute.annotation.Visibility;

import java.util.Arrays;
import java.util.List;

public class GenRouterEvent {
    private final String project;
    private final String module;
    private final String target;
    private final RouterType type;
    private final Visibility visibility;
    private final String desc;
    private final List<GenRouterInterceptor> interceptors;

    /**
     * A call whose sixth argument is a String picks the other constructor, because a String cannot
     * bind to the interceptor varargs.
     */
    public GenRouterEvent(String project, String module, String target, RouterType type, Visibility visibility
            , GenRouterInterceptor... interceptors) {
        this(project, module, target, type, visibility, "", interceptors);
    }

    public GenRouterEvent(String project, String module, String target, RouterType type, Visibility visibility
            , String desc, GenRouterInterceptor... interceptors) {
        this.project = project;
        this.module = module;
        this.target = target;
        this.type = type;
        this.visibility = visibility;
        this.desc = desc;
        // Arrays.asList wraps the varargs array as a fixed-size list. With no interceptors passed
        // the list is empty, and add or remove on it throw UnsupportedOperationException.
        this.interceptors = Arrays.asList(interceptors);
    }

    @Override
    public String toString() {
        return "GenRouterEvent{" +
                "project='" + project + '\'' +
                ", module='" + module + '\'' +
                ", target='" + target + '\'' +
                ", type=" + type +
                ", visibility=" + visibility +
                ", desc='" + desc + '\'' +
                ", genRouterInterceptors=" + interceptors +
                '}';
    }

    public List<GenRouterInterceptor> getInterceptors() {
        return interceptors;
    }

    public String getModule() {
        return module;
    }

    public String getProject() {
        return project;
    }

    public RouterType getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public Visibility getVisibility() {
        return visibility;
    }
}
