package com.weltetia.common.entity;

/**
 * Stand-in for the host app's calendar reminder: what JDReminderNewUtils stores.
 */
public final class JDReminderNewEntity {

    public final String businessType;
    public final String businessName;
    public final String id;
    public final String title;
    public final long time;
    public final String jumpUrl;

    JDReminderNewEntity(ReminderBuilder builder) {
        businessType = builder.businessType;
        businessName = builder.businessName;
        id = builder.id;
        title = builder.title;
        time = builder.time;
        jumpUrl = builder.jumpUrl;
    }

    public static final class ReminderBuilder {

        final String businessType;
        final String businessName;
        final String id;
        final String title;
        final long time;
        final String jumpUrl;

        public ReminderBuilder(String businessType, String businessName, String id, String title, long time, String jumpUrl) {
            this.businessType = businessType;
            this.businessName = businessName;
            this.id = id;
            this.title = title;
            this.time = time;
            this.jumpUrl = jumpUrl;
        }

        public JDReminderNewEntity build() {
            return new JDReminderNewEntity(this);
        }
    }
}
