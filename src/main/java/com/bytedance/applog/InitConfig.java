/*
 * Collects configuration values for starting the client: the app id and channel given at
 * construction, then optional storage, network, header, encryption, logging and feature-flag
 * settings. Most setters return the same instance so calls can be chained, though some return
 * nothing and end a chain. Getters hand back whatever was last stored, and nearly all fields are
 * also public, so direct writes skip any checks in the setters. Only a few methods do more than
 * store a value: the database and table name setters ignore empty input, setCustomUuid raises a
 * flag, setLogLevel maps a boolean to a code, and resolveNetInterceptor falls back to a default.
 */
package com.bytedance.applog;

import android.accounts.Account;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.network.Interceptor2;

import java.util.Map;

import unnamed.HttpClient;

public class InitConfig {
    /**
     * Kept unless setDbName receives a non-empty name; a direct write to this public field skips
     * that check.
     */
    public String dbName = "bd_tea_agent.db";
    public boolean enableEventLog;
    public String statsTableName = "applog_stats";
    /**
     * A separate flag from reportEnabled below, which starts as false while this one starts as
     * true.
     */
    public boolean enableMonitor = true;
    public boolean enableReport = true;

    public Account account;
    public String appId;
    public String channel;
    public Map<String, Object> customParams;
    public String appName;
    public String userId;
    public String appKey;
    public String appVersion;
    public String sdkVersion;
    public String traceId;
    public String hostUrl;
    public String processName;
    public boolean autoStart;
    public HeaderProvider3 headerProvider;
    public int priority;
    public String customUuid;
    public int sampleRate;
    public String customHeader;
    public boolean enableEncrypt;
    public Encryptor encryptor;
    public String bizName;
    public String serverUrl;
    public String domain;


    /**
     * Starts as true, while reportEnabled starts as false, so a fresh config sends on start
     * without reporting enabled.
     */
    public boolean sendOnStart = true;
    public boolean reportEnabled = false;
    public boolean debugMode;
    /**
     * Stays 0 until setLogLevel is called, so 0 tells "never set" apart from the 1 and 2 that the
     * setter stores.
     */
    public int logLevel = 0;
    public Interceptor2 netInterceptor;
    /**
     * Each config builds its own requester here; resolveNetInterceptor returns it whenever
     * netInterceptor is null.
     */
    public Interceptor2 defaultInterceptor = new HttpRequester();
    public int maxRetry;
    public boolean enableBackup;
    public boolean enableGzip = true;
    public HttpClient httpClient;


    public Logger logger;
    /**
     * Defaults for a new config: crash off, collect on, network off, trace on, header on.
     */
    public boolean enableCrash = false;
    public boolean enableCollect = true;
    public boolean enableNetwork = false;
    public boolean enableTrace = true;
    public boolean enableHeader = true;

    public ServiceConfig eventHandler;
    public Filter filter = null;

    /**
     * An empty or null channel is logged as an error but still stored, and construction carries on
     * without throwing.
     */
    public InitConfig(String appID, String channel) {
        this.appId = appID;
        this.channel = channel;
        if (TextUtils.isEmpty(channel)){
            Log.e("InitConfig", "channel is empty, please check!!!");
        }
    }

    public void setEnableCrash(boolean enableCrash) {
        this.enableCrash = enableCrash;
    }

    public void setEnableCollect(boolean enableCollect) {
        this.enableCollect = enableCollect;
    }

    public void setEnableNetwork(boolean enableNetwork) {
        this.enableNetwork = enableNetwork;
    }

    public void setEnableTrace(boolean enableTrace) {
        this.enableTrace = enableTrace;
    }

    public void setEnableHeader(boolean enableHeader) {
        this.enableHeader = enableHeader;
    }

    public boolean getEnableCrash() {
        return enableCrash;
    }

    public boolean getEnableCollect() {
        return enableCollect;
    }

    public boolean getEnableNetwork() {
        return enableNetwork;
    }

    public boolean getEnableTrace() {
        return enableTrace;
    }

    public boolean getEnableHeader() {
        return enableHeader;
    }

    /**
     * Unlike the constructor, no empty check or log happens here.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public InitConfig setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
        return this;
    }

    public InitConfig setSendOnStart(boolean sendOnStart) {
        this.sendOnStart = sendOnStart;
        return this;
    }

    /**
     * Returns void, so it cannot be chained with the setters that return this.
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public InitConfig setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
        return this;
    }


    public InitConfig setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public InitConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public InitConfig setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public InitConfig setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public InitConfig setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
        return this;
    }

    public InitConfig setProcessName(String processName) {
        this.processName = processName;
        return this;
    }

    public InitConfig setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public InitConfig setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public InitConfig setHttpHeaderProvider(HeaderProvider3 lead) {
        headerProvider = lead;
        return this;
    }

    /**
     * Overwrites any provider stored by setHttpHeaderProvider, and the reverse also holds, so
     * whichever of the two is called last wins.
     */
    public InitConfig setHeaderProviderByType(int channelID) {
        headerProvider = HeaderProvider3.forType(channelID);
        return this;
    }


    public InitConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Also marks this config as carrying a custom id.
     */
    public void setCustomUuid(String customUuid) {
        // The flag becomes true even when customUuid is null or empty, and no method here clears
        // it again; writing the public customUuid field directly leaves the flag unchanged.
        hasCustomId = true;
        this.customUuid = customUuid;
    }

    public InitConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    /**
     * Stores the caller's map reference, so later changes the caller makes to that map show up
     * through getCustomParams.
     */
    public InitConfig setCustomParams(Map<String, Object> params) {
        customParams = params;
        return this;
    }

    public InitConfig setAccount(Account account) {
        this.account = account;
        return this;
    }

    public InitConfig setCustomHeader(String customHeader) {
        this.customHeader = customHeader;
        return this;
    }


    public InitConfig setEnableEncrypt(boolean enableEncrypt) {
        this.enableEncrypt = enableEncrypt;
        return this;
    }

    public InitConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public InitConfig setLogger(Logger logger) {
        this.logger = logger;
        return this;
    }

    /**
     * Stores 1 when enabled, 2 otherwise.
     */
    public InitConfig setLogLevel(boolean enable) {
        this.logLevel = enable ? 1 : 2;
        return this;
    }

    public InitConfig setEnableBackup(boolean enable){
        this.enableBackup = enable;
        return this;
    }

    /**
     * Gzip starts enabled; this is the only way to turn it off short of a direct field write, and
     * it is not chainable.
     */
    public void setEnableGzip(boolean enable){
        this.enableGzip = enable;
    }

    public InitConfig setNetInterceptor(Interceptor2 interceptor){
        this.netInterceptor = interceptor;
        return this;
    }

    public InitConfig setHttpClient(HttpClient client){
        this.httpClient = client;
        return this;
    }

    public void setEventHandler(ServiceConfig eventHandler){
        this.eventHandler = eventHandler;
    }

    public void setEnableEventLog(boolean enableEventLog){
        this.enableEventLog = enableEventLog;
    }

    public boolean getEnableEventLog(){
        return enableEventLog;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public InitConfig setDbName(String dbName) {
        // TextUtils.isEmpty is true for both null and "", so setDbName(null) or setDbName("")
        // keeps the current name instead of clearing it.
        if (!TextUtils.isEmpty(dbName)) {
            this.dbName = dbName;
        }
        return this;
    }
    public String getDbName(){
        return dbName;
    }

    public InitConfig setStatsTableName(String tableName){
        // Same guard as setDbName: for example setStatsTableName("") leaves the default table name
        // in place.
        if (!TextUtils.isEmpty(tableName)) {
            statsTableName = tableName;
        }
        return this;
    }

    public String getStatsTableName(){
        return statsTableName;
    }

    public void setEnableMonitor(boolean enable){
        enableMonitor = enable;
    }

    public boolean getEnableMonitor() {
        return enableMonitor;
    }

    public void setEnableReport(boolean enable){
        enableReport = enable;
    }

    public boolean getEnableReport() {
        return enableReport;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getChannel() {
        return channel;
    }

    public boolean getReportEnabled() {
        return reportEnabled;
    }

    public boolean getSendOnStart() {
        return sendOnStart;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    public String getAppName() {
        return appName;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean getAutoStart() {
        return autoStart;
    }

    public HeaderProvider3 getHeaderProvider() {
        return headerProvider;
    }

    public int getPriority() {
        return priority;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * Reads the flag that only setCustomUuid sets within this class.
     */
    public boolean getHasCustomId() {
        return hasCustomId;
    }

    /**
     * False until setCustomUuid is called, whatever value it is given.
     */
    public boolean hasCustomId;

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Returns the raw header string as stored, with no parsing or defaulting.
     */
    public String getCustomHeader(){return customHeader;}

    public boolean getEnableEncrypt() {
        return enableEncrypt;
    }

    /**
     * Null unless setEncryptor was called; enableEncrypt is stored independently and is not tied
     * to an encryptor being present.
     */
    public Encryptor getEncryptor() {
        return encryptor;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCustomUuid() {
        return customUuid;
    }

    public Logger getLogger() {
        return this.logger;
    }

    /**
     * Returns 0, 1 or 2 through the setters; a direct write to the public field could leave
     * another value.
     */
    public int getLogLevel() {
        return this.logLevel;
    }

    public boolean getEnableBackup() {
        return enableBackup;
    }

    public boolean getEnableGzip() {
        return enableGzip;
    }

    public HttpClient getHttpClient(){
        return this.httpClient;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getDomain() {
        return domain;
    }

    public int getMaxRetry(){
        return maxRetry;
    }

    public ServiceConfig getEventHandler() {
        return this.eventHandler;
    }

    public InitConfig setPlog(MarkerInterface plog) {
        return this;
    }

    public MarkerInterface getPlog() {
        return null;
    }

    /**
     * Null by default, so callers must handle a config that has no filter set.
     */
    public Filter getFilter(){
        return filter;
    }
    public InitConfig setFilter(Filter filter){
        this.filter = filter;
        return this;
    }
    /**
     * Sets serverUrl, which is kept apart from hostUrl and domain; setting one leaves the others
     * unchanged.
     */
    public InitConfig setServerUrl(String url){
        this.serverUrl = url;
        return this;
    }

    public InitConfig setEncryptor(Encryptor encryptor){
        this.encryptor = encryptor;
        return this;
    }

    public InitConfig setBizName(String bizName) {
        this.bizName = bizName;
        return this;
    }

    public String getBizName() {
        return bizName;
    }

    /**
     * Falls back to the built-in requester when no interceptor was set.
     */
    public Interceptor2 resolveNetInterceptor(){

        // Calling setNetInterceptor(null) therefore restores the default requester instead of
        // leaving no interceptor.
        if (netInterceptor == null){
            return defaultInterceptor;
        }
        return netInterceptor;
    }

    /**
     * Callback installed through setFilter; accept receives an array of strings and returns a
     * boolean.
     */
    public interface Filter{
        boolean accept(String[] name);
    }
}
