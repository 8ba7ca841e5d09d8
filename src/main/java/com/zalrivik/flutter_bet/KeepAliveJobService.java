/*
 * Schedules a persisted periodic job with id 1 for this service. onStartJob does no work and
 * returns true, which leaves the job counted as running, and this class never calls jobFinished.
 */
package com.zalrivik.flutter_bet;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

public class KeepAliveJobService extends JobService {

  public static void scheduleJob(Context context) {
    JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    ComponentName serviceName = new ComponentName(context, KeepAliveJobService.class);

    // Scheduling again with id 1 replaces the earlier job. setPersisted needs the
    // RECEIVE_BOOT_COMPLETED permission, otherwise schedule throws.
    JobInfo jobInfo = new JobInfo.Builder(1, serviceName)
            .setPeriodic(15 * 60 * 1000) // 每 15 分钟执行一次
            .setPersisted(true)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .build();

    jobScheduler.schedule(jobInfo);
  }

  @Override
  public boolean onStartJob(JobParameters params) {
    return true;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    // Returning true asks the scheduler to reschedule the job after it is stopped.
    return true; // 如果 true，表示重试
  }
}
