/*
 * Holds the data of a third-party push message as a plain serializable bean: identifiers, title,
 * content, timing and redirect fields, plus a nested ResponseParamsBean that wraps a launch string
 * and a LaunchParamsBean repeating most redirect fields. Every member is a getter or setter with
 * no checks or logic, so callers fill and read the fields directly. Nothing keeps the top-level
 * redirect fields and the nested ones in step. The class and both nested classes implement
 * Serializable, so a filled instance can travel through Java serialization as one object graph.
 */
package com.base.push;

import java.io.Serializable;

/**
 * @description 三方推送消息要跳转的类型
 */
public class PushMessageInfo implements Serializable {
    /**
     * These two values are the shown choices for a message's delivery kind; pass_through is an int
     * field that can hold one of them.
     */
    public static final int PASS_THROUGH_TYPE = 0;//透传
    public static final int NOTIFICATION_TYPE = 1;//通知栏

    /**
     * Only taskId and messageId start as empty strings, so their getters return "" rather than
     * null until a setter stores null; every other String field starts as null.
     */
    private String taskId = "";// 任务id
    private String messageId = "";// 消息id
    /**
     * The snake_case names here and below differ from the camelCase fields, and are kept as they
     * stand.
     */
    private String server_id;
    /**
     * An int defaults to 0, which equals PASS_THROUGH_TYPE, so an instance never given a value
     * reads as pass-through rather than as unset.
     */
    private int pass_through;
    private String send_time;
    private String title;

    /**
     * Like the other int fields, pushSource has no range check and reads 0 until set.
     */
    private int pushSource;

    private String label;
    private String redirectUrl;
    private String pushTime;

    /**
     * These redirect fields are repeated in LaunchParamsBean. A setter on one copy leaves the
     * other unchanged, so code that reads one copy must fill that copy itself.
     */
    private int actionType;
    private String actionId;
    private String newActionId;
    private String originalId;
    private int programType;
    private String content;
    private int redirectType;
    /**
     * Stays null until setResponseParams is called, so callers must check it before reading launch
     * or launchParams through it.
     */
    private ResponseParamsBean responseParams;

    /**
     * Returns the stored reference as is, which is "" for a new instance.
     */
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public int getPass_through() {
        return pass_through;
    }

    public void setPass_through(int pass_through) {
        this.pass_through = pass_through;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPushSource() {
        return pushSource;
    }

    public void setPushSource(int pushSource) {
        this.pushSource = pushSource;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getNewActionId() {
        return newActionId;
    }

    public void setNewActionId(String newActionId) {
        this.newActionId = newActionId;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public ResponseParamsBean getResponseParams() {
        return responseParams;
    }

    public void setResponseParams(ResponseParamsBean responseParams) {
        this.responseParams = responseParams;
    }

    /**
     * Static nested, so it can be created and serialized without an outer instance. It must stay
     * Serializable, or serializing a PushMessageInfo whose responseParams is set throws
     * NotSerializableException.
     */
    public static class ResponseParamsBean implements Serializable {
        private String launch;
        private LaunchParamsBean launchParams;

        public String getLaunch() {
            return launch;
        }

        public void setLaunch(String launch) {
            this.launch = launch;
        }

        public LaunchParamsBean getLaunchParams() {
            return launchParams;
        }

        public void setLaunchParams(LaunchParamsBean launchParams) {
            this.launchParams = launchParams;
        }

        /**
         * Carries the same label, redirect, action, source, originalId and programType fields as
         * the outer class, but no title, content, ids or times. It must also stay Serializable for
         * the whole graph to serialize.
         */
        public static class LaunchParamsBean implements Serializable {
            private String label;
            private String redirectUrl;
            private int actionType;
            private String actionId;
            private String newActionId;
            private int pushSource;
            private String originalId;
            private int programType;

            /**
             * Defaults to 0 like the other int fields here. No serialVersionUID is declared in any
             * of the three classes, so adding or removing fields changes the default computed one
             * and stops older serialized bytes from reading back.
             */
            private int redirectType;

            public int getRedirectType() {
                return redirectType;
            }

            public void setRedirectType(int redirectType) {
                this.redirectType = redirectType;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getRedirectUrl() {
                return redirectUrl;
            }

            public void setRedirectUrl(String redirectUrl) {
                this.redirectUrl = redirectUrl;
            }

            public int getActionType() {
                return actionType;
            }

            public void setActionType(int actionType) {
                this.actionType = actionType;
            }

            public String getActionId() {
                return actionId;
            }

            public void setActionId(String actionId) {
                this.actionId = actionId;
            }

            public String getNewActionId() {
                return newActionId;
            }

            public void setNewActionId(String newActionId) {
                this.newActionId = newActionId;
            }

            public int getPushSource() {
                return pushSource;
            }

            public void setPushSource(int pushSource) {
                this.pushSource = pushSource;
            }

            public String getOriginalId() {
                return originalId;
            }

            public void setOriginalId(String originalId) {
                this.originalId = originalId;
            }

            public int getProgramType() {
                return programType;
            }

            public void setProgramType(int programType) {
                this.programType = programType;
            }
        }
    }
}
