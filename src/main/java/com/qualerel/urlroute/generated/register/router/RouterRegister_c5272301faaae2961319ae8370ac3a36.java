/*
 * Registers eleven routes into the given map, each keyed by its project and module joined with a
 * dot. All are ACTIVITY targets except web.share, which is an ACTION. Several projects reuse the
 * module names wxEntryAct and payment, and the keys stay distinct because the project part
 * differs. Only web.main carries an interceptor, named web_barrier.
 */
package com.qualerel.urlroute.generated.register.router;

import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_c5272301faaae2961319ae8370ac3a36 {
    private RouterRegister_c5272301faaae2961319ae8370ac3a36() {
    }

    /**
     * Keys are written as literals rather than built from the event. If a project or module is
     * changed in a constructor call, the matching key must be changed by hand, or the key and the
     * event's fields will disagree.
     */
    public static void init(HashMap<String, GenRouterEvent> router) {
        GenRouterEvent event;
        event = new GenRouterEvent("hotel", "wxEntryAct", "com.velralio.hotel.ui.wxapi.WXEntryActivity", RouterType.ACTIVITY, Visibility.INNER);
        router.put("hotel.wxEntryAct", event);

        event = new GenRouterEvent("photo", "album", "com.velralio.activity.others.PhotoAlbumActivity", RouterType.ACTIVITY, Visibility.INNER);
        router.put("photo.album", event);

        event = new GenRouterEvent("web", "main", "com.velralio.activity.others.WebViewActivity", RouterType.ACTIVITY, Visibility.OUTER
                , new GenRouterInterceptor("web_barrier", ""));
        router.put("web.main", event);

        event = new GenRouterEvent("web", "share", "com.dp.android.webapp.action.WebShareAction", RouterType.ACTION, Visibility.OUTER);
        router.put("web.share", event);

        event = new GenRouterEvent("lite", "wxEntryAct", "com.velralio.app.lite.wxapi.WXEntryActivity", RouterType.ACTIVITY, Visibility.INNER);
        router.put("lite.wxEntryAct", event);

        event = new GenRouterEvent("debug", "test", "com.velralio.activity.test.DebugTestActivity", RouterType.ACTIVITY, Visibility.INNER);
        router.put("debug.test", event);

        event = new GenRouterEvent("default", "payment", "com.velralio.paymentimpl.DefaultPaymentCounterImpl", RouterType.ACTIVITY, Visibility.INNER);
        router.put("default.payment", event);

        event = new GenRouterEvent("travel", "wxEntryAct", "com.dp.android.elong.wxapi.WXEntryActivity", RouterType.ACTIVITY, Visibility.INNER);
        router.put("travel.wxEntryAct", event);

        event = new GenRouterEvent("train", "payment", "com.velralio.paymentimpl.TrainPaymentCounterImpl", RouterType.ACTIVITY, Visibility.INNER);
        router.put("train.payment", event);

        event = new GenRouterEvent("video", "player", "com.velralio.activity.VideoTestActivity", RouterType.ACTIVITY, Visibility.INNER);
        router.put("video.player", event);

        // This second hotel entry does not collide with hotel.wxEntryAct because the module part
        // differs. Reusing hotel.wxEntryAct as the key here would overwrite that entry.
        event = new GenRouterEvent("hotel", "photoSelect", "com.velralio.imageselectors.MultiImageSelectorActivity", RouterType.ACTIVITY, Visibility.OUTER);
        router.put("hotel.photoSelect", event);

    }
}
