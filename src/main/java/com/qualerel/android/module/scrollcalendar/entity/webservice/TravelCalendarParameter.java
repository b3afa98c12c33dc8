/*
 * Lists every request this module can send to its gateway. Each constant pairs a service name, a
 * handler path and a cache setting. The net framework reads these through the IParameter
 * accessors, as BaseCalendarActivity does when it wraps GET_CALENDAR_HOLIDAY_WITH_BU_JIA in a
 * WebService. Many constants share one handler path and differ only in service name.
 */
package com.qualerel.android.module.scrollcalendar.entity.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

public enum TravelCalendarParameter implements IParameter
{
    // 游记
    GET_USER_JOURNER_LIST("GetUserJourneyList", "ordercenter/JourneyCalendar/JourneyHandler.ashx", CacheOptions.DISABLED),
    /**
     * Shares the JourneyHandler path with the list request; the service name alone selects the
     * operation.
     */
    GET_USER_JOURNER_DETAIL("GetUserJourneyDetail", "ordercenter/JourneyCalendar/JourneyHandler.ashx", CacheOptions.DISABLED),
    ADD_USER_JOURENEY("AddUserJourney", "ordercenter/JourneyCalendar/JourneyHandler.ashx", CacheOptions.DISABLED),
    
    // 游记标签,评论
    ADD_USER_JOURENEY_LABEL("AddUserJourneyLabel", "ordercenter/JourneyCalendar/LabelHandler.ashx", CacheOptions.DISABLED),
    GET_USER_JOURNER_LABEL("GetUserJourneyLabel", "ordercenter/JourneyCalendar/LabelHandler.ashx", CacheOptions.DISABLED),
    UPDATE_USER_JOURNEY_LABEL("UpdateUserJourneyLabel", "ordercenter/JourneyCalendar/LabelHandler.ashx", CacheOptions.DISABLED),
    DELETE_USER_JOURNER_LABEL("DeleteUserJourneyLabel", "ordercenter/JourneyCalendar/LabelHandler.ashx", CacheOptions.DISABLED),
    
    ADD_JOURNEY_LABEL_RELATION("AddJourneyLabelRelation", "ordercenter/JourneyCalendar/LabelHandler.ashx", CacheOptions.DISABLED),
    DELETE_JOURENY_LABEL_RELATION("DeleteJourneyLabelRelation", "ordercenter/JourneyCalendar/LabelHandler.ashx", CacheOptions.DISABLED),
    
    //游记评论
    ADD_JOURNEY_COMMENT("AddJourneyComment", "ordercenter/JourneyCalendar/CommentHandler.ashx", CacheOptions.DISABLED),
    /**
     * Comment requests use their own handler path; they are not cached, so each call reaches the
     * server.
     */
    GET_JOURNEY_COMMENT("GetJourneyComment", "ordercenter/JourneyCalendar/CommentHandler.ashx", CacheOptions.DISABLED),
    DELETE_JOURNEY_COMMENT("DeleteJourneyComment", "ordercenter/JourneyCalendar/CommentHandler.ashx", CacheOptions.DISABLED),
    
    //日历
    GET_JOURNEY_HOLIDAY_CALENDAR("GetJourneyHolidayCalendar", "ordercenter/JourneyCalendar/JourneyHandler.ashx", CacheOptions.ENABLED),
    
    GET_SYSTEM_CALENDAR("GetSystemCalendar","ordercenter/JourneyCalendar/JourneyHandler.ashx", CacheOptions.DISABLED),
    ADD_MEMBER_CALENDAR("AddMemberCalendar","ordercenter/JourneyCalendar/JourneyHandler.ashx", CacheOptions.DISABLED),
    GET_MEMBER_CALENDAR("GetMemberCalendar","ordercenter/JourneyCalendar/JourneyHandler.ashx", CacheOptions.DISABLED),
    
    GET_CALENDAR_RESOURCE_LIST("GetCalendarResourceList","ordercenter/JourneyCalendar/JourneyHandler.ashx",CacheOptions.DISABLED),
    ADD_MORE_JOURNEY_LABEL_RELATION("AddMoreJourneyLabelRelation","ordercenter/JourneyCalendar/LabelHandler.ashx",CacheOptions.DISABLED),
    
    GET_USER_JOURNEY_LIST_BY_LABEL("GetUserJourneyListByLabel","ordercenter/JourneyCalendar/JourneyHandler.ashx",CacheOptions.DISABLED),
    
    GET_USER_LABEL_JOURNEY_LIST("GetUserLabelJourneyList","ordercenter/JourneyCalendar/JourneyHandler.ashx",CacheOptions.DISABLED),
    //上传图片
    UPLOAD_JOURNEY_COMMENT_PUCTURE("UploadJourneyCommentPicture","ordercenter/JourneyCalendar/CommentHandler.ashx",CacheOptions.DISABLED),
    
    //删除游记
    DELETE_USER_JOURNEY("DeleteUserJourney","ordercenter/JourneyCalendar/JourneyHandler.ashx",CacheOptions.DISABLED),
    
    //修改游记
    UP_DATE_USER_JOURNEY("UpdateUserJourney","ordercenter/JourneyCalendar/JourneyHandler.ashx",CacheOptions.DISABLED),
    DELETE_MEMBER_CALENDAR("DeleteMemberCalendar","ordercenter/JourneyCalendar/JourneyHandler.ashx",CacheOptions.DISABLED),
    
    GET_ALL_CALENDAR_RESOURCE_LIST("GetAllCalendarResourceList","ordercenter/JourneyCalendar/JourneyHandler.ashx",CacheOptions.DISABLED),
    
    /**
     * Holiday data uses a handler outside the ordercenter paths. This constant and
     * GET_JOURNEY_HOLIDAY_CALENDAR are the only two with caching enabled.
     */
    GET_CALENDAR_HOLIDAY_WITH_BU_JIA("GetCalendarHolidayWithBuJia","common/general/CalendarHandler.ashx",CacheOptions.ENABLED);
    
    
    /**
     * Set once in the constructor, so each constant's request settings are fixed for the life of
     * the process.
     */
    final CacheOptions mCache;
    final String mServiceName;
    final String mAction;
    
    /**
     * Arguments run in the order service name, handler path, cache setting, matching the constants
     * above.
     */
    TravelCalendarParameter(String serviceName, String action, CacheOptions cache)
    {
        mServiceName = serviceName;
        mAction = action;
        mCache = cache;
    }
    
    @Override
    public String action()
    {
        // Returns the handler path, not the service name; the two are easy to swap.
        return mAction;
    }
    
    @Override
    public CacheOptions cacheOptions()
    {
        return mCache;
    }
    
    @Override
    public String serviceName()
    {
        return mServiceName;
    }
}
