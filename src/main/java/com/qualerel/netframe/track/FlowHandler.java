package com.qualerel.netframe.track;

/**
 * Follows a request through the engine (start, network, end); DEFAULT does nothing.
 */
public interface FlowHandler {

    FlowHandler DEFAULT = new FlowHandler() {
        @Override
        public void trackStart(RequestFlow flow) {
        }

        @Override
        public void trackNetwork(RequestFlow flow) {
        }

        @Override
        public void trackEnd(RequestFlow flow) {
        }
    };

    void trackStart(RequestFlow flow);

    void trackNetwork(RequestFlow flow);

    void trackEnd(RequestFlow flow);
}
