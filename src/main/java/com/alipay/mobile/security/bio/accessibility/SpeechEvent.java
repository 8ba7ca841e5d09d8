/*
 * Holds one announcement, namely its sender view, type, text, priority, utterance id and creation
 * timestamp; PriorityComparator orders events by priority number, then timestamp, which is the
 * order the manager's queue hands them out.
 */
package com.alipay.mobile.security.bio.accessibility;

import android.view.View;

import java.util.Comparator;

/**
 * 播报事件类
 * <p>
 * 封装播报信息，包括发送者、事件类型、优先级等
 */
public class SpeechEvent {
    public static final String TYPE_OPERATION_GUIDE = "operation_guide";
    public static final String TYPE_ALERT = "alert";
    public static final String TYPE_PROCESSING = "processing";
    // 发送者 view
    private View mSender;
    // 事件类型：ALERT（提示语）, OPERATION_GUIDE（操作引导）, PROCESSING（基础流程）
    private String mEventType;
    // 播报内容
    private CharSequence mContent;
    // 优先级：0=高优先级(提示语), 1=中优先级(操作引导), 2=低优先级(基础流程)
    private int mPriority;
    // 时间戳（用于同优先级排序）
    private long mTimestamp;

    // 消息唯一标识
    private String mUtteranceId;

    /**
     * 构造播报事件
     *
     * @param sender    发送 view
     * @param eventType      事件类型
     * @param content   播报内容
     * @param priority  优先级
     */
    public SpeechEvent(View sender, String eventType, CharSequence content, int priority) {
        // The id is type plus "_" plus the current milliseconds, such as "alert_1000"; two events
        // of one type created in the same millisecond share an id.
        this(sender, eventType, content, priority, eventType + "_" + System.currentTimeMillis());
    }

    public CharSequence getContent() {
        return mContent;
    }

    public String getEventType() {
        return mEventType;
    }

    public int getPriority() {
        return mPriority;
    }

    public View getSender() {
        return mSender;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public String getUtteranceId() {
        return mUtteranceId;
    }
    public SpeechEvent(View sender, String eventType, CharSequence content, int priority, String utteranceId) {
        this.mSender = sender;
        this.mEventType = eventType;
        this.mContent = content;
        this.mPriority = priority;
        // Equal timestamps compare as equal, and PriorityBlockingQueue gives no order among equal
        // elements.
        this.mTimestamp = System.currentTimeMillis();
        this.mUtteranceId = utteranceId;
    }
    /**
     * 优先级比较器
     * <p>
     * 排序规则：先按优先级排序（0最高），同优先级按时间戳排序
     */
    public static class PriorityComparator implements Comparator<SpeechEvent> {
        @Override
        public int compare(SpeechEvent e1, SpeechEvent e2) {
            // 先比较优先级
            if (e1.getPriority() != e2.getPriority()) {
                // Subtraction cannot overflow for the priorities 0 to 2 the manager assigns; alert
                // against processing gives 0 - 2 = -2, so the alert comes first.
                return e1.getPriority() - e2.getPriority();
            }
            // 优先级相同，按时间戳排序（先来后到）
            return Long.compare(e1.getTimestamp(), e2.getTimestamp());
        }
    }
}
