package controllers;

/** Told when the set of work a controller tracks has changed. */
public interface ConstraintsStateListener {
    void onConstraintsStateChanged(ConstraintController controller);
}
