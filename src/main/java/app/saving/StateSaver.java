package app.saving;

import app.factory.ValueSaver;

import kotlin.jvm.functions.Function1;

/** Saves a state into a saveable value and restores the state from it. */
public final class StateSaver implements ValueSaver {
    private final Function1<Object, Object> save;
    private final Function1<Object, Object> restore;

    public StateSaver(Function1<Object, Object> save, Function1<Object, Object> restore) {
        this.save = save;
        this.restore = restore;
    }

    @Override
    public Object save(Object value) {
        return save.invoke(value);
    }

    public Object restore(Object value) {
        return restore.invoke(value);
    }
}
