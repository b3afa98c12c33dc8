/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route): a walking route and its steps. */
package com.baidu.mapapi.search.route;

import android.os.Parcel;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
    public static class WalkingStep extends RouteStep {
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
    protected void writeStep(Parcel dest, WalkingStep step) {
        dest.writeString(step.getInstructions());
        writeNodeOf(dest, step.getEntrance());
        writeNodeOf(dest, step.getExit());
    }

    @Override
    protected WalkingStep readStep(Parcel in) {
        WalkingStep step = new WalkingStep();
        step.setInstructions(in.readString());
        step.setEntrance(readNode(in));
        step.setExit(readNode(in));
        return step;
    }

    public static final Creator<WalkingRouteLine> CREATOR = new Creator<WalkingRouteLine>() {
        @Override
        public WalkingRouteLine createFromParcel(Parcel in) {
            WalkingRouteLine line = new WalkingRouteLine();
            line.readFrom(in);
            return line;
        }

        @Override
        public WalkingRouteLine[] newArray(int size) { return new WalkingRouteLine[size]; }
    };
}
