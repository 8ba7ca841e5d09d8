package controllers;

/** Receiver of constraint changes that a controller hands its state to (WorkConstraintsTracker). */
public interface WorkConstraintsCallback {
}
