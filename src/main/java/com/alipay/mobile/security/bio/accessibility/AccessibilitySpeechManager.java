/*
 * Queues spoken announcements for a capture screen and plays them one at a time through the
 * platform TextToSpeech engine on a dedicated handler thread, but only when accessibility and
 * touch exploration are both on. init stores the context, host view and callback, starts the
 * thread and, if enabled, installs a virtual-node delegate on the host and starts the engine.
 * speak and sayHello wrap text in SpeechEvents, addToQueue applies priority rules to a
 * PriorityBlockingQueue, and playNextSpeech posts work that polls one event whenever none is
 * marked current. Engine done, error and stop callbacks all go through onSpeechCompleted, which
 * clears the marker, notifies the callback and polls again, while release tears everything down.
 */
package com.alipay.mobile.security.bio.accessibility;

import androidx.core.view.ViewCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.utils.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.PriorityBlockingQueue;

import util.CollectionsUtil;

/**
 * 无障碍刷脸播报管理器
 * <p>
 * 功能：
 * 1. 使用 TextToSpeech 合成播报内容
 * 2. 监听播报完成，自动播放下一条
 * 3. 消息队列管理，按类型分级（提示语 > 操作引导 > 基础流程）
 * 4. 同级消息不插队，等待播放完成
 * <p>
 * 使用方式：
 * 1. 业务方在采集页面开始时调用 init(context, accessibilityHost, callback)
 * 2. 然后调用 sayHello() 播放欢迎语
 * 3. 修改 UI 状态时调用 speak() 播报对应内容
 * 4. 页面销毁时调用 release() 释放资源
 */
public class AccessibilitySpeechManager {

    private static final String TAG = "AccessibilitySpeechManager";

    /**
     * Id of the single virtual child the host exposes while the welcome line has not yet finished;
     * the host node adds it as a child and createAccessibilityNodeInfo builds it.
     */
    private static final int VIRTUAL_VIEW_ID = 1;
    /**
     * Utterance id reserved for the welcome line; onSpeechCompleted matches it to set isSaidHello
     * and fire the welcome callback instead of the ordinary completion callback.
     */
    private static final String uttid_hello = "hello";
    // 单例实例
    private static volatile AccessibilitySpeechManager sInstance;

    // 上下文
    private Context mContext;

    // 无障碍管理器：检查状态
    AccessibilityManager am;
    // 回调
    private ISpeechCallback mCallback;

    // 无障碍采集页面根view
    private View mAccessibilityHost;

    // TTS 引擎
    private TextToSpeech mTts;

    // 无障碍是否开启
    private boolean mIsAccessibilityEnabled = false;

    // 是否初始化 TTS
    private boolean mIsTtsInited = false;
    // TTS初始化状态
    private int mTtsStatus = -2;

    // 是否已播报欢迎语
    private boolean isSaidHello = false;

    /**
     * poll returns the lowest priority number first and, among equals, the earliest timestamp; 20
     * is only the initial capacity, since this queue grows without bound.
     */
    private PriorityBlockingQueue<SpeechEvent> mSpeechQueue = new PriorityBlockingQueue<SpeechEvent>(20, new SpeechEvent.PriorityComparator());

    /**
     * Non-null while an event handed to the engine has not completed; cleared on its completion,
     * by an interrupt, by stop(), or when a poll finds the queue empty.
     */
    private SpeechEvent mCurrentSpeech;
    /**
     * Playback decisions run serially on this thread; mHandler is null before init and after
     * release, which makes playNextSpeech a no-op.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    private AccessibilitySpeechManager() {
        // 私有构造函数
    }

    /**
     * Priority 0 stops a speaking engine and empties the queue so the alert is next; priority 1
     * drops queued 1s and 2s but keeps alerts; priority 2 just joins. Example: queue [guide A,
     * processing B], new guide C gives [C]; a later processing D gives [C, D] and C is polled
     * first.
     */
    private void addToQueue(SpeechEvent newEvent) {
        BioLog.d(TAG, "addToQueue: " + newEvent.getEventType() + ", content: " + newEvent.getContent());


        // 根据优先级处理

        if (newEvent.getPriority() == 0) {
            // 高优先级：立即打断当前播报，清空队列并立即播放
            interruptCurrentSpeech();
            // Clearing after the interrupt discards everything pending, including an earlier alert
            // not yet spoken.
            mSpeechQueue.clear();
            mSpeechQueue.offer(newEvent);
        } else if (newEvent.getPriority() == 1) {
            // 中优先级：移除队列中其他中/低优先级消息
            Iterator<SpeechEvent> iterator = mSpeechQueue.iterator();
            while (iterator.hasNext()) {
                SpeechEvent event = iterator.next();
                if ((event.getPriority() == 1 ||
                        event.getPriority() == 2)) {
                    iterator.remove();  // 移除其他中/低优先级
                }
            }
            mSpeechQueue.offer(newEvent);
        } else if (newEvent.getPriority() == 2) {
            // 低优先级：直接加入队列
            mSpeechQueue.offer(newEvent);
        }

        // 尝试播放下一条
        playNextSpeech();
    }

    /**
     * 删除单例实例
     */
    public static void deleteInstance() {
        // The reference is swapped out under the class lock and released outside it, so a later
        // getInstance builds a fresh, uninitialized manager.
        AccessibilitySpeechManager speechManager = null;
        synchronized (AccessibilitySpeechManager.class) {
            speechManager = sInstance;
            sInstance = null;
        }
        if (speechManager != null) {
            speechManager.release();
        }
    }

    /**
     * 获取单例实例
     */
    public static AccessibilitySpeechManager getInstance() {
        // Double-checked locking; sInstance is volatile so a thread never sees a partly built
        // instance.
        if (sInstance == null) {
            synchronized (AccessibilitySpeechManager.class) {
                if (sInstance == null) {
                    sInstance = new AccessibilitySpeechManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * alert maps to 0, operation_guide to 1, and anything else, including processing, an unknown
     * type or null, to 2.
     */
    private int getPriority(String eventType) {
        int priority = 2;
        if (SpeechEvent.TYPE_ALERT.equals(eventType)) {
            priority = 0;
        } else if (SpeechEvent.TYPE_OPERATION_GUIDE.equals(eventType)) {
            priority = 1;
        }
        return priority;
    }

    private Locale getSystemLocale() {
        return CollectionsUtil.getLocale(mContext);
    }

    /**
     * 初始化 Handler 用于异步播放
     */
    private void initHandler() {
        // 创建一个子线程来处理播放
        mHandlerThread = new HandlerThread("AccessibilitySpeechManager");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    private void initTts() {
        // Skips when an engine already exists or init has already reported, so repeated calls from
        // init and recheckAccessibilityStatus create at most one engine.
        if (mIsTtsInited || mTts != null || mContext == null) {
            return;
        }
        // 获取系统语言
        Locale locale = getSystemLocale();
        // 初始化 TTS
        mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Both values are recorded before the status check, so isTtsPrepared can tell a
                // finished but failed init from one still pending.
                mIsTtsInited = true;
                mTtsStatus = status;
                if (status == TextToSpeech.SUCCESS) {
                    // The language result is only logged; speaking still proceeds with an
                    // unsupported or incomplete locale.
                    int result = mTts.setLanguage(locale);
                    BioLog.w(TAG, "TTS setLanguage result: " + result + ", locale: " + locale);
                    if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        BioLog.w(TAG, "TTS language not supported: " + locale);
                    } else if (result == TextToSpeech.LANG_MISSING_DATA) {
                        BioLog.w(TAG, "TTS language data missing: " + locale);
                    }

                    mTts.setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY) // 无障碍辅助功能用途
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH) // 声音内容为语音
                            .build());

                    // 设置监听器
                    mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {
                            BioLog.d(TAG, "onStart: " + utteranceId);
                        }

                        // Done, error and stop all advance the queue through onSpeechCompleted, so
                        // a failed or interrupted utterance never stalls playback.
                        @Override
                        public void onDone(String utteranceId) {
                            BioLog.d(TAG, "onDone: " + utteranceId);
                            onSpeechCompleted(utteranceId);
                        }

                        @Override
                        public void onError(String utteranceId) {
                            BioLog.e(TAG, "TTS error: " + utteranceId);
                            onSpeechCompleted(utteranceId);
                        }

                        @Override
                        public void onStop(String utteranceId, boolean interrupted) {
                            BioLog.d(TAG, "onStop: " + utteranceId + ", interrupted: " + interrupted);
                            super.onStop(utteranceId, interrupted);
                            onSpeechCompleted(utteranceId);
                        }
                    });
                    BioLog.i(TAG, "TTS initialized successfully");
                    // A welcome queued before the engine was ready is played now; if the flag is
                    // already set, which release leaves as is on this instance, the
                    // welcome-finished path is rerun so the host refresh and callback still fire
                    // and the queue is polled.
                    if (!isSaidHello) {
                        // 如果还没播报欢迎语，开始播报
                        playNextSpeech();
                    } else {
                        onSpeechCompleted(uttid_hello);
                    }
                } else {
                    BioLog.e(TAG, "TTS init failed, status: " + status);
                }
            }
        });
    }

    /**
     * 中断当前播报
     */
    private void interruptCurrentSpeech() {
        BioLog.d(TAG, "interruptCurrentSpeech");
        // The marker is cleared only when the engine reports speaking; the engine's stop then
        // triggers onStop, which advances the queue.
        if (mTts != null && mTts.isSpeaking()) {
            // 停止当前播报
            mTts.stop();
            mCurrentSpeech = null;
        }
    }

    private boolean isTtsPrepared() {
        return mIsTtsInited && mTtsStatus == TextToSpeech.SUCCESS;
    }

    /**
     * Called from the engine's progress callbacks and from onInit.
     */
    private void onSpeechCompleted(String utteranceId) {
        if (uttid_hello.equals(utteranceId)) {
            isSaidHello = true;
            if (mAccessibilityHost != null) {
                final View accessibilityHost = mAccessibilityHost;
                // Posted to the host so the event is sent on the view's thread; with isSaidHello
                // now true the delegate returns the default provider, and this event makes
                // services re-read the tree without the virtual child.
                accessibilityHost.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext != null) {
                            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
                            event.setPackageName(mContext.getPackageName());
                            event.setContentChangeTypes(AccessibilityEvent.CONTENT_CHANGE_TYPE_TEXT | AccessibilityEvent.CONTENT_CHANGE_TYPE_CONTENT_DESCRIPTION);
                            accessibilityHost.sendAccessibilityEventUnchecked(event);
                            BioLog.d(TAG, "Notified accessibility delegate to rebuild node info after sayHello");
                            if (mCallback != null) {
                                mCallback.onAccessibilityWelcomeAnnounceCompleted();
                            }
                        }
                    }
                });
            }
        } else {
            if (mCallback != null) {
                // Receives whatever event is still marked current, read before the marker is
                // cleared below.
                mCallback.onAccessibilitySpeechCompleted(mCurrentSpeech);
            }
        }
        SpeechEvent current = mCurrentSpeech;
        // Clears only on an id match. Example: an alert interrupts "operation_guide_100" and
        // becomes current as "alert_200"; the late onStop for the guide does not match, so the
        // alert stays current.
        if (current != null && StringUtil.equals(utteranceId, current.getUtteranceId())) {
            mCurrentSpeech = null;
        }
        // 播放完成，直接播放下一条
        playNextSpeech();
    }

    /**
     * 立即播放队列中的下一条（在子线程执行）
     */
    private void playNextSpeech() {
        // Local copy so a concurrent release that nulls mHandler cannot cause a null dereference
        // between the check and the post.
        final Handler handler = mHandler;
        if (handler == null) {
            return; // Handler 未初始化
        }

        // 在 Handler 子线程中异步执行播放
        handler.post(new Runnable() {
            @Override
            public void run() {
                BioLog.d(TAG, "playNextSpeech");

                final TextToSpeech tts = mTts;

                // 如果正在播报，不处理
                if (mCurrentSpeech != null && tts != null) {
                    return;
                }

                // TTS 未初始化完成，等待
                if (!mIsTtsInited || mTtsStatus != TextToSpeech.SUCCESS) {
                    return;
                }

                // 从队列中取出下一条
                SpeechEvent event = mSpeechQueue.poll();
                if (event == null) {
                    // 队列空了，结束本次播放流程，直接返回
                    mCurrentSpeech = null;
                    return;
                }

                // 更新当前播报状态
                mCurrentSpeech = event;

                if (tts != null && isTtsPrepared()) {
                    // 播放语音
                    HashMap<String, String> params = new HashMap<>();
                    // Without the utterance id the progress listener could not report which event
                    // finished; on API 26 and later the accessibility stream is also requested.
                    params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, event.getUtteranceId());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // 添加播放流类型参数
                        params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ACCESSIBILITY));
                    }
                    BioLog.d(TAG, "speak: " + event.getContent() + ", params: " + params);
                    // No completion callback follows a rejected speak, so the marker is cleared
                    // here to keep later polls from returning early.
                    if (tts.speak(event.getContent().toString(), TextToSpeech.QUEUE_ADD, params) == TextToSpeech.ERROR) {
                        mCurrentSpeech = null;
                    }
                }
            }
        });
    }

    /**
     * 为采集页面根 view 注册无障碍代理
     */
    private void registerAccessibilityRoot(View view) {
        // Skipped when there is no view or accessibility is off, so no delegate is installed then.
        if (view == null) {
            return;
        }

        if (!mIsAccessibilityEnabled) {
            return;
        }

        // Until the welcome finishes, services see the host plus one focusable virtual child
        // covering its bounds; afterwards the default provider is used.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            private String TAG = "registerAccessibilityRoot";

            @Override
            public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(final View host) {
                if (isSaidHello) {
                    return super.getAccessibilityNodeProvider(host);
                } else {
                    // Built on first request and reused through the mNodeProvider field.
                    if (mNodeProvider == null) {
                        mNodeProvider = new AccessibilityNodeProviderCompat() {

                            @Override
                            public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
                                BioLog.d(TAG, "createAccessibilityNodeInfo: virtualViewId=" + virtualViewId);
                                AccessibilityNodeInfoCompat node = null;
                                // The virtual child is reported as a TextView spanning the host's
                                // full width and height, parented to the host.
                                if (virtualViewId == VIRTUAL_VIEW_ID) {
                                    AccessibilityNodeInfo obtained = AccessibilityNodeInfo.obtain(host, virtualViewId);
                                    if (obtained != null) {
                                        node = new AccessibilityNodeInfoCompat(obtained);
                                    }

                                    node.setPackageName(host.getContext().getPackageName());
                                    AccessibilityNodeInfo info = (AccessibilityNodeInfo) node.getInfo();
                                    // 设置节点类型和边界
                                    node.setClassName(TextView.class.getName());
                                    node.setBoundsInParent(new Rect(0, 0, host.getWidth(), host.getHeight()));
                                    // 设置父节点为宿主view
                                    node.setParent(host);
                                    // The flag is read again while the node is built; once set,
                                    // the child is unfocusable and not important for
                                    // accessibility.
                                    if (!isSaidHello) {
                                        // 可聚焦
                                        info.setFocusable(true);
                                        node.setFocusable(true);
                                        // 添加可执行的操作
                                        node.addAction(1);
                                        node.addAction(16);
                                        node.addAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
                                        node.addAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
                                    } else {
                                        // 不可聚焦 无需操作
                                        node.setFocusable(false);
                                        info.setImportantForAccessibility(false);
                                    }

                                } else if (virtualViewId == AccessibilityNodeProviderCompat.HOST_VIEW_ID) {
                                    // The host node lists the virtual child only while the welcome
                                    // has not finished.
                                    AccessibilityNodeInfo obtained = AccessibilityNodeInfo.obtain(view, virtualViewId);
                                    if (obtained != null) {
                                        node = new AccessibilityNodeInfoCompat(obtained);
                                    }
                                    node.setPackageName(host.getContext().getPackageName());
                                    node.setClassName(host.getClass().getName());
                                    node.setBoundsInParent(new Rect(0, 0, host.getWidth(), host.getHeight()));
                                    if (!isSaidHello) {
                                        node.unwrap().addChild(host, VIRTUAL_VIEW_ID);
                                    }
                                }
                                return node;
                            }

                            @Nullable
                            @Override
                            public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
                                BioLog.d(TAG, "findAccessibilityNodeInfosByText: text=" + text + ", virtualViewId=" + virtualViewId);
                                // Text search and focus lookup return nothing, and performAction
                                // consumes no action, so the provider only describes nodes.
                                return null;
                            }

                            @Nullable
                            @Override
                            public AccessibilityNodeInfoCompat findFocus(int focus) {
                                return null;
                            }

                            @Override
                            public boolean performAction(int virtualId, int action, Bundle arguments) {
                                BioLog.d(TAG, "performAction: virtualViewId=" + virtualId + ", action=" + action);
                                return false;
                            }

                        };
                    }
                    return mNodeProvider;
                }
            }
        });
        // Tells services the content changed so they fetch the tree through the new delegate.
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);

    }

    private AccessibilityNodeProviderCompat mNodeProvider;

    /**
     * Like speak, but takes a caller-chosen utterance id and does not wait for the welcome, which
     * is how sayHello queues the welcome line.
     */
    private void speakWithUtteranceId(View sender, String type, CharSequence text, String utteranceId) {
        BioLog.i(TAG, "speakWithUtteranceId: " + type + ", content: " + text + ", utteranceId: " + utteranceId);
        if (!mIsAccessibilityEnabled || mContext == null || text == null || text.length() == 0) {
            return;
        }

        int priority = getPriority(type);

        addToQueue(new SpeechEvent(sender, type, text, priority, utteranceId));
    }

    // ============ 公开 API ============

    /**
     * 检查当前状态
     */
    public void checkAccessibilityStatus() {
        if (mContext == null) {
            return;
        }

        try {
            am = (AccessibilityManager) mContext
                    .getSystemService(Context.ACCESSIBILITY_SERVICE);
            // Counted as enabled only when accessibility is on and touch exploration is active;
            // any exception counts as disabled.
            mIsAccessibilityEnabled = am != null && am.isEnabled() && am.isTouchExplorationEnabled();
            BioLog.i(TAG, "Accessibility enabled: " + mIsAccessibilityEnabled);
        } catch (Throwable e) {
            BioLog.e(TAG, "checkAccessibilityStatus error", e);
            mIsAccessibilityEnabled = false;
        }
    }

    /**
     * 清空播放队列
     */
    public void clearQueue() {
        // Drops pending events only; the current utterance and the marker are left alone.
        mSpeechQueue.clear();
    }

    /**
     * 处理无障碍事件
     *
     * @param event 无障碍事件
     * @return true 表示事件已处理，false 表示未处理
     */
    public boolean handleAccessibilityEvent(android.view.accessibility.AccessibilityEvent event) {
        // 可以根据需要添加自定义的事件处理逻辑
        BioLog.i(TAG, "AccessibilitySpeechManager handleAccessibilityEvent: " + event.getEventType());
        // Always reports the event as handled after logging it.
        return true;
    }

    /**
     * 初始化管理器
     * <p>
     * * 会自动检查当前无障碍状态，如果无授权则不启动，直到用户开启
     *
     * @param context        上下文
     * @param accessibilityHost 无障碍采集页面根view
     * @param callback       采集页面播报回调
     */
    public void init(Context context, View accessibilityHost, ISpeechCallback callback) {
        if (context == null) {
            BioLog.e(TAG, "Context is null");
            return;
        }

        // The application context is kept rather than the given one, so the manager does not
        // retain the screen's context.
        mContext = context.getApplicationContext();
        mCallback = callback;
        mAccessibilityHost = accessibilityHost;

        // The thread starts before the status check so any queued work can be posted, whether or
        // not accessibility is on.
        initHandler();
        // 检查无障碍状态
        checkAccessibilityStatus();

        // When disabled, no delegate or engine is set up; recheckAccessibilityStatus can start the
        // engine later.
        if (mIsAccessibilityEnabled) {
            registerAccessibilityRoot(accessibilityHost);
            initTts();
        }

    }

    /**
     * 检查是否已开启无障碍
     */
    public boolean isAccessibilityEnabled() {
        return mIsAccessibilityEnabled;
    }

    /**
     * 检查队列中是否存在指定内容的播报
     *
     * @param text      要检查的文本内容
     * @param eventType 事件类型（用于优先级比较）
     * @return 如果存在相同或更高优先级的相同内容，返回 true；否则返回 false
     */
    public boolean isContentInQueue(CharSequence text, String eventType) {
        // True when the current or a queued event has the same text and a priority number no
        // higher than the target. Example: "X" queued as a guide (1) matches a processing check
        // (2) but not an alert check (0).
        int targetPriority = getPriority(eventType);

        // 检查当前正在播报的消息
        if (mCurrentSpeech != null &&
                StringUtil.equals(text.toString(), mCurrentSpeech.getContent().toString())) {
            // 检查当前播报的优先级是否 >= 目标优先级 返回 true
            if (mCurrentSpeech.getPriority() <= targetPriority) {
                return true;
            }
        }

        // 检查队列中的消息
        for (SpeechEvent event : mSpeechQueue) {
            if (event.getContent().equals(text)) {
                if (event.getPriority() <= targetPriority) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isSaidHello() {
        return isSaidHello;
    }

    /**
     * 重新检查无障碍状态
     * <p>
     * 在用户从系统设置返回后调用此方法以重新检测状态
     */
    public void recheckAccessibilityStatus() {
        // Run after returning from system settings; initTts itself returns if an engine already
        // exists.
        checkAccessibilityStatus();

        // 如果无障碍开启了但 TTS 未初始化，立即初始化
        if (mIsAccessibilityEnabled && !isTtsPrepared()) {
            initTts();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // 停止播报
        stop();

        // 关闭 TTS
        if (mTts != null) {
            // The engine is stopped and shut down after stop has emptied the queue and cleared the
            // marker.
            mTts.stop();
            mTts.shutdown();
            mTts = null;
        }

        // isSaidHello and the cached provider are not reset here.
        mIsTtsInited = false;
        mTtsStatus = -2;
        mContext = null;
        mCallback = null;
        am = null;
        mAccessibilityHost = null;
        if (mHandler != null) {
            // Pending posts are removed first, then the thread quits after the messages already
            // due, and any later playNextSpeech finds a null handler and returns.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely(); // 优雅退出HandlerThread
            mHandlerThread = null;
        }

        BioLog.i(TAG, "AccessibilitySpeechManager released");
    }

    /**
     * 播放欢迎语
     * <p>
     * 在采集页面开始时调用
     */
    public void sayHello(String content) {
        // Runs only until the welcome finishes and skips empty text or text already queued at
        // alert priority; the welcome is queued as an alert, so it interrupts and clears anything
        // pending.
        if (!isSaidHello) {
            BioLog.i(TAG, "sayHello:" + content);
            if (!StringUtil.isNullorEmpty(content) && !isContentInQueue(content, SpeechEvent.TYPE_ALERT)) {
                speakWithUtteranceId(mAccessibilityHost, SpeechEvent.TYPE_ALERT, content, uttid_hello);
            }
        }
    }

    /**
     * 播报内容
     * <p>
     * 支持三种类型：
     * - TYPE_ALERT: 提示语，高优先级，立即打断
     * - TYPE_OPERATION_GUIDE: 操作引导，中优先级
     * - TYPE_PROCESSING: 基础流程，低优先级
     *
     * @param type 播报类型
     * @param text 播报内容
     */
    public void speak(View sender, String type, CharSequence text) {
        BioLog.i(TAG, "speak: " + type + ", content: " + text);
        if (!mIsAccessibilityEnabled || mContext == null || text == null || text.length() == 0) {
            return;
        }

        int priority = getPriority(type);
        // Until the welcome finishes, only alerts pass; guides and processing lines are dropped
        // rather than queued.
        if (priority > 0 && !isSaidHello) {
            return;
        }
        // The short constructor generates the utterance id from the type and the current time.
        addToQueue(new SpeechEvent(sender, type, text, priority));
    }

    /**
     * 停止播报
     */
    public void stop() {
        // The marker is cleared unconditionally, even when the engine was not speaking and
        // interruptCurrentSpeech left it set.
        interruptCurrentSpeech();
        clearQueue();
        mCurrentSpeech = null;
    }

    /**
     * 播报回调接口
     */
    public interface ISpeechCallback {
        /**
         * 播报完成回调
         */
        void onAccessibilitySpeechCompleted(SpeechEvent event);


        /**
         * Called on the host view's thread after the welcome line completes, while ordinary
         * completions come from the thread delivering the engine's progress callback.
         */
        void onAccessibilityWelcomeAnnounceCompleted();
    }

}
