/*
 * Two display types, each returning its lowercase text form through its own getValue override.
 */
package com.quatevik.umeng.tester;

public enum AndroidNotification$DisplayType {
    /** 通知 */
    NOTIFICATION {
        @Override
        public String getValue() {
            return "notification";
        }
    },
    /** 消息 */
    MESSAGE {
        @Override
        public String getValue() {
            return "message";
        }
    };

    public abstract String getValue();
}
