/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route): a cycling route and its steps. */
package com.baidu.mapapi.search.route;

import android.os.Parcel;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class BikingRouteLine extends RouteLine<BikingRouteLine.BikingStep> {
    public static class BikingStep extends RouteStep {
        private String instructions;

        public String getInstructions() { return instructions; }
        public void setInstructions(String instructions) { this.instructions = instructions; }
    }

    @Override
    protected void writeStep(Parcel dest, BikingStep step) {
        dest.writeString(step.getInstructions());
    }

    @Override
    protected BikingStep readStep(Parcel in) {
        BikingStep step = new BikingStep();
        step.setInstructions(in.readString());
        return step;
    }

    public static final Creator<BikingRouteLine> CREATOR = new Creator<BikingRouteLine>() {
        @Override
        public BikingRouteLine createFromParcel(Parcel in) {
            BikingRouteLine line = new BikingRouteLine();
            line.readFrom(in);
            return line;
        }

        @Override
        public BikingRouteLine[] newArray(int size) { return new BikingRouteLine[size]; }
    };
}
