/*
 * Hands out ServiceItem descriptors that pair a fixed serviceName with a requested package and
 * class. Activity requests get a new item each time. Service requests draw from a fixed pool of
 * ten items and are remembered by class name, so repeated requests for one class get the same
 * pooled item.
 */
package com.velralio.mobile.plugin.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class ServiceFactory {

    /**
     * Holds at most ten items, one for each numbered serviceName, filled once when the class
     * loads; nothing in this class puts an item back.
     */
    static Queue<ServiceItem> itemPool = new ArrayBlockingQueue<ServiceItem>(10);

    static HashMap<String, ServiceItem> itemsByName = new HashMap<String, ServiceItem>();

    static {

        for (int i = 0; i < 10; i++) {

            itemPool.add(new ServiceItem("com.velralio.mobile.plugin.baseservice_" + i));

        }

    }

    public static ServiceItem obtain(String pkg, String cls, int dispatchMode) {

        ServiceItem item = null;

        // 9527: a new activity item on every call; 9528: a pooled service item, reused per class name
        if (dispatchMode == 9527) {

            item = new ServiceItem("com.velralio.mobile.plugin.baseactivity");

            item.setParmas(pkg, cls, dispatchMode);

        } else if (dispatchMode == 9528) {

            // A cached item is returned as it is, so it keeps the pkg from its first request even
            // if a later call passes a different one.
            if (itemsByName.containsKey(cls)) {

                return itemsByName.get(cls);

            }

            // poll gives null once all ten items are taken, and obtain then returns null; any
            // other dispatchMode also returns null.
            item = itemPool.poll();

            if (item != null) {

                item.setParmas(pkg, cls, dispatchMode);

                itemsByName.put(cls, item);

            }

        }

        return item;

    }

    public static class ServiceItem implements Serializable {

        private static final long serialVersionUID = -4095393737805648371L;

        public boolean isTranslucent = false;
        public String pkg = "";
        public String name = "";
        public String serviceName = "";
        public int type = 9527;

        public ServiceItem() {
        }

        @Override
        public boolean equals(Object o) {

            // Two items are equal when pkg and name both match, with null matching null;
            // serviceName, type and isTranslucent are not compared.
            if (o != null && o instanceof ServiceItem) {

                ServiceItem item = (ServiceItem) o;

                if ((this.pkg != null && this.pkg.equals(item.pkg)) || (this.pkg == null && item.pkg == null)) {

                    if ((this.name != null && this.name.equals(item.name)) || (this.name == null && item.name == null)) {

                        return true;

                    }

                }

            }

            return false;

        }

        public void setParmas(String pkg, String cls, int type) {

            this.pkg = pkg;

            this.name = cls;

            this.type = type;

        }

        @Override
        public String toString() {
            return "{" + pkg + "/" + name + "}";
        }

        public ServiceItem(String serviceName) {

            this.serviceName = serviceName;

        }

    }

}
