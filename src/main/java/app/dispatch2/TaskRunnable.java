/*
 * Bundles many unrelated small jobs into one Runnable. The constructor stores a target object and
 * an integer kind, and run() switches on kind, casts target to the type that case expects, and
 * does that job. Each kind must be paired with a target of the matching type; a mismatch shows up
 * only as a ClassCastException when run() executes. Some cases repost this same instance (player
 * polling, auto-scroll), so one object can drive a repeating loop. Other cases hand off to private
 * helpers that flush behavior logs, write audio chunks, complete video writers, drain a serial
 * queue or read invalidated table ids.
 */
package app.dispatch2;

import posting.DelayedPost;

import tasks.ChunkPostTask;
import holders.ChunkState;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.u0_2;
import androidx.camera.camera2.internal.z0_2;
import carousel.Carousel;
import androidx.core.view.Z_2;
import drawer.DrawerLayout;
import androidx.lifecycle.Q_2;
import androidx.media3.exoplayer.E_2;
import androidx.recyclerview.widget.t0_2;

import behavior.LogPaths;
import behavior.LogStore;
import behaviorlog.BehaviorLog;
import behaviortracker.Tracker;
import behaviortracker.TrackerHolder;
import app.device.CameraInterface;
import app.liveness.CameraParamsTask;
import app.liveness.CollectCallback;
import app.liveness.CollectDispatchTask;
import app.liveness.PhotinusCollectTask;
import app.liveness.VideoCollectTask;
import drag.SurfaceController;
import events.EventHolder;
import camera.CameraHost;
import camera.PresenterApi;
import app.presenter.FacePresenterImpl;
import fileutil.FileUtils;
import app.facecapture.BoundsFormatter;
import media.FrameSource;
import app.camera.AndroidNdkCamera;
import observers.ObserverIterator;
import orientation.DeviceOrientation;
import playback.PlayerController;
import sheet.SheetController;
import shutdown.ShutdownHelper;
import sqlitedb.RoomStatement;
import sqlitequery.SimpleQuery;
import app.util.Helpers;
import transport.AudioWriter;
import transportframe.AudioChunk;
import app.frame.VideoFrame;
import app.video.VideoWriterListener;
import app.video.WriterState;
import face.session.SessionTaskRunner;
import face.session.WillingController;
import face.session.WillingSession;
import face.session.WillingView;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.hardware.camera.widget.gl.CameraGLSurfaceView;
import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.toyger.blob.model.FaceBlobElement;
import com.alipay.zoloz.toyger.face.ToygerFaceService;
import com.alipay.drabelio.videoverify.videobox.PlaybackRecordService;
import com.alipay.zoloz.zface.group.ZFaceGroupActivity;
import sheet.BottomSheetBehavior;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.T_2;
import com.tinstall.tinstall.TInstall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import actionbar.MenuDelegate;

import drabelio.ap.com.toolkit.utils.DeviceInfoUtil;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run(). Values 0 to 28 have explicit cases, and any other value falls
     * through to the default device-info collection.
     */
    public final int kind;
    /**
     * Receiver of the job. Its runtime type must match the type the chosen kind casts it to.
     */
    public final Object target;

    /**
     * Arguments come target first, then kind. Nothing is checked here, so a wrong pairing fails
     * only later, inside run().
     */
    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Returns at once if the player's engine is already set. Otherwise it waits once on the
     * player's lock, and any notify on that lock lets it return.
     */
    private final void awaitReady() {
        try {
            // Object.wait requires holding this monitor, or it throws
            // IllegalMonitorStateException. The null check is made under the same monitor.
            synchronized (((com.alipay.drabelio.videoverify.videobox.TtsPlayer) target).lock) {
                if (((com.alipay.drabelio.videoverify.videobox.TtsPlayer) target).engine == null) {
                    ((com.alipay.drabelio.videoverify.videobox.TtsPlayer) target).lock.wait();
                }
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait early. It is only logged, and the method then returns
            // normally.
            BioLog.e("TTSPlayer", e);
        }
    }

    /**
     * For each log in the store, this writes any buffered text to the log's file, moves that file
     * to its final name and resets the in-memory counters. It then submits one upload job per log.
     */
    private final void flushBehaviorLogs() {
        for (BehaviorLog BehaviorLog : (Collection<BehaviorLog>) ((LogStore) target).logs.values()) {
            // Holding the log's monitor makes the write, move and reset one step with respect to
            // any other code synchronized on the same log.
            synchronized (BehaviorLog) {
                try {
                    // Writes only when there is something to write: a nonzero entry count or
                    // non-empty buffer text.
                    if (BehaviorLog.entryCount != 0 || BehaviorLog.buffer.length() > 0) {
                        String content = BehaviorLog.buffer.toString();
                        try {
                            // A failed write is swallowed here, so the file move and the counter
                            // reset below still run.
                            File file = BehaviorLog.logFile();
                            if (file != null) {
                                FileUtils.writeText(file, content);
                            }
                        } catch (Throwable e) {
                        }
                    }
                    // The move runs whenever a file exists, even if nothing was written during
                    // this pass.
                    if (BehaviorLog.logFile().exists()) {
                        FileUtils.moveFile(BehaviorLog.logFile(), BehaviorLog.logName());
                    }
                    // The buffer and both counters are cleared together. If logFile() or the move
                    // throws, the outer catch skips this reset and the buffered text is kept for
                    // the next flush.
                    BehaviorLog.buffer.setLength(0);
                    BehaviorLog.entryCount = 0;
                    BehaviorLog.byteCount = 0;
                } catch (Exception e2) {
                    // Ignore
                }
                // Still inside the log's lock, this picks the tracker's store, or its fallback
                // when store is null.
                Tracker tracker = TrackerHolder.instance;
                Object store = (LogStore) tracker.store;
                if (store == null) {
                    store = (Q_2) tracker.fallback;
                }
                // Only a LogStore can take the upload. If the fallback is some other type, nothing
                // is submitted.
                if (store instanceof LogStore) {
                    LogStore logStore = (LogStore) store;
                    File filesDir = BehaviorLog.context.getFilesDir();
                    // The upload directory sits under the app's private files directory and is
                    // created if it is absent. The result of mkdirs is not checked.
                    File uploadDir = new File(filesDir, LogPaths.uploadDirName);
                    if (!uploadDir.exists()) {
                        uploadDir.mkdirs();
                    }
                    // Hands the store, the directory and the value 14 to a T_2 and submits it to
                    // the store's upload executor, labelled behavior-upload.
                    logStore.uploadExecutor.submit(new T_2(logStore, 14, uploadDir, false), "behavior-upload");
                }
            }
        }
    }

    /**
     * Wakes every thread waiting on the intrinsic monitor of the ReentrantLock object stored in f.
     * It does not use that lock's own lock or condition API, so only threads that called wait() on
     * that object are woken.
     */
    private final void wakeWaiters() {
        synchronized ((ReentrantLock) ((z0_2) target).f) {
            ((ReentrantLock) ((z0_2) target).f).notifyAll();
        }
    }

    private final void dispatchErrors() {
        // Iterates the owner's list while holding the list's monitor, so code synchronized on the
        // same list cannot change it mid-loop.
        synchronized ((ArrayList) ((EventHolder) target).owner.e) {
            Iterator it = ((ArrayList) ((EventHolder) target).owner.e).iterator();
            while (it.hasNext()) {
                // Every controller's session gets the same stored error.
                WillingSession session = ((WillingController) it.next()).session;
                Exception error = ((EventHolder) target).error;
                WillingView view = session.view;
                // Posting to the view's main handler delivers the error on that handler's thread
                // instead of the thread running this job.
                view.mainHandler.post(new T_2(view, 13, error, false));
            }
        }
    }

    /**
     * Runs a writer loop on the calling thread. It waits for a signal, then writes every queued
     * chunk, and stops only when the connection is closed or a write fails.
     */
    private final void processQueue() {
        Object lock = ((AudioWriter) target).lock;
        // The whole loop holds the lock. wait() releases it while idle, so other code synchronized
        // on the same lock can run in the meantime.
        synchronized (lock) {
            while (true) {
                // If signaled was already set before this thread reached the wait, no wait
                // happens, so that signal is not lost. An interrupt simply ends the wait.
                if (!(((AudioWriter) target).signaled)) {
                    try {
                        ((AudioWriter) target).lock.wait();
                    } catch (InterruptedException e) {
                    }
                }
                ((AudioWriter) target).signaled = false;
                // The flag is cleared before the closed check. A close followed by a notify
                // therefore ends the thread on its next wake.
                if (((AudioWriter) target).connection.isClosed()) {
                    return;
                }
                // Drains the whole queue on each wake, writing chunks in poll order.
                while (((AudioWriter) target).pendingChunks.size() > 0) {
                    AudioChunk AudioChunk = (AudioChunk) ((AudioWriter) target).pendingChunks.poll();
                    int type = AudioChunk.type;
                    byte[] bytes = AudioChunk.payload;
                    try {
                        AudioWriter.writeChunk((AudioWriter) target, type, bytes);
                        // A chunk marked final completes the current message right after its bytes
                        // are written.
                        if (AudioChunk.isFinal) {
                            ((AudioWriter) target).finishMessage();
                        }
                    } catch (IOException e) {
                        // An IO failure ends the method, and any chunks not yet written stay in
                        // the queue.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Moves the photinus recorder to AWAITING_COMPLETION and then asks it to complete. Nothing
     * happens if no recorder was ever created.
     */
    private final void completePhotinusVideo() {
        PhotinusCollectTask task = (PhotinusCollectTask) target;
        if (task.videoRecorder != null) {
            BioLog.d("CollectPhotinusTask", "toCompletePhotinusVideo run: " + task.videoRecorder);
            VideoWriterListener listener = task.videoRecorder;
            WriterState state = WriterState.AWAITING_COMPLETION;
            // Kind 16 reads state under this same lock. AWAITING_COMPLETION is not COMPLETED, so a
            // timeout that fires after this point still marks the writer AT_FAULT.
            synchronized (listener.stateLock) {
                listener.state = state;
            }
            task.videoRecorder.complete();
        }
    }

    /**
     * Same steps as completePhotinusVideo, applied to the plain video collect task's recorder.
     */
    private final void completeVideo() {
        VideoCollectTask task = (VideoCollectTask) target;
        if (task.videoRecorder != null) {
            BioLog.d("CollectVideoTask", "toCompleteVideo run: " + task.videoRecorder);
            VideoWriterListener listener = task.videoRecorder;
            WriterState state = WriterState.AWAITING_COMPLETION;
            synchronized (listener.stateLock) {
                listener.state = state;
            }
            task.videoRecorder.complete();
        }
    }

    /**
     * Collects the first column of every row flagged invalidated = 1 into a set, and closes the
     * cursor even if reading throws. Duplicate ids collapse into one entry, and an empty table
     * yields an empty set.
     */
    public HashSet readInvalidatedTableIds() {
        HashSet ids = new HashSet<>();
        Cursor query = ((androidx.room.f_2) target).c.g(new SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 0));
        try {
            while (query.moveToNext()) {
                // getInt(0) reads the first column of the SELECT * row.
                ids.add(query.getInt(0));
            }
        } finally {
            query.close();
        }
        // The follow-up call on f runs only when at least one id was found, so an empty result
        // leaves the target untouched.
        if (!ids.isEmpty()) {
            ((androidx.room.f_2) target).f.l();
        }
        return ids;
    }

    /**
     * Runs queued tasks one after another on the calling thread until the queue is empty. A drain
     * that finds the state already RUNNING exits at once, so only one drain loop per executor runs
     * tasks at a time. runCount counts the drains that started.
     */
    public void drainQueue() {
        Runnable runnable;
        boolean wasInterrupted = false;
        boolean wasSingleThreaded = false;
        while (true) {
            try {
                ArrayDeque arrayDeque = ((SerialExecutor) target).queue;
                synchronized (arrayDeque) {
                    // Only the first pass claims the executor: it bumps runCount and sets RUNNING.
                    // Later passes skip this step.
                    if (!wasSingleThreaded) {
                        SerialExecutor runner = (SerialExecutor) target;
                        if (runner.state == ExecutorState.RUNNING) {
                            break;
                        }
                        runner.runCount++;
                        runner.state = ExecutorState.RUNNING;
                        wasSingleThreaded = true;
                    }
                    // Polling and the switch to IDLE both happen under the queue's monitor. A task
                    // added at the same moment is therefore either polled here or added after IDLE
                    // is set.
                    runnable = (Runnable) ((SerialExecutor) target).queue.poll();
                    if (runnable == null) {
                        ((SerialExecutor) target).state = ExecutorState.IDLE;
                        break;
                    }
                }
                // Reads and clears the interrupt flag before each task, so an interrupt does not
                // carry into the next task. The saved flag is restored once, either after the loop
                // or when a Throwable escapes.
                wasInterrupted |= Thread.interrupted();
                try {
                    // Tasks run outside the queue lock. A RuntimeException is logged and the loop
                    // moves on, while Errors and other Throwables propagate.
                    runnable.run();
                } catch (RuntimeException e) {
                    com.google.common.reflect.a_2.p("SequentialExecutor", "Exception while executing runnable " + runnable, e);
                }
            } catch (Throwable th) {
                // Re-asserts any saved interrupt before rethrowing, so the caller still sees the
                // interrupt.
                if (wasInterrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DelayedPost DelayedPost = (DelayedPost) target;
                // getAndSet(null) lets only the first run that sees a non-null pending value
                // remove the callback. A second run finds null and does nothing.
                if (((ClearableRunnable) DelayedPost.clearable).pending.getAndSet(null) != null) {
                    ((Handler) DelayedPost.handler).removeCallbacks((ClearableRunnable) DelayedPost.clearable);
                    return;
                }
                return;
            case 1:
                try {
                    // If an Error escapes the drain, state is forced back to IDLE under the queue
                    // lock. Otherwise drainQueue would see the stale RUNNING state and exit at
                    // once.
                    drainQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SerialExecutor) target).queue) {
                        ((SerialExecutor) target).state = ExecutorState.IDLE;
                    }
                    throw e;
                }
            // Cancels the future and allows interruption of a task that is already running.
            case 2:
                ((ListenableFuture) target).cancel(true);
                return;
            case 3:
                ChunkState state = (ChunkState) target;
                // Clears both fields, so afterwards the state holds neither a value nor a key.
                state.value = null;
                state.key = null;
                return;
            case 4:
                ((FrameSource) target).refresh();
                return;
            case 5:
                CameraGLSurfaceView view = (CameraGLSurfaceView) target;
                // Does nothing when the view's b field is null.
                if (view.b != null) {
                    view.b.startPreview(view.d);
                    return;
                }
                return;
            case 6:
                ((SurfaceController) target).setDragState(0);
                return;
            case 7:
                AndroidNdkCamera camera = (AndroidNdkCamera) target;
                // Runs only while no camera is open. If there is no context, or the permission
                // check for android.permission.CAMERA returns nonzero, it retries delayedTask
                // after 2500 ms. With a context and a zero result, it reports the color stream
                // error instead of retrying.
                if (camera.smileCamera == null) {
                    Context context = camera.context;
                    if (context == null || androidx.core.app.d_2.a(context, "android.permission.CAMERA") != 0) {
                        camera.handler.postDelayed(camera.delayedTask, 2500L);
                        return;
                    }
                    camera.demote("5_CAMERA_OPEN_COLOR_DEVICE_STREAM_ERROR", "steamError");
                    return;
                }
                return;
            case 8:
                PlayerController controller = (PlayerController) target;
                // Polls the player by reposting this same runnable on playerHandler. A null
                // player, or any state other than 2 or 3, ends the loop.
                Handler handler = controller.playerHandler;
                E_2 player = controller.player;
                if (player != null) {
                    // The source is re-checked on each poll and refreshed when r() no longer
                    // returns lastSource.
                    if (player.r() != controller.lastSource) {
                        controller.refreshSource();
                    }
                    int playbackState = controller.player.F();
                    // State 2 repeats after 200 ms. State 3 repeats after 500 ms when E() is true
                    // and after 1000 ms when it is false.
                    if (playbackState == 2) {
                        handler.postDelayed(this, 200);
                        return;
                    }
                    if (playbackState == 3) {
                        if (controller.player.E()) {
                            handler.postDelayed(this, 500);
                            return;
                        } else {
                            handler.postDelayed(this, 1000);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 9:
                try {
                    // The finally clears ShutdownHelper.running under the class lock whether
                    // shutdown returns or throws, so the flag never stays set after this job ends.
                    ShutdownHelper.shutdown((Context) target);
                    return;
                } finally {
                    synchronized (ShutdownHelper.class) {
                        ShutdownHelper.running = false;
                    }
                }
            case 10:
                TInstall target2 = (TInstall) target;
                if (target2.b <= 20 && TInstall.c != null && TextUtils.isEmpty(TInstall.f)) {
                    target2.a();
                    return;
                }
                return;
            case 11:
                SheetController controller2 = (SheetController) target;
                // pending is cleared first, so it ends up false even when neither branch below
                // applies.
                controller2.pending = false;
                BottomSheetBehavior base = (BottomSheetBehavior) controller2.sheet;
                // While O is still settling, settleTo is called again toward targetState.
                // Otherwise, when N is 2, I(targetState) is applied directly.
                if (base.O != null && base.O.continueSettling()) {
                    controller2.settleTo(controller2.targetState);
                    return;
                } else if (base.N == 2) {
                    base.I(controller2.targetState);
                    return;
                } else {
                    return;
                }
            case 12:
                Carousel carousel = (Carousel) target;
                carousel.d.setProgress(0.0f);
                Carousel.access$100(carousel);
                Carousel.access$300(carousel);
                int currentIndex = carousel.c;
                throw null;
            case 13:
                // Scrolls one frame per run and reposts itself with postOnAnimation for as long as
                // o stays true.
                androidx.core.widget.d_2 autoScroller = (androidx.core.widget.d_2) target;
                u0_2 view2 = autoScroller.c;
                androidx.core.widget.a_2 scroller = autoScroller.a;
                if (autoScroller.o) {
                    // On the first frame after m is set, the scroller's start and last-frame times
                    // are set to now, g is reset to -1 and h to 0.5.
                    if (autoScroller.m) {
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        autoScroller.m = false;
                        scroller.e = currentTime;
                        scroller.g = -1L;
                        scroller.f = currentTime;
                        scroller.h = 0.5f;
                    }
                    // Stops when g is positive and now has passed g plus i, or when e() returns
                    // false. Clearing o ends the reposting loop.
                    if (scroller.g > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.g + ((long) scroller.i) || !autoScroller.e()) {
                        autoScroller.o = false;
                        return;
                    }
                    // Only once, while n is set, it sends the view a MotionEvent with action 3,
                    // which is ACTION_CANCEL, and then recycles that event.
                    if (autoScroller.n) {
                        autoScroller.n = false;
                        long now = SystemClock.uptimeMillis();
                        MotionEvent obtain = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                        view2.onTouchEvent(obtain);
                        obtain.recycle();
                    }
                    androidx.core.widget.a_2 scrollerState = scroller;
                    // f is still 0 before the scroller is started, so this guards against
                    // measuring elapsed time from no start point.
                    if (scrollerState.f == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long currentTime2 = AnimationUtils.currentAnimationTimeMillis();
                    float value = scrollerState.a(currentTime2);
                    long timePassed = currentTime2 - scrollerState.f;
                    // f is moved to now, so the next frame measures only its own elapsed time.
                    scrollerState.f = currentTime2;
                    // The delta is (4v - 4v²) × elapsed ms × d, where v comes from a(now). The
                    // factor peaks at 1 when v is 0.5. Example: v = 0.5, 16 ms elapsed and d = 2
                    // give 32, cast to int before scrolling.
                    float distance = ((value * 4.0f) + (-4.0f * value * value)) * ((float) timePassed) * scrollerState.d;
                    autoScroller.q.scrollListBy((int) distance);
                    WeakHashMap viewTags = Z_2.a;
                    // Queues this runnable for the next animation frame. The loop ends only
                    // through the returns above.
                    view2.postOnAnimation(this);
                    return;
                }
                return;
            case 14:
                // Peeks a drawer from the edge. Gravity 3 is left and 5 is right; the drawer on
                // that side slides so edgeSize pixels of it show.
                androidx.drawerlayout.widget.e_2 glide = (androidx.drawerlayout.widget.e_2) target;
                DrawerLayout drawerLayout = glide.d;
                int edgeSize = glide.b.edgeSize;
                int gravity = glide.a;
                boolean fromLeft = gravity == 3;
                View view3 = null;
                int targetLeft;
                if (fromLeft) {
                    view3 = drawerLayout.findDrawerWithGravity(3);
                    // Left example: a drawer 300 wide with edgeSize 20 gives targetLeft = -300 +
                    // 20 = -280. Right example: a parent 1080 wide with edgeSize 20 gives 1060.
                    targetLeft = (view3 != null ? -view3.getWidth() : 0) + edgeSize;
                } else {
                    view3 = drawerLayout.findDrawerWithGravity(5);
                    targetLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Slides only when the drawer sits further out than the peek position and its lock
                // mode is 0, so a drawer that is already further in is not pulled back.
                if (view3 != null && ((fromLeft && view3.getLeft() < targetLeft) || (!fromLeft && view3.getLeft() > targetLeft))) {
                    if (drawerLayout.getDrawerLockMode(view3) == 0) {
                        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) view3.getLayoutParams();
                        glide.b.smoothSlideViewTo(view3, targetLeft, view3.getTop());
                        // Sets the layout params' c flag after the slide starts, then invalidates
                        // so the layout redraws. The drawer on the opposite side is closed.
                        layoutParams.c = true;
                        drawerLayout.invalidate();
                        int otherGravity = gravity == 3 ? 5 : 3;
                        View findDrawerWithGravity = drawerLayout.findDrawerWithGravity(otherGravity);
                        if (findDrawerWithGravity != null) {
                            drawerLayout.closeDrawer(findDrawerWithGravity);
                        }
                        drawerLayout.cancelChildViewTouch();
                        return;
                    }
                    return;
                }
                return;
            case 15:
                // Reads invalidations under the database's read lock. It proceeds only when a() is
                // true, d flips from true to false and the database is not inside a transaction.
                // The compareAndSet means only one run consumes a pending d.
                Lock readLock = ((androidx.room.f_2) target).c.h.readLock();
                Set invalidatedIds = null;
                try {
                    readLock.lock();
                    if (((androidx.room.f_2) target).a() && ((androidx.room.f_2) target).d.compareAndSet(true, false) && !((SQLiteDatabase) ((androidx.room.f_2) target).c.c.p().database).inTransaction()) {
                        androidx.room.k_2 db = ((androidx.room.f_2) target).c;
                        // When f is set, the read runs inside its own transaction on the writable
                        // database, marked successful only after the ids are read. Otherwise the
                        // read runs directly.
                        if (!db.f) {
                            invalidatedIds = readInvalidatedTableIds();
                        } else {
                            RoomStatement writeableDatabase = db.c.p();
                            writeableDatabase.beginTransaction();
                            try {
                                invalidatedIds = readInvalidatedTableIds();
                                writeableDatabase.setTransactionSuccessful();
                            } finally {
                                writeableDatabase.endTransaction();
                            }
                        }
                    }
                } catch (IllegalStateException | SQLiteException e) {
                    // A closed or unusable database is logged and treated as having no
                    // invalidations. The finally always releases the read lock.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                } finally {
                    readLock.unlock();
                }
                if (invalidatedIds != null && !invalidatedIds.isEmpty()) {
                    synchronized (((androidx.room.f_2) target).h) {
                        ObserverIterator observerIterator = (ObserverIterator) ((androidx.room.f_2) target).h.iterator();
                        if (observerIterator.hasNext()) {
                            ((androidx.room.e_2) ((Map.Entry) observerIterator.next()).getValue()).getClass();
                            throw null;
                        }
                    }
                }
                return;
            case 16:
                // A writer that already COMPLETED ignores the timeout. Otherwise it is marked
                // AT_FAULT under the lock, and each callback then gets onError followed by
                // onFilesReady outside the lock.
                synchronized (((VideoWriterListener) target).stateLock) {
                    VideoWriterListener writerListener = (VideoWriterListener) target;
                    if (writerListener.state == WriterState.COMPLETED) {
                        return;
                    }
                    writerListener.state = WriterState.AT_FAULT;
                }
                // Callbacks are called outside stateLock. A null list means nobody is told,
                // although the state is already AT_FAULT.
                List<CollectCallback> list = ((VideoWriterListener) target).callbacks;
                if (list != null) {
                    for (CollectCallback callback : list) {
                        callback.onError("Timeout");
                        callback.onFilesReady("timeout");
                    }
                    return;
                }
                return;
            case 17:
                awaitReady();
                return;
            case 18:
                // Stores the recorded video and the retry records as two blob elements on the
                // presenter. It then finishes the presenter flow and stops the playback record
                // service.
                WillingSession session = ((SessionTaskRunner) target).session.session;
                FacePresenterImpl presenterHost = (FacePresenterImpl) session.config;
                FaceBlobElement element = new FaceBlobElement();
                element.a = "face";
                element.b = "willingVerifyVideo";
                File videoFile = session.controller.videoBox.outputFile;
                byte[] videoBytes = null;
                // A null file or a failed read leaves videoBytes null, and the element is still
                // added, holding null content.
                if (videoFile != null) {
                    try (FileInputStream videoStream = new FileInputStream(videoFile)) {
                        // The output buffer is presized to the file length cast to int, then
                        // filled with 1024-byte reads until read returns -1.
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream((int) videoFile.length());
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int bytesRead = videoStream.read(buffer);
                            if (bytesRead == -1) {
                                break;
                            }
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        videoBytes = outputStream.toByteArray();
                    } catch (Exception e6) {
                        BioLog.e("VideoBox", e6);
                    }
                }
                HashMap map = new HashMap<>();
                if (videoBytes != null) {
                    map.put("VideoBytes size: ", "" + videoBytes.length);
                } else {
                    map.put("VideoBytes", "null");
                }
                com.alipay.drabelio.videoverify.videobox.h_2.g();
                element.e = videoBytes;
                presenterHost.blobElems.add(element);

                FaceBlobElement jsonElement = new FaceBlobElement();
                jsonElement.a = "face";
                jsonElement.b = "willingRetryRecords";
                // Serializes the list's b field to JSON and stores its bytes, using the platform
                // default charset of getBytes().
                jsonElement.e = JSON.toJSONString(session.controllerList.b).getBytes();
                presenterHost.blobElems.add(jsonElement);
                
                // Both blob elements are already in blobElems when innerHandleFinished runs with
                // the stored finish state and code.
                presenterHost.innerHandleFinished(presenterHost.finishState, presenterHost.finishCode);
                session.view.activity.stopService(new Intent(session.view.activity, PlaybackRecordService.class));
                return;
            case 19:
                flushBehaviorLogs();
                return;
            case 20:
                wakeWaiters();
                return;
            case 21:
                dispatchErrors();
                return;
            case 22:
                // Blocks the thread running this job until the writer's connection closes or a
                // write fails.
                processQueue();
                return;
            case 23:
                MenuDelegate delegate = (MenuDelegate) target;
                Window.Callback callback2 = delegate.windowCallback;
                Menu menu = delegate.getMenu();
                // stopDispatchingItemsChanged and startDispatchingItemsChanged are paired, and the
                // finally makes the second run even if a callback throws.
                MenuBuilder holder = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
                if (holder != null) {
                    holder.stopDispatchingItemsChanged();
                }
                try {
                    // Clears first, so the callbacks rebuild the menu from empty.
                    menu.clear();
                    // If either callback returns false, the menu is cleared again so no partial
                    // items remain.
                    if (!callback2.onCreatePanelMenu(0, menu) || !callback2.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (holder != null) {
                        holder.startDispatchingItemsChanged();
                    }
                }
            case 24:
                // Handles one photinus color. The first usable color creates and starts a video
                // writer; every usable color then appends the current frame, tagged with the
                // color, a name and a running index.
                ChunkPostTask data = (ChunkPostTask) target;
                FacePresenterImpl host = (FacePresenterImpl) ((ZFaceGroupActivity) data.owner).mZFacePresenter;
                String photinusColor = (String) data.payload;
                // The color is ignored when there is no photinus task or the color is null or
                // empty.
                if (host.photinusTask != null && photinusColor != null && !photinusColor.isEmpty()) {
                    PhotinusCollectTask task = host.photinusTask;
                    int frameWidth = host.frameWidth;
                    int frameHeight = host.frameHeight;
                    TGFrame frame = host.lastFrame;
                    FacePresenterImpl presenterImpl = task.session;
                    // Without a last frame nothing is written, but the message thread status is
                    // still set to false when a session exists.
                    if (frame != null && presenterImpl != null) {
                        int rotation = frame.rotation;
                        t0_2 config = task.videoConfig;
                        if (task.videoRecorder == null) {
                            task.videoRecorder = new VideoWriterListener();
                            task.videoRecorder.name = "PhotinusVideo";
                            BioLog.d("CollectPhotinusTask", "initEmulator: " + task.videoRecorder);
                            BioLog.d("CollectPhotinusTask", "initEmulator, mVideoConfig width: " + config.d + " height: " + config.e);
                            // The writer's rotation is copied from the frame only when the writer
                            // is created. Later frames do not change it.
                            config.c = rotation;
                            task.videoRecorder.prepare(presenterImpl.context, frameWidth, frameHeight, config);
                            VideoWriterListener writerListener2 = task.videoRecorder;
                            // A CollectCallback with kind 0 is registered before start(). The
                            // callback list is created only when missing, so existing entries are
                            // kept.
                            CollectCallback callback3 = new CollectCallback(task, 0);
                            if (writerListener2.callbacks == null) {
                                writerListener2.callbacks = new ArrayList<>();
                            }
                            writerListener2.callbacks.add(callback3);
                            task.videoRecorder.start();
                        }
                        HashMap metadata = BoundsFormatter.hashMapOf("frame_color", photinusColor, "frame_name", "photinus_frame");
                        // frame_index holds the count before the increment, so the first frame is
                        // tagged 0 and the next 1.
                        metadata.put("frame_index", String.valueOf(task.frameIndex));
                        byte[] rgb = presenterImpl.currentFrame.rgbData.array();
                        task.frameIndex++;
                        VideoWriterListener writer = task.videoRecorder;
                        if (writer != null) {
                            VideoFrame frame2 = new VideoFrame(rgb);
                            frame2.info = metadata;
                            writer.addFrame(frame2);
                        }
                        FacePresenterImpl cameraHost = task.session;
                        if (cameraHost != null) {
                            // After each frame the task's session sets the message thread status
                            // to false.
                            cameraHost.faceService.changeToygerMsgThreadStatus(false);
                        }
                    } else if (presenterImpl != null) {
                        presenterImpl.faceService.changeToygerMsgThreadStatus(false);
                    }
                }
                return;
            case 25:
                CameraParamsTask collectCameraFrameTask = (CameraParamsTask) target;
                // Once every parameter group has been used, the schedule is stopped, camera params
                // are reset and completionLatch is released. With 3 groups, ticks 0 to 2 capture and
                // the fourth tick stops.
                if (collectCameraFrameTask.cameraParamIndex >= collectCameraFrameTask.cameraParamsList.size()) {
                    // cancel(false) does not interrupt a tick that is already running, and
                    // shutdown stops any further scheduling.
                    collectCameraFrameTask.scheduledCollection.cancel(false);
                    collectCameraFrameTask.scheduler.shutdown();
                    CameraInterface ndkCamera2Session = collectCameraFrameTask.session.cameraInterface;
                    if (ndkCamera2Session != null) {
                        ndkCamera2Session.resetParams();
                    }
                    collectCameraFrameTask.session.completionLatch.countDown();
                    HashMap metadata2 = new HashMap<>();
                    collectCameraFrameTask.session.getClass();
                    BioLog.d("CollectCameraFrameTask", "Scheduler stopped: " + System.currentTimeMillis());
                } else {
                    // subType describes the current parameter group. The capture uses a deep clone
                    // of the current frame, and its timestamp goes into extras under subType plus
                    // _timestamp.
                    String subType = DeviceOrientation.describe((List) collectCameraFrameTask.cameraParamsList.get(collectCameraFrameTask.cameraParamIndex));
                    BioLog.d("CollectCameraFrameTask", "Task executed at: " + System.currentTimeMillis() + ", currentIndex: " + collectCameraFrameTask.cameraParamIndex + ", subType: " + subType);
                    FacePresenterImpl presenter = collectCameraFrameTask.session;
                    Map randomnessMap = presenter.extras;
                    // With no face service, no blob or timestamp is added, but the index still
                    // advances.
                    if (presenter.faceService != null) {
                        TGFrame frame3 = presenter.buildFrame(presenter.currentFrame.deepClone().rgbData.array());
                        FaceBlobElement element2 = presenter.faceService.getBlobManager().generateFaceElem(frame3, subType);
                        randomnessMap.put(Helpers.INSTANCE.concatStrings(subType, "_timestamp"), String.valueOf(System.currentTimeMillis()));
                        presenter.blobElems.add(element2);
                    }
                    int index = collectCameraFrameTask.cameraParamIndex;
                    HashMap map2 = new HashMap<>();
                    map2.put("index", String.valueOf(index));
                    map2.put("subType", subType);
                    collectCameraFrameTask.session.getClass();
                    // After advancing, the next group's params go to the camera so the following
                    // tick captures with them. With 3 groups, once index 3 is reached no params
                    // are set and the next tick takes the stop branch.
                    collectCameraFrameTask.cameraParamIndex++;
                    if (collectCameraFrameTask.cameraParamIndex < collectCameraFrameTask.cameraParamsList.size()) {
                        BioLog.d("CollectCameraFrameTask", "setCameraParameter currentIndex: " + collectCameraFrameTask.cameraParamIndex);
                        List nextParams = (List) collectCameraFrameTask.cameraParamsList.get(collectCameraFrameTask.cameraParamIndex);
                        CameraInterface ndkCamera2Session2 = collectCameraFrameTask.session.cameraInterface;
                        if (ndkCamera2Session2 != null) {
                            ndkCamera2Session2.setCameraParams(nextParams);
                        }
                    }
                }
                return;
            case 26:
                // Captures one frame from a deep clone and stores it as image_ndk_camera2, with a
                // timestamp added to the payload map. It then counts down ndkLatch and logs
                // collectSuccess.
                ChunkPostTask data2 = (ChunkPostTask) target;
                FacePresenterImpl presenter2 = ((CollectDispatchTask) data2.owner).session;
                Map<String, String> randomnessMap2 = (Map) data2.payload;
                TGFrame frame4 = presenter2.buildFrame(presenter2.currentFrame.deepClone().rgbData.array());
                ToygerFaceService toygerFaceService = presenter2.faceService;
                // The latch is released and success is logged even when faceService is null and no
                // blob was added.
                if (toygerFaceService != null) {
                    FaceBlobElement element3 = toygerFaceService.getBlobManager().generateFaceElem(frame4, "image_ndk_camera2");
                    randomnessMap2.put("image_ndk_camera2_timestamp", String.valueOf(System.currentTimeMillis()));
                    presenter2.blobElems.add(element3);
                }
                ((CollectDispatchTask) data2.owner).session.ndkLatch.countDown();
                ((CollectDispatchTask) data2.owner).logSkip("collectSuccess");
                return;
            case 27:
                completePhotinusVideo();
                return;
            case 28:
                completeVideo();
                return;
            default:
                // Any kind outside 0 to 28 collects device info. Risk paths and class names from
                // the remote config are loaded before collectDeviceInfo runs.
                FacePresenterImpl presenterApi = (FacePresenterImpl) target;
                DeviceInfoUtil instance = DeviceInfoUtil.getInstance(presenterApi.context);
                instance.initRiskPaths(presenterApi.remoteConfig.getColl().getRiskPathsAndroid());
                instance.initRiskClassNames(presenterApi.remoteConfig.getColl().getRiskClassNamesAndroid());
                instance.collectDeviceInfo();
                return;
        }
    }
}
