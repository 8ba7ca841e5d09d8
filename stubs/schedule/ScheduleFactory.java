// Stand-in for the datatransport runtime's scheduler factory under a renamed class (schedule.ScheduleFactory; no artifact holds it).
package schedule;

public class ScheduleFactory {
    public final Object[] providers;

    public ScheduleFactory(Object a, Object b, Object c, Object d, Object e) {
        providers = new Object[] {a, b, c, d, e};
    }
}
