package app.animation;

/**
 * A damped spring pulling toward finalPosition. updateValues advances a value and velocity by a
 * time step in ms; the animation counts as settled below velocityThreshold and valueThreshold.
 */
public final class SpringForce {
    public double finalPosition;
    public double stiffness = 1500.0;
    public double dampingRatio = 0.5;
    public float velocityThreshold = 0.75f;
    public float valueThreshold = 0.01f;
    private final SpringResult result = new SpringResult();

    public SpringResult updateValues(float value, float velocity, long deltaMs) {
        double t = deltaMs / 1000.0;
        double omega = Math.sqrt(stiffness);
        double x0 = value - finalPosition;
        double x;
        double v;
        if (dampingRatio > 1.0) {
            double root = Math.sqrt(dampingRatio * dampingRatio - 1.0);
            double r1 = -omega * (dampingRatio - root);
            double r2 = -omega * (dampingRatio + root);
            double c2 = (r1 * x0 - velocity) / (r1 - r2);
            double c1 = x0 - c2;
            x = c1 * Math.exp(r1 * t) + c2 * Math.exp(r2 * t);
            v = c1 * r1 * Math.exp(r1 * t) + c2 * r2 * Math.exp(r2 * t);
        } else if (dampingRatio == 1.0) {
            double b = velocity + omega * x0;
            x = (x0 + b * t) * Math.exp(-omega * t);
            v = (b - omega * (x0 + b * t)) * Math.exp(-omega * t);
        } else {
            double damped = omega * Math.sqrt(1.0 - dampingRatio * dampingRatio);
            double a = x0;
            double b = (dampingRatio * omega * x0 + velocity) / damped;
            double decay = Math.exp(-dampingRatio * omega * t);
            double cos = Math.cos(damped * t);
            double sin = Math.sin(damped * t);
            x = decay * (a * cos + b * sin);
            v = -dampingRatio * omega * x + decay * (-a * damped * sin + b * damped * cos);
        }
        result.value = (float) (x + finalPosition);
        result.velocity = (float) v;
        return result;
    }
}
