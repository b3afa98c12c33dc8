/*
 * Serializable holder for one info response: an error flag with message and code, a steps string,
 * and eight PairInfo lists (products, projects, builds, severity, pri, projectMembers, users,
 * moduleOptionMenu). Each private field is read and written only through its getter and setter;
 * nothing is computed or checked, so every list and string stays null until set.
 */
package com.velralio.android.zbug.engine;

import java.io.Serializable;
import java.util.List;

public class GetInfoResp implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -8990358759151939870L;

    /**
     * Defaults to false, so a response whose flag was never set reads as not an error.
     */
    private boolean           IsError;

    private String            ErrorMessage;

    private String            ErrorCode;

    /**
     * Unlike the other payload fields, steps is a single string rather than a list of pairs.
     */
    private String            steps;

    /**
     * Getters return the same list references the setters stored, so a caller that changes a
     * returned list changes this response too.
     */
    private List<PairInfo>    products;

    private List<PairInfo>    projects;

    private List<PairInfo>    builds;

    private List<PairInfo>    severity;

    private List<PairInfo>    pri;

    private List<PairInfo>    projectMembers;

    private List<PairInfo>    users;

    private List<PairInfo>    moduleOptionMenu;

    /**
     * The getter is named isIsError because the field itself starts with Is.
     */
    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean isError) {
        IsError = isError;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public List<PairInfo> getProducts() {
        return products;
    }

    public void setProducts(List<PairInfo> products) {
        this.products = products;
    }

    public List<PairInfo> getProjectMembers() {
        return projectMembers;
    }

    public void setProjectMembers(List<PairInfo> projectMembers) {
        this.projectMembers = projectMembers;
    }

    public List<PairInfo> getUsers() {
        return users;
    }

    public void setUsers(List<PairInfo> users) {
        this.users = users;
    }

    public List<PairInfo> getModuleOptionMenu() {
        return moduleOptionMenu;
    }

    public void setModuleOptionMenu(List<PairInfo> moduleOptionMenu) {
        this.moduleOptionMenu = moduleOptionMenu;
    }

    public List<PairInfo> getProjects() {
        return projects;
    }

    public void setProjects(List<PairInfo> projects) {
        this.projects = projects;
    }

    public List<PairInfo> getBuilds() {
        return builds;
    }

    public void setBuilds(List<PairInfo> builds) {
        this.builds = builds;
    }

    public List<PairInfo> getSeverity() {
        return severity;
    }

    public void setSeverity(List<PairInfo> severity) {
        this.severity = severity;
    }

    public List<PairInfo> getPri() {
        return pri;
    }

    public void setPri(List<PairInfo> pri) {
        this.pri = pri;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

}
