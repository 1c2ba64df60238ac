/*
 * name is fixed at construction, and state is the only mutable part, changed through setState as
 * the sequence moves on.
 */
package com.quatevik.facecheck.liveness.motion.type;

/**
 * One action of the liveness sequence and how far it is.
 */
public class StepBean {
    public enum StepState {
        /**
         * The order runs from not yet done, to in progress, to finished.
         */
        STEP_UNDO, STEP_CURRENT, STEP_COMPLETED
    }

    private final String name;
    private StepState state;

    public StepBean(String name, StepState state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public StepState getState() {
        return state;
    }

    public void setState(StepState state) {
        this.state = state;
    }
}
