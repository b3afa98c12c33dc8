/*
 * One page of BonusRecord items returned with error fields and paging numbers. Callers check
 * IsError before using BonusRecords.
 */
package com.velralio.entity;

import java.util.List;

public class BonusRecordsEntity {
    private String ErrorCode;// "错误代码"
    private String ErrorMessage;// "错误信息"
    private boolean IsError;// "是否错误"
    private List<BonusRecord> BonusRecords;// "红包明细列表"
    /**
     * The total number of pages, not the total number of records. CurrentPage and PageSize
     * describe the page that was returned.
     */
    private int TotalPageSize;// "总页数"
    private int CurrentPage;// "当前页"
    private int PageSize;// "页大小"

    public List<BonusRecord> getBonusRecords() {
        return BonusRecords;
    }

    public int getCurrentPage() {
        return CurrentPage;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    /**
     * Named getIsError rather than isIsError, so bean naming exposes the property as isError.
     */
    public boolean getIsError() {
        return IsError;
    }

    public int getPageSize() {
        return PageSize;
    }

    public int getTotalPageSize() {
        return TotalPageSize;
    }

    public void setBonusRecords(List<BonusRecord> bonusRecords) {
        BonusRecords = bonusRecords;
    }

    public void setCurrentPage(int currentPage) {
        CurrentPage = currentPage;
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

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setTotalPageSize(int totalPageSize) {
        TotalPageSize = totalPageSize;
    }

}
