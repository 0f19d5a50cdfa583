package ru.valvonex.models;

import android.content.ContentValues;

/**
 * One logged request (or log line) kept in table_app_log.
 */
public class AppLog {

    private long mRequestDate;
    private String mRequestType;
    private String mHttpMethod;
    private String mRequestUrl;
    private String mParams;
    private int mResponseCode;
    private String mResponseMessage;
    private long mResponseTime;

    public AppLog() {
    }

    public AppLog(AppLog source) {
        mRequestDate = source.mRequestDate;
        mRequestType = source.mRequestType;
        mHttpMethod = source.mHttpMethod;
        mRequestUrl = source.mRequestUrl;
        mParams = source.mParams;
        mResponseCode = source.mResponseCode;
        mResponseMessage = source.mResponseMessage;
        mResponseTime = source.mResponseTime;
    }

    public long getRequestDate() {
        return mRequestDate;
    }

    public void setRequestDate(long requestDate) {
        mRequestDate = requestDate;
    }

    public String getRequestType() {
        return mRequestType;
    }

    public void setRequestType(String requestType) {
        mRequestType = requestType;
    }

    public String getHttpMethod() {
        return mHttpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        mHttpMethod = httpMethod;
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        mRequestUrl = requestUrl;
    }

    public String getParams() {
        return mParams;
    }

    public void setParams(String params) {
        mParams = params;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(int responseCode) {
        mResponseCode = responseCode;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        mResponseMessage = responseMessage;
    }

    /**
     * How long the request took, in milliseconds.
     */
    public long getResponseTime() {
        return mResponseTime;
    }

    public void setResponseTime(long responseTime) {
        mResponseTime = responseTime;
    }

    /**
     * The row for table_app_log; response_date is when the reply came.
     */
    public ContentValues getContentValues() {
        final ContentValues values = new ContentValues();
        values.put("request_date", mRequestDate);
        values.put("request_type", mRequestType);
        values.put("http_method", mHttpMethod);
        values.put("request_url", mRequestUrl);
        values.put("request_params", mParams);
        values.put("response_code", mResponseCode);
        values.put("response_message", mResponseMessage);
        values.put("response_date", mRequestDate + mResponseTime);
        return values;
    }
}
