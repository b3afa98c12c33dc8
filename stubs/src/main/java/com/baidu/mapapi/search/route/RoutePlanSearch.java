/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route): plans no real routes. A search
   whose two nodes both carry coordinates is answered, on the main looper, with one route that is the
   straight line between them (length from DistanceUtil, duration from a typical speed: walking
   1.2 m/s, transit 6 m/s, driving 10 m/s); a node given only by name is answered RESULT_NOT_FOUND,
   and two nodes closer than 10 m ST_EN_TOO_NEAR. */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    private static SearchResult.ERRORNO check(PlanNode from, PlanNode to) {
        if (from == null || to == null || from.getLocation() == null || to.getLocation() == null) {
            return SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        if (DistanceUtil.getDistance(from.getLocation(), to.getLocation()) < 10) return SearchResult.ERRORNO.ST_EN_TOO_NEAR;
        return SearchResult.ERRORNO.NO_ERROR;
    }

    private static <T extends RouteStep> void fill(RouteLine<T> line, T step, PlanNode from, PlanNode to, double speed) {
        LatLng a = from.getLocation(), b = to.getLocation();
        int distance = (int) Math.round(DistanceUtil.getDistance(a, b));
        int duration = (int) Math.round(distance / speed);
        step.setDistance(distance);
        step.setDuration(duration);
        step.setWayPoints(new ArrayList<>(Arrays.asList(a, b)));
        line.setStarting(new RouteNode(from.getName(), a));
        line.setTerminal(new RouteNode(to.getName(), b));
        line.setDistance(distance);
        line.setDuration(duration);
        line.setSteps(new ArrayList<>(Collections.singletonList(step)));
    }

    private static String instructions(PlanNode to, int distance) {
        return "直行" + distance + "米到达" + (to.getName() != null ? to.getName() : "终点");
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        result.error = check(option.mFrom, option.mTo);
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            DrivingRouteLine line = new DrivingRouteLine();
            DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep();
            fill(line, step, option.mFrom, option.mTo, 10.0);
            step.setInstructions(instructions(option.mTo, step.getDistance()));
            step.setEntrance(line.getStarting());
            step.setExit(line.getTerminal());
            result.getRouteLines().add(line);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        result.error = check(option.mFrom, option.mTo);
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            WalkingRouteLine line = new WalkingRouteLine();
            WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep();
            fill(line, step, option.mFrom, option.mTo, 1.2);
            step.setInstructions(instructions(option.mTo, step.getDistance()));
            step.setEntrance(line.getStarting());
            step.setExit(line.getTerminal());
            result.getRouteLines().add(line);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = new TransitRouteResult();
        result.error = check(option.mFrom, option.mTo);
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            TransitRouteLine line = new TransitRouteLine();
            TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep();
            fill(line, step, option.mFrom, option.mTo, 6.0);
            step.setInstructions(instructions(option.mTo, step.getDistance()));
            step.setEntrance(line.getStarting());
            step.setExit(line.getTerminal());
            result.getRouteLines().add(line);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetTransitRouteResult(result);
            }
        });
        return true;
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
