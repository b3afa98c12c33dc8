/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route): a driving route and its steps. */
package com.baidu.mapapi.search.route;

import android.os.Parcel;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    public static class DrivingStep extends RouteStep {
        private String instructions;
        private RouteNode entrance;
        private RouteNode exit;

        public String getInstructions() { return instructions; }
        public void setInstructions(String instructions) { this.instructions = instructions; }
        public RouteNode getEntrance() { return entrance; }
        public void setEntrance(RouteNode entrance) { this.entrance = entrance; }
        public RouteNode getExit() { return exit; }
        public void setExit(RouteNode exit) { this.exit = exit; }
    }

    @Override
    protected void writeStep(Parcel dest, DrivingStep step) {
        dest.writeString(step.getInstructions());
        writeNodeOf(dest, step.getEntrance());
        writeNodeOf(dest, step.getExit());
    }

    @Override
    protected DrivingStep readStep(Parcel in) {
        DrivingStep step = new DrivingStep();
        step.setInstructions(in.readString());
        step.setEntrance(readNode(in));
        step.setExit(readNode(in));
        return step;
    }

    public static final Creator<DrivingRouteLine> CREATOR = new Creator<DrivingRouteLine>() {
        @Override
        public DrivingRouteLine createFromParcel(Parcel in) {
            DrivingRouteLine line = new DrivingRouteLine();
            line.readFrom(in);
            return line;
        }

        @Override
        public DrivingRouteLine[] newArray(int size) { return new DrivingRouteLine[size]; }
    };
}
