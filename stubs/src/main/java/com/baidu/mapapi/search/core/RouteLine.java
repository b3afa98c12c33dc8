/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.core): a route - start, end, length,
   duration and its steps; parcelable so that screens can hand a route on in an Intent. */
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> implements Parcelable {
    private RouteNode starting;
    private RouteNode terminal;
    private String title;
    private List<T> steps;
    private int distance;
    private int duration;

    public RouteNode getStarting() { return starting; }
    public void setStarting(RouteNode starting) { this.starting = starting; }
    public RouteNode getTerminal() { return terminal; }
    public void setTerminal(RouteNode terminal) { this.terminal = terminal; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<T> getAllStep() { return steps; }
    public void setSteps(List<T> steps) { this.steps = steps; }
    public int getDistance() { return distance; }
    public void setDistance(int distance) { this.distance = distance; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeNode(dest, starting);
        writeNode(dest, terminal);
        dest.writeString(title);
        dest.writeInt(distance);
        dest.writeInt(duration);
        int n = steps == null ? -1 : steps.size();
        dest.writeInt(n);
        for (int i = 0; i < n; i++) {
            T s = steps.get(i);
            dest.writeInt(s.getDistance());
            dest.writeInt(s.getDuration());
            dest.writeTypedList(s.getWayPoints());
            writeStep(dest, s);
        }
    }

    /* Subclasses write and read what their own step type adds. */
    protected void writeStep(Parcel dest, T step) {
    }

    protected T readStep(Parcel in) {
        return null;
    }

    protected final void readFrom(Parcel in) {
        starting = readNode(in);
        terminal = readNode(in);
        title = in.readString();
        distance = in.readInt();
        duration = in.readInt();
        int n = in.readInt();
        if (n < 0) return;
        steps = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            int d = in.readInt();
            int t = in.readInt();
            List<LatLng> points = in.createTypedArrayList(LatLng.CREATOR);
            T s = readStep(in);
            s.setDistance(d);
            s.setDuration(t);
            s.setWayPoints(points);
            steps.add(s);
        }
    }

    private static void writeNode(Parcel dest, RouteNode node) {
        dest.writeInt(node == null ? 0 : 1);
        if (node == null) return;
        dest.writeString(node.getTitle());
        dest.writeParcelable(node.getLocation(), 0);
    }

    protected static RouteNode readNode(Parcel in) {
        if (in.readInt() == 0) return null;
        String title = in.readString();
        LatLng location = in.readParcelable(LatLng.class.getClassLoader());
        return new RouteNode(title, location);
    }

    protected static void writeNodeOf(Parcel dest, RouteNode node) {
        writeNode(dest, node);
    }
}
