/*
 * Holds one response with a begin and end date, two lists of RailwayPreSale (booking and
 * studentBooking), two int presale periods, and string flags, colours, descriptions and tips,
 * beside ErrorCode, ErrorMessage, IsError and wrapperId. No member carries @JSONField, so any JSON
 * binding goes through the getter and setter names alone. Every value is stored as set, and
 * nothing is computed or checked.
 */
package com.velralio.entity.railway;

import java.io.Serializable;
import java.util.List;

public class Railway12306Operated implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * beginDate and endDate are raw strings, and no parsing or order between them is enforced
     * here.
     */
    private String beginDate;

    /**
     * booking and studentBooking are independent lists, each null until set; no student entry is
     * looked up in booking.
     */
    private List<RailwayPreSale> booking;

    private String endDate;

    /**
     * These fields keep capitalised names, but the accessors follow bean naming, so the properties
     * are errorCode, errorMessage and isError.
     */
    private String ErrorCode;

    private String ErrorMessage;

    private boolean IsError;

    /**
     * isOmsOpening and isOperated are text, not booleans, so their values are compared as strings.
     */
    private String isOmsOpening;

    private String isOperated;

    private String omsOpenDesc;

    private String operateDesc;

    /**
     * The two colour strings are stored verbatim, with no format check.
     */
    private String presaleColorWeekend;

    private String presaleColorWorkday;

    /**
     * presalePeriod and studentPresalePeriod stay 0 when never set, which cannot be told apart
     * from a period of zero.
     */
    private int presalePeriod;

    private List<RailwayPreSale> studentBooking;

    private String studentNotSaleTip;

    private String studentPreferentialVersion;

    private int studentPresalePeriod;

    /**
     * A String switch rather than a boolean; which value counts as on is not decided in this
     * class.
     */
    private String studentTicketMainSwitch;

    private String studentTicketNotAvailTips;

    private String wrapperId;

    public String getBeginDate() {
        return beginDate;
    }

    public List<RailwayPreSale> getBooking() {
        return booking;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getIsOmsOpening() {
        return isOmsOpening;
    }

    public String getIsOperated() {
        return isOperated;
    }

    public String getOmsOpenDesc() {
        return omsOpenDesc;
    }

    public String getOperateDesc() {
        return operateDesc;
    }

    public String getPresaleColorWeekend() {
        return presaleColorWeekend;
    }

    public String getPresaleColorWorkday() {
        return presaleColorWorkday;
    }

    public int getPresalePeriod() {
        return presalePeriod;
    }

    public List<RailwayPreSale> getStudentBooking() {
        return studentBooking;
    }

    public String getStudentNotSaleTip() {
        return studentNotSaleTip;
    }

    public String getStudentPreferentialVersion() {
        return studentPreferentialVersion;
    }

    public int getStudentPresalePeriod() {
        return studentPresalePeriod;
    }

    public String getStudentTicketMainSwitch() {
        return studentTicketMainSwitch;
    }

    public String getStudentTicketNotAvailTips() {
        return studentTicketNotAvailTips;
    }

    public String getWrapperId() {
        return wrapperId;
    }

    /**
     * Returns false when never set, so an unset response reads as no error.
     */
    public boolean isIsError() {
        return IsError;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setBooking(List<RailwayPreSale> booking) {
        this.booking = booking;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    public void setIsOmsOpening(String isOmsOpening) {
        this.isOmsOpening = isOmsOpening;
    }

    public void setIsOperated(String isOperated) {
        this.isOperated = isOperated;
    }

    public void setOmsOpenDesc(String omsOpenDesc) {
        this.omsOpenDesc = omsOpenDesc;
    }

    public void setOperateDesc(String operateDesc) {
        this.operateDesc = operateDesc;
    }

    public void setPresaleColorWeekend(String presaleColorWeekend) {
        this.presaleColorWeekend = presaleColorWeekend;
    }

    public void setPresaleColorWorkday(String presaleColorWorkday) {
        this.presaleColorWorkday = presaleColorWorkday;
    }

    public void setPresalePeriod(int presalePeriod) {
        this.presalePeriod = presalePeriod;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show here too.
     */
    public void setStudentBooking(List<RailwayPreSale> studentBooking) {
        this.studentBooking = studentBooking;
    }

    public void setStudentNotSaleTip(String studentNotSaleTip) {
        this.studentNotSaleTip = studentNotSaleTip;
    }

    public void setStudentPreferentialVersion(String studentPreferentialVersion) {
        this.studentPreferentialVersion = studentPreferentialVersion;
    }

    public void setStudentPresalePeriod(int studentPresalePeriod) {
        this.studentPresalePeriod = studentPresalePeriod;
    }

    public void setStudentTicketMainSwitch(String studentTicketMainSwitch) {
        this.studentTicketMainSwitch = studentTicketMainSwitch;
    }

    public void setStudentTicketNotAvailTips(String studentTicketNotAvailTips) {
        this.studentTicketNotAvailTips = studentTicketNotAvailTips;
    }

    public void setWrapperId(String wrapperId) {
        this.wrapperId = wrapperId;
    }

}
