/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route): a public-transport route and its
   steps (walking, bus or subway legs). */
package com.baidu.mapapi.search.route;

import android.os.Parcel;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    public static class TransitStep extends RouteStep {
        public enum TransitRouteStepType { BUSLINE, SUBWAY, WAKLING }

        private String instructions;
        private TransitRouteStepType stepType = TransitRouteStepType.WAKLING;
        private VehicleInfo vehicleInfo;
        private RouteNode entrance;
        private RouteNode exit;

        public String getInstructions() { return instructions; }
        public void setInstructions(String instructions) { this.instructions = instructions; }
        public TransitRouteStepType getStepType() { return stepType; }
        public void setStepType(TransitRouteStepType stepType) { this.stepType = stepType; }
        public VehicleInfo getVehicleInfo() { return vehicleInfo; }
        public void setVehicleInfo(VehicleInfo vehicleInfo) { this.vehicleInfo = vehicleInfo; }
        public RouteNode getEntrance() { return entrance; }
        public void setEntrance(RouteNode entrance) { this.entrance = entrance; }
        public RouteNode getExit() { return exit; }
        public void setExit(RouteNode exit) { this.exit = exit; }
    }

    @Override
    protected void writeStep(Parcel dest, TransitStep step) {
        dest.writeString(step.getInstructions());
        writeNodeOf(dest, step.getEntrance());
        writeNodeOf(dest, step.getExit());
        dest.writeInt(step.getStepType().ordinal());
        dest.writeString(step.getVehicleInfo() == null ? null : step.getVehicleInfo().getTitle());
    }

    @Override
    protected TransitStep readStep(Parcel in) {
        TransitStep step = new TransitStep();
        step.setInstructions(in.readString());
        step.setEntrance(readNode(in));
        step.setExit(readNode(in));
        step.setStepType(TransitStep.TransitRouteStepType.values()[in.readInt()]);
        String vehicle = in.readString();
        if (vehicle != null) {
            VehicleInfo info = new VehicleInfo();
            info.setTitle(vehicle);
            step.setVehicleInfo(info);
        }
        return step;
    }

    public static final Creator<TransitRouteLine> CREATOR = new Creator<TransitRouteLine>() {
        @Override
        public TransitRouteLine createFromParcel(Parcel in) {
            TransitRouteLine line = new TransitRouteLine();
            line.readFrom(in);
            return line;
        }

        @Override
        public TransitRouteLine[] newArray(int size) { return new TransitRouteLine[size]; }
    };
}
