package constraints;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.work.Constraints;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.SerialExecutor;

import java.util.Arrays;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkConstraintsTrackerTest {
    @Test
    public void chargingWorkWaitsUntilThePowerIsConnected() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        taskexecutor.TaskExecutor executor = new taskexecutor.TaskExecutor() {
            public Executor getMainThreadExecutor() { return Runnable::run; }
            public SerialExecutor getSerialTaskExecutor() { return null; }
        };
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(context, executor, new WorkConstraintsScheduler() {});
        WorkSpec charging = new WorkSpec("charging", "Worker");
        charging.constraints = new Constraints.Builder().setRequiresCharging(true).build();
        WorkSpec free = new WorkSpec("free", "Worker");

        tracker.replaceWorkSpecs(Arrays.asList(charging, free));
        assertFalse(tracker.canSchedule("charging"));
        assertTrue(tracker.canSchedule("free"));

        context.sendBroadcast(new Intent(BatteryManager.ACTION_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracker.canSchedule("charging"));

        context.sendBroadcast(new Intent(BatteryManager.ACTION_DISCHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tracker.canSchedule("charging"));
        tracker.reset();
        assertTrue(tracker.canSchedule("charging"));
    }
}
