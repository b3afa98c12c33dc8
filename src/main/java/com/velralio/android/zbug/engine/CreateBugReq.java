package com.velralio.android.zbug.engine;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * A new bug: title, steps (HTML with the uploaded images), keywords and the names picked from the
 * getInfo lists.
 */
public class CreateBugReq extends RequestOption {

	private static final long serialVersionUID = 1L;

	private String sid;

	private String title;

	private String steps;

	private String keywords;

	private String product;

	private String project;

	private String openedBuild;

	private String assignedTo;

	private String severity;

	private String pri;

	private String module;

	private String mailto;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSteps() {
		return steps;
	}

	public void setSteps(String steps) {
		this.steps = steps;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getOpenedBuild() {
		return openedBuild;
	}

	public void setOpenedBuild(String openedBuild) {
		this.openedBuild = openedBuild;
	}

	public String getAssignedTo() {
		return assignedTo;
	}

	public void setAssignedTo(String assignedTo) {
		this.assignedTo = assignedTo;
	}

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public String getPri() {
		return pri;
	}

	public void setPri(String pri) {
		this.pri = pri;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getMailto() {
		return mailto;
	}

	public void setMailto(String mailto) {
		this.mailto = mailto;
	}
}
