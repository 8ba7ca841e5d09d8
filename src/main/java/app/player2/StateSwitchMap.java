/*
 * Maps each PlayerState ordinal to a switch case number: idle maps to 1, loading to 2, and every
 * other state stays 0.
 */
package app.player2;

public abstract class StateSwitchMap {

    public static final int[] $SwitchMap$app$player2$PlayerState = new int[PlayerState.values().length];

    static {
        try {
            $SwitchMap$app$player2$PlayerState[PlayerState.idle.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$app$player2$PlayerState[PlayerState.loading.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
    }
}
