package app.util;

import java.util.ArrayList;

/** Tasks (app.channel.Task) run in order until one fails: failure is then set. */
public final class TaskList {
    public final ArrayList<Object> tasks = new ArrayList<>();
    public Throwable failure;
}
