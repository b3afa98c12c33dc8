/*
 * Records hotel analytics events through the TCTrack singleton and manages the page type that
 * picks the page id sent with each event. Entity overloads copy HotelTrackEntity fields into
 * positional overloads. Those build a PageExtra from the city name (with 市 removed) and the
 * resource id, then call recordEvent with the activity's simple class name, a fixed action string
 * and a page id from getPageId. When isConvertMvt is true, category, label and value also reach
 * the static trackListener, so setTrackListener must run first. Other helpers set, read and pass
 * the page type through Intents, and copy a URL's "if" parameter into Savior.
 */
package com.velralio.android.hotelcontainer.track;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AppCompatActivity;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.lib.savior.TCTrack;
import com.velralio.lib.savior.data.PageExtra;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class HotelTCTrackTools
{


    /**
     * trackEntity is dereferenced without a check, so it must be non-null, while activity may be
     * null. Fields go to the positional trackInfo in its own order (category, rId, eventId, ...),
     * which differs from the show, view and click overloads.
     */
    public static void trackInfo(
            Activity activity,
            HotelTrackEntity trackEntity
    )
    {
        trackInfo(activity, trackEntity.category, trackEntity.rId, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType, trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey, trackEntity.value, trackEntity.rCity, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * The positional trackShow takes rId after rCity, unlike trackInfo, so the entity fields are
     * passed in a different order here. The recorded action is "show".
     */
    public static void trackShow(
            Activity activity,
            HotelTrackEntity trackEntity
    )
    {
        trackShow(activity, trackEntity.category, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType, trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey,
                trackEntity.value, trackEntity.rCity,
                trackEntity.rId, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    public static void trackShowEvent(Activity activity, HotelTrackEntity trackEntity) {
        trackShow(activity, trackEntity);
    }

    public static void trackClickEvent(Activity activity, HotelTrackEntity trackEntity) {
        trackClick(activity, trackEntity);
    }

    /**
     * Builds the event inline instead of going through a positional overload, and records it with
     * the action "check". It never calls trackListener, whatever isConvertMvt holds, and takes the
     * page id from the activity.
     */
    public static void trackCheckEvent(Activity activity, HotelTrackEntity e) {
        PageExtra pageExtra = new PageExtra();
        pageExtra.cityName = stripCitySuffix(e.rCity);
        pageExtra.resourceId = e.rId;
        TCTrack.getInstance().recordEvent(e.eventId, activity == null ? "" : activity.getClass().getSimpleName(), pageExtra, e.resourceDesc, e.rName, e.resourceType, e.category, "check", e.orderId, e.label, e.value, e.leadlabel, e.orderfrom, e.abtestkey, getPageId(activity), e.ch, e.rCityId);
    }

    public static void trackView(Activity activity, HotelTrackEntity trackEntity)
    {
        trackView(activity, trackEntity.category, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType, trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom,
                trackEntity.abtestkey, trackEntity.value, trackEntity.rCity,
                trackEntity.rId, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * The positional trackClick takes rId first, category after type, and value before leadlabel,
     * which is why the argument order here differs from the other entity overloads.
     */
    public static void trackClick(Activity activity, HotelTrackEntity trackEntity)
    {
        trackClick(activity, trackEntity.rId, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType, trackEntity.category, trackEntity.orderId, trackEntity.label, trackEntity.value, trackEntity.leadlabel, trackEntity.orderfrom,
                trackEntity.abtestkey, trackEntity.rCity, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * In the Fragment variants the page name still comes from the activity, but the page id comes
     * from the fragment's page type. The listener still receives the activity, not the fragment.
     */
    public static void trackInfo(Activity activity,
                                 Fragment fragment,
                                 HotelTrackEntity trackEntity
    )
    {
        trackInfo(activity, fragment, trackEntity.category, trackEntity.rId, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType, trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey,
                trackEntity.value, trackEntity.rCity,
                trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    public static void trackShow(
            Activity activity,
            Fragment fragment,
            HotelTrackEntity trackEntity
    )
    {
        trackShow(activity, fragment, trackEntity.category, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType, trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey,
                trackEntity.value, trackEntity.rCity,
                trackEntity.rId, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    public static void trackView(Activity activity, Fragment fragment, HotelTrackEntity trackEntity)
    {
        trackView(activity, fragment, trackEntity.category, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType, trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey,
                trackEntity.value, trackEntity.rCity,
                trackEntity.rId, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    public static void trackClick(Activity activity, Fragment fragment, HotelTrackEntity trackEntity)
    {
        trackClick(activity, fragment, trackEntity.rId, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType, trackEntity.category, trackEntity.orderId, trackEntity.label, trackEntity.value, trackEntity.leadlabel, trackEntity.orderfrom,
                trackEntity.abtestkey, trackEntity.rCity, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }


    /**
     * Example: with an activity whose page type is "Ghotel" and buriedCityName "X市", the event
     * carries cityName "X", page id "179" and action "info".
     */
    public static void trackInfo(Activity activity,
                                 String category,
                                 String rId,
                                 String eventId,
                                 String desc,
                                 String name,
                                 String type,
                                 String orderId,
                                 String label,
                                 String leadlabel,
                                 String orderfrom,
                                 String abtestkey,
                                 String value,
                                 String buriedCityName,
                                 String channelId,
                                 boolean isConvertMvt,
                                 String rCityId
    )
    {
        // A null activity yields an empty page name instead of throwing. The same null check
        // appears in every recording method.
        String pageName = activity == null ? "" : activity.getClass().getSimpleName();
        PageExtra pageExtra;
        (pageExtra = new PageExtra()).cityName = stripCitySuffix(buriedCityName);
        pageExtra.resourceId = rId;

        // activity is an Activity and therefore a Context, so this resolves to getPageId(Context),
        // which unwraps through findActivity. A null activity gives "2132".
        TCTrack.getInstance().recordEvent(eventId, pageName, pageExtra, desc, name, type, category, "info", orderId, label, value, leadlabel, orderfrom, abtestkey, getPageId(activity), channelId, rCityId);

        // trackListener is dereferenced without a check, so it has to be set through
        // setTrackListener before any event with isConvertMvt true.
        if (isConvertMvt)
        {
            trackListener.onPageInfo(activity, category, label, value);
        }

    }

    /**
     * Positional show event. Here rId comes after buriedCityName, unlike trackInfo where it
     * follows category.
     */
    public static void trackShow(
            Activity activity,
            String category,
            String eventId,
            String desc,
            String name,
            String type,
            String orderId,
            String label,
            String leadlabel,
            String orderfrom,
            String abtestkey,
            String value,
            String buriedCityName,
            String rId,
            String channelId,
            boolean isConvertMvt,
            String rCityId
    )
    {
        String pageName = activity == null ? "" : activity.getClass().getSimpleName();

        PageExtra pageExtra = new PageExtra();
        pageExtra.cityName = stripCitySuffix(buriedCityName);
        pageExtra.resourceId = rId;
        TCTrack.getInstance().recordEvent(eventId, pageName, pageExtra, desc, name, type, category, "show", orderId, label, value, leadlabel, orderfrom, abtestkey, getPageId(activity), channelId, rCityId);

        if (isConvertMvt)
        {
            // A show event notifies the listener twice, onPageShow first and then onPageInfo, so a
            // listener receives info callbacks for show, view and info events.
            trackListener.onPageShow(activity, category, label, value);
            trackListener.onPageInfo(activity, category, label, value);
        }

    }

    @WorkerThread
    public static void trackView(Activity activity, String category, String eventId, String desc, String name, String type, String orderId, String label, String leadlabel, String orderfrom, String abtestkey, String value, String buriedCityName, String rId, String channelId, boolean isConvertMvt, String rCityId)
    {
        String pageName = activity == null ? "" : activity.getClass().getSimpleName();

        PageExtra pageExtra;
        (pageExtra = new PageExtra()).cityName = stripCitySuffix(buriedCityName);
        pageExtra.resourceId = rId;

        TCTrack.getInstance().recordEvent(eventId, pageName, pageExtra, desc, name, type, category, "view", orderId, label, value, leadlabel, orderfrom, abtestkey, getPageId(activity), channelId, rCityId);

        if (isConvertMvt)
        {
            trackListener.onPageInfo(activity, category, label, value);

        }


    }


    /**
     * Parameter order differs from trackInfo and trackShow: rId first, category after type, value
     * before leadlabel. Swapping two adjacent String arguments still compiles, so callers must
     * match this list exactly.
     */
    public static void trackClick(Activity activity,
                                  String rId,
                                  String eventId,
                                  String desc,
                                  String name,
                                  String type,
                                  String category,
                                  String orderId,
                                  String label,
                                  String value,
                                  String leadlabel,
                                  String orderfrom,
                                  String abtestkey,
                                  String buriedCityName,
                                  String channelId,
                                  boolean isConvertMvt,
                                  String rCityId
    )
    {
        String pageName = activity == null ? "" : activity.getClass().getSimpleName();

        PageExtra pageExtra;
        (pageExtra = new PageExtra()).cityName = stripCitySuffix(buriedCityName);
        pageExtra.resourceId = rId;
        TCTrack.getInstance().recordEvent(eventId, pageName, pageExtra, desc, name, type, category, "click", orderId, label, value, leadlabel, orderfrom, abtestkey, getPageId(activity), channelId, rCityId);

        if (isConvertMvt)
        {
            // Clicks go only to onClickEvent, never to onPageInfo.
            trackListener.onClickEvent(activity, category, label, value);
        }


    }


    /**
     * Fragment form of trackInfo. A null fragment makes getPageId return "2132" even when the
     * activity's page type is "Ghotel".
     */
    public static void trackInfo(Activity activity,
                                 Fragment fragment,
                                 String category,
                                 String rId,
                                 String eventId,
                                 String desc,
                                 String name,
                                 String type,
                                 String orderId,
                                 String label,
                                 String leadlabel,
                                 String orderfrom,
                                 String abtestkey,
                                 String value,
                                 String buriedCityName,
                                 String channelId,
                                 boolean isConvertMvt,
                                 String rCityId
    )
    {

        String pageName = activity == null ? "" : activity.getClass().getSimpleName();

        PageExtra pageExtra = new PageExtra();
        pageExtra.cityName = stripCitySuffix(buriedCityName);
        pageExtra.resourceId = rId;
        // The page id follows the fragment, not the activity, so a fragment whose page type
        // differs from its host's is recorded under its own id.
        TCTrack.getInstance().recordEvent(eventId, pageName, pageExtra, desc, name, type, category, "info", orderId, label, value, leadlabel, orderfrom, abtestkey, getPageId(fragment), channelId, rCityId);
        if (isConvertMvt)
        {
            trackListener.onPageInfo(activity, category, label, value);
        }

    }

    /**
     * Fragment form of trackShow: action "show", page id taken from the fragment, and the listener
     * called with the activity for onPageShow and then onPageInfo.
     */
    public static void trackShow(
            Activity activity,
            Fragment fragment,
            String category,
            String eventId,
            String desc,
            String name,
            String type,
            String orderId,
            String label,
            String leadlabel,
            String orderfrom,
            String abtestkey,
            String value,
            String buriedCityName,
            String rId,
            String channelId,
            boolean isConvertMvt,
            String rCityId
    )
    {
        String pageName = activity == null ? "" : activity.getClass().getSimpleName();

        PageExtra pageExtra = new PageExtra();
        pageExtra.cityName = stripCitySuffix(buriedCityName);
        pageExtra.resourceId = rId;

        TCTrack.getInstance().recordEvent(eventId, pageName, pageExtra, desc, name, type, category, "show", orderId, label, value, leadlabel, orderfrom, abtestkey, getPageId(fragment), channelId, rCityId);

        if (isConvertMvt)
        {
            trackListener.onPageShow(activity, category, label, value);
            trackListener.onPageInfo(activity, category, label, value);
        }

    }


    @WorkerThread
    public static void trackView(Activity activity, Fragment fragment, String category, String eventId, String desc, String name, String type, String orderId, String label, String leadlabel, String orderfrom, String abtestkey, String value, String buriedCityName, String rId, String channelId, boolean isConvertMvt, String rCityId)
    {
        String pageName = activity == null ? "" : activity.getClass().getSimpleName();

        PageExtra pageExtra;
        (pageExtra = new PageExtra()).cityName = stripCitySuffix(buriedCityName);
        pageExtra.resourceId = rId;
        TCTrack.getInstance().recordEvent(eventId, pageName, pageExtra, desc, name, type, category, "view", orderId, label, value, leadlabel, orderfrom, abtestkey, getPageId(fragment), channelId, rCityId);

        if (isConvertMvt)
        {
            trackListener.onPageInfo(activity, category, label, value);
        }

    }


    /**
     * Fragment form of trackClick, using the same rId-first argument order as the Activity form.
     */
    public static void trackClick(Activity activity,
                                  Fragment fragment,
                                  String rId,
                                  String eventId,
                                  String desc,
                                  String name,
                                  String type,
                                  String category,
                                  String orderId,
                                  String label,
                                  String value,
                                  String leadlabel,
                                  String orderfrom,
                                  String abtestkey,
                                  String buriedCityName,
                                  String channelId,
                                  boolean isConvertMvt,
                                  String rCityId
    )
    {
        String pageName = activity == null ? "" : activity.getClass().getSimpleName();

        PageExtra pageExtra;
        (pageExtra = new PageExtra()).cityName = stripCitySuffix(buriedCityName);
        pageExtra.resourceId = rId;


        TCTrack.getInstance().recordEvent(eventId, pageName, pageExtra, desc, name, type, category, "click", orderId, label, value, leadlabel, orderfrom, abtestkey, getPageId(fragment), channelId, rCityId);

        if (isConvertMvt)
        {
            trackListener.onClickEvent(activity, category, label, value);
        }

    }

    /**
     * A single listener shared by every caller in the process. It is null until setTrackListener
     * runs, and each later call replaces it rather than adding another.
     */
    private static IHotelTrackToMvt trackListener;


    /**
     * Passing null makes later events with isConvertMvt true throw NullPointerException when they
     * reach the listener call.
     */
    public static void setTrackListener(IHotelTrackToMvt trackListener1)
    {
        trackListener = trackListener1;
    }


    /**
     * Splits a query string into a map of raw keys and URL-decoded values. Example:
     * "a=1&b=x%20y&c" gives a→"1", b→"x y", c→null. query must be non-null, and an empty query
     * gives a map holding "" → null.
     */
    public static Map<String, String> parseQueryParams(String query)
    {
        String[] pairs = query.split("&");
        Map<String, String> paramsMap = new HashMap<>();
        String[] kv;
        for (int i = 0; i < pairs.length; ++i)
        {
            // String.split drops trailing empty strings, so "a=" becomes ["a"] and its value stays
            // null, while "=x" gives the key "". kv is never null, but "=" splits to an empty
            // array, which leaves the key null as well.
            kv = pairs[i].split("=");
            String key = null;
            String value = null;
            try
            {
                if (kv != null)
                {
                    if (kv.length > 0)
                    {
                        key = kv[0];
                    }

                    if (kv.length > 1)
                    {
                        // URLDecoder turns "+" into a space and %XX escapes into UTF-8 characters.
                        // A malformed escape such as "%zz" throws IllegalArgumentException, which
                        // is caught, so the key is still stored with a null value.
                        value = URLDecoder.decode(kv[1], "utf-8");
                    }
                }
            }
            catch (UnsupportedEncodingException | IllegalArgumentException e)
            {
                // value stays null
            }

            // HashMap accepts a null key and null values. A repeated key keeps the value from its
            // last occurrence.
            paramsMap.put(key, value);
        }

        return paramsMap;
    }


    /**
     * Reads the "if" query parameter from url and, when it is non-empty, stores it as Savior's
     * innerfrom; otherwise Savior is left untouched. url must be non-null.
     */
    public static void applyInnerFrom(String url)
    {
        // Without a '?' there is no query to read. For example, "page?if=a" splits into two parts
        // and continues.
        if (url.split("[?]").length < 2)
        {
            return;
        }
        // Only the text between the first '?' and any second '?' is parsed.
        Map<String, String> map = parseQueryParams(url.split("[?]")[1]);
        // parseQueryParams never returns null. TextUtils.isEmpty treats a missing "if" key and an
        // empty or value-less "if" alike as absent.
        if (map != null && !TextUtils.isEmpty(map.get("if")))
        {
            Savior.getInstance().setInnerfrom(map.get("if"));

        }
    }

    /**
     * Resolves the Activity behind context and, if it implements HotelPageTypeListener, sets its
     * type to "Ghotel" or "hotel". getPageType() must not return null.
     */
    public static void applyPageType(Context context, boolean isGhotel)
    {
        Activity activity = findActivity(context);
        if (activity == null)
        {
            return;
        }
        if (activity instanceof HotelPageTypeListener)
        {
            HotelPageTypeListener listener = ((HotelPageTypeListener) activity);
            listener.getPageType().setType(isGhotel ? "Ghotel" : "hotel");
        }

    }

    /**
     * Fragment counterpart: a null fragment, or one that does not implement HotelPageTypeListener,
     * is ignored.
     */
    public static void applyPageType(Fragment fragment, boolean isGhotel)
    {
        if (fragment == null)
        {
            return;
        }
        if (fragment instanceof HotelPageTypeListener)
        {
            HotelPageTypeListener listener = ((HotelPageTypeListener) fragment);
            listener.getPageType().setType(isGhotel ? "Ghotel" : "hotel");
        }
    }


    /**
     * Unwraps ContextWrapper layers recursively until an Activity appears. Returns null for a null
     * context or for a chain that ends in a non-Activity base, such as the application context.
     */
    private static Activity findActivity(Context context)
    {
        if (context == null)
        {
            return null;
        }
        if (context instanceof Activity)
        {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper)
        {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        if (context instanceof AppCompatActivity)
        {
            return (AppCompatActivity) context;
        }

        return null;
    }

    /**
     * Returns "179" when the activity behind context has page type "Ghotel", and "2132" otherwise,
     * including for null or non-Activity contexts.
     */
    public static String getPageId(Context context)
    {
        if (isGhotel(context))
        {
            return "179";
        }
        return "2132";
    }

    /**
     * Makes the same choice as the Context form, but from the fragment's own page type; the host
     * activity is not consulted.
     */
    public static String getPageId(Fragment fragment)
    {
        if (isGhotel(fragment))
        {
            return "179";
        }
        return "2132";
    }

    /**
     * The comparison is exact and case-sensitive, and a null type counts as not Ghotel.
     * getPageType() must not return null.
     */
    private static boolean isGhotel(Fragment fragment)
    {
        if (fragment == null)
        {
            return false;
        }
        if (fragment instanceof HotelPageTypeListener)
        {
            HotelPageTypeListener listener = (HotelPageTypeListener) fragment;
            HotelPageType page = listener.getPageType();
            return "Ghotel".equals(page.getType());
        }
        return false;
    }


    /**
     * Used by the Context form after findActivity. Returns false for a null activity and for any
     * activity that does not implement HotelPageTypeListener.
     */
    public static boolean isGhotel(Activity activity)
    {
        if (activity == null)
        {
            return false;
        }
        if (activity instanceof HotelPageTypeListener)
        {
            HotelPageTypeListener listener = (HotelPageTypeListener) activity;
            HotelPageType page = listener.getPageType();
            return "Ghotel".equals(page.getType());
        }
        return false;
    }

    public static boolean isGhotel(Context context)
    {

        Activity activity = findActivity(context);
        return isGhotel(activity);
    }

    /**
     * Writes a page type string into intent under the extra key "HotelPageType". An explicit
     * hotelPageType wins; otherwise the type of the activity behind context is copied, and if
     * neither is available the intent is returned without the extra. A null intent is replaced by
     * a new one, so callers must use the returned Intent.
     */
    public static Intent attachPageType(Intent intent, Context context, HotelPageType hotelPageType)
    {
        if (intent == null)
        {
            intent = new Intent();
        }

        if (hotelPageType != null)
        {
            intent.putExtra("HotelPageType", hotelPageType.getType());
            return intent;
        }

        Activity activity = findActivity(context);

        if (activity == null)
        {
            return intent;
        }
        if (activity instanceof HotelPageTypeListener)
        {
            HotelPageTypeListener listener = (HotelPageTypeListener) activity;
            intent.putExtra("HotelPageType", listener.getPageType().getType());
        }

        return intent;
    }


    /**
     * Counterpart of attachPageType, called with the receiving screen's context: copies the
     * "HotelPageType" extra into that activity's page type. If the extra is absent, getStringExtra
     * returns null and setType receives null.
     */
    public static void restorePageType(Intent intent, Context context)
    {
        if (intent == null)
        {
            return;
        }
        Activity activity = findActivity(context);

        if (activity == null)
        {
            return;
        }

        if (activity instanceof HotelPageTypeListener)
        {
            HotelPageTypeListener listener = (HotelPageTypeListener) activity;
            String ptStr = intent.getStringExtra("HotelPageType");
            listener.getPageType().setType(ptStr);
        }
    }


    /**
     * Implemented by activities and fragments that own a mutable HotelPageType. The page-type
     * helpers here act only on objects that implement it.
     */
    public static interface HotelPageTypeListener
    {
        HotelPageType getPageType();
    }


    /**
     * Removes every 市 character, not only a trailing one, so "X市" becomes "X". Null and empty
     * input are returned unchanged.
     */
    public static String stripCitySuffix(String city)
    {
        if (TextUtils.isEmpty(city))
        {
            return city;
        }
        if (city.contains("市"))
        {
            return city.replace("市", "");
        }
        return city;
    }


}
