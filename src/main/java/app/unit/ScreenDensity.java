package app.unit;

/** A screen density, as the grid's measure result is given it. */
public interface ScreenDensity {
}
