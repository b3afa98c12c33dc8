/*
 * Carries one page of hotel reviews together with the average score, the page count and an error
 * flag, code and message describing how the fetch turned out.
 */
package com.velralio.entity.hotel.global;

import java.util.List;

public class ElongGlobalHotelCommentList {
	private double AverageScore;
	/**
	 * Never initialised, so it stays null until setComments is called; callers should check for
	 * null before iterating.
	 */
	private List<ElongGlobalHotelComment> Comments;
	private String ErrorCode;
	private String ErrorMessage;
	private boolean IsError;
	private int PageCount;
	public double getAverageScore() {
		return AverageScore;
	}
	public List<ElongGlobalHotelComment> getComments() {
		return Comments;
	}
	public String getErrorCode() {
		return ErrorCode;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	/**
	 * Named getIsError rather than isIsError, so JavaBeans rules expose a property called isError
	 * for the boolean field IsError.
	 */
	public boolean getIsError() {
		return IsError;
	}
	public int getPageCount() {
		return PageCount;
	}
	public void setAverageScore(double averageScore) {
		AverageScore = averageScore;
	}
	public void setComments(List<ElongGlobalHotelComment> comments) {
		Comments = comments;
	}
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	public void setIsError(boolean isError) {
		IsError = isError;
	}
	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}
}
