package com.qualerel.walleapm.harvest.elongimpl.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualerel.walleapm.harvest.elongimpl.bean.ElongNetMesInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ElongNetMesInfoDao extends AbstractDao<ElongNetMesInfo, String> {

    public static final String TABLENAME = "ELONG_NET_MES_INFO";

    public static class Properties {
        public final static Property RequestID = new Property(0, String.class, "requestID", true, "REQUEST_ID");
        public final static Property RequestHost = new Property(1, String.class, "requestHost", false, "REQUEST_HOST");
        public final static Property ServerIP = new Property(2, String.class, "serverIP", false, "SERVER_I_P");
        public final static Property DnsHost = new Property(3, String.class, "dnsHost", false, "DNS_HOST");
        public final static Property ServiceURL = new Property(4, String.class, "serviceURL", false, "SERVICE_U_R_L");
        public final static Property Port = new Property(5, String.class, "port", false, "PORT");
        public final static Property Scheme = new Property(6, String.class, "scheme", false, "SCHEME");
        public final static Property IsWebView = new Property(7, String.class, "isWebView", false, "IS_WEB_VIEW");
        public final static Property StartRequestTime = new Property(8, Long.class, "startRequestTime", false, "START_REQUEST_TIME");
        public final static Property DnsTime = new Property(9, Double.class, "dnsTime", false, "DNS_TIME");
        public final static Property ConnectionTime = new Property(10, Double.class, "connectionTime", false, "CONNECTION_TIME");
        public final static Property FirstPacketTime = new Property(11, Double.class, "firstPacketTime", false, "FIRST_PACKET_TIME");
        public final static Property TotalTime = new Property(12, Double.class, "totalTime", false, "TOTAL_TIME");
        public final static Property TotalResponseBytes = new Property(13, Long.class, "totalResponseBytes", false, "TOTAL_RESPONSE_BYTES");
        public final static Property HttpStatusCode = new Property(14, Integer.class, "httpStatusCode", false, "HTTP_STATUS_CODE");
        public final static Property HttpMethod = new Property(15, String.class, "httpMethod", false, "HTTP_METHOD");
        public final static Property MobileCarrier = new Property(16, String.class, "mobileCarrier", false, "MOBILE_CARRIER");
        public final static Property RadioAccessTechnology = new Property(17, String.class, "radioAccessTechnology", false, "RADIO_ACCESS_TECHNOLOGY");
        public final static Property CurrentCountry = new Property(18, String.class, "currentCountry", false, "CURRENT_COUNTRY");
        public final static Property CurrentProvince = new Property(19, String.class, "currentProvince", false, "CURRENT_PROVINCE");
        public final static Property CurrentCity = new Property(20, String.class, "currentCity", false, "CURRENT_CITY");
        public final static Property DeviceIPAddress = new Property(21, String.class, "deviceIPAddress", false, "DEVICE_I_P_ADDRESS");
        public final static Property QueryStr = new Property(22, String.class, "queryStr", false, "QUERY_STR");
        public final static Property ResponseHeader = new Property(23, String.class, "responseHeader", false, "RESPONSE_HEADER");
        public final static Property ResponseStr = new Property(24, String.class, "responseStr", false, "RESPONSE_STR");
        public final static Property NetworkErrorDes = new Property(25, String.class, "networkErrorDes", false, "NETWORK_ERROR_DES");
        public final static Property Longitude = new Property(26, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(27, String.class, "latitude", false, "LATITUDE");
        public final static Property NetworkType = new Property(28, String.class, "networkType", false, "NETWORK_TYPE");
        public final static Property RequestHeader = new Property(29, String.class, "requestHeader", false, "REQUEST_HEADER");
        public final static Property RequestBody = new Property(30, String.class, "requestBody", false, "REQUEST_BODY");
        public final static Property Status = new Property(31, Integer.class, "status", false, "STATUS");
        public final static Property Page = new Property(32, String.class, "page", false, "PAGE");
    }

    public ElongNetMesInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ELONG_NET_MES_INFO\" (" +
                "\"REQUEST_ID\" TEXT PRIMARY KEY NOT NULL," +
                "\"REQUEST_HOST\" TEXT," +
                "\"SERVER_I_P\" TEXT," +
                "\"DNS_HOST\" TEXT," +
                "\"SERVICE_U_R_L\" TEXT," +
                "\"PORT\" TEXT," +
                "\"SCHEME\" TEXT," +
                "\"IS_WEB_VIEW\" TEXT," +
                "\"START_REQUEST_TIME\" INTEGER," +
                "\"DNS_TIME\" REAL," +
                "\"CONNECTION_TIME\" REAL," +
                "\"FIRST_PACKET_TIME\" REAL," +
                "\"TOTAL_TIME\" REAL," +
                "\"TOTAL_RESPONSE_BYTES\" INTEGER," +
                "\"HTTP_STATUS_CODE\" INTEGER," +
                "\"HTTP_METHOD\" TEXT," +
                "\"MOBILE_CARRIER\" TEXT," +
                "\"RADIO_ACCESS_TECHNOLOGY\" TEXT," +
                "\"CURRENT_COUNTRY\" TEXT," +
                "\"CURRENT_PROVINCE\" TEXT," +
                "\"CURRENT_CITY\" TEXT," +
                "\"DEVICE_I_P_ADDRESS\" TEXT," +
                "\"QUERY_STR\" TEXT," +
                "\"RESPONSE_HEADER\" TEXT," +
                "\"RESPONSE_STR\" TEXT," +
                "\"NETWORK_ERROR_DES\" TEXT," +
                "\"LONGITUDE\" TEXT," +
                "\"LATITUDE\" TEXT," +
                "\"NETWORK_TYPE\" TEXT," +
                "\"REQUEST_HEADER\" TEXT," +
                "\"REQUEST_BODY\" TEXT," +
                "\"STATUS\" INTEGER," +
                "\"PAGE\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ELONG_NET_MES_INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ElongNetMesInfo entity) {
        stmt.clearBindings();
        String requestID = entity.getRequestID();
        if (requestID != null) {
            stmt.bindString(1, requestID);
        }
        String requestHost = entity.getRequestHost();
        if (requestHost != null) {
            stmt.bindString(2, requestHost);
        }
        String serverIP = entity.getServerIP();
        if (serverIP != null) {
            stmt.bindString(3, serverIP);
        }
        String dnsHost = entity.getDnsHost();
        if (dnsHost != null) {
            stmt.bindString(4, dnsHost);
        }
        String serviceURL = entity.getServiceURL();
        if (serviceURL != null) {
            stmt.bindString(5, serviceURL);
        }
        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(6, port);
        }
        String scheme = entity.getScheme();
        if (scheme != null) {
            stmt.bindString(7, scheme);
        }
        String isWebView = entity.getIsWebView();
        if (isWebView != null) {
            stmt.bindString(8, isWebView);
        }
        Long startRequestTime = entity.getStartRequestTime();
        if (startRequestTime != null) {
            stmt.bindLong(9, startRequestTime);
        }
        Double dnsTime = entity.getDnsTime();
        if (dnsTime != null) {
            stmt.bindDouble(10, dnsTime);
        }
        Double connectionTime = entity.getConnectionTime();
        if (connectionTime != null) {
            stmt.bindDouble(11, connectionTime);
        }
        Double firstPacketTime = entity.getFirstPacketTime();
        if (firstPacketTime != null) {
            stmt.bindDouble(12, firstPacketTime);
        }
        Double totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindDouble(13, totalTime);
        }
        Long totalResponseBytes = entity.getTotalResponseBytes();
        if (totalResponseBytes != null) {
            stmt.bindLong(14, totalResponseBytes);
        }
        Integer httpStatusCode = entity.getHttpStatusCode();
        if (httpStatusCode != null) {
            stmt.bindLong(15, httpStatusCode);
        }
        String httpMethod = entity.getHttpMethod();
        if (httpMethod != null) {
            stmt.bindString(16, httpMethod);
        }
        String mobileCarrier = entity.getMobileCarrier();
        if (mobileCarrier != null) {
            stmt.bindString(17, mobileCarrier);
        }
        String radioAccessTechnology = entity.getRadioAccessTechnology();
        if (radioAccessTechnology != null) {
            stmt.bindString(18, radioAccessTechnology);
        }
        String currentCountry = entity.getCurrentCountry();
        if (currentCountry != null) {
            stmt.bindString(19, currentCountry);
        }
        String currentProvince = entity.getCurrentProvince();
        if (currentProvince != null) {
            stmt.bindString(20, currentProvince);
        }
        String currentCity = entity.getCurrentCity();
        if (currentCity != null) {
            stmt.bindString(21, currentCity);
        }
        String deviceIPAddress = entity.getDeviceIPAddress();
        if (deviceIPAddress != null) {
            stmt.bindString(22, deviceIPAddress);
        }
        String queryStr = entity.getQueryStr();
        if (queryStr != null) {
            stmt.bindString(23, queryStr);
        }
        String responseHeader = entity.getResponseHeader();
        if (responseHeader != null) {
            stmt.bindString(24, responseHeader);
        }
        String responseStr = entity.getResponseStr();
        if (responseStr != null) {
            stmt.bindString(25, responseStr);
        }
        String networkErrorDes = entity.getNetworkErrorDes();
        if (networkErrorDes != null) {
            stmt.bindString(26, networkErrorDes);
        }
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(27, longitude);
        }
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(28, latitude);
        }
        String networkType = entity.getNetworkType();
        if (networkType != null) {
            stmt.bindString(29, networkType);
        }
        String requestHeader = entity.getRequestHeader();
        if (requestHeader != null) {
            stmt.bindString(30, requestHeader);
        }
        String requestBody = entity.getRequestBody();
        if (requestBody != null) {
            stmt.bindString(31, requestBody);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(32, status);
        }
        String page = entity.getPage();
        if (page != null) {
            stmt.bindString(33, page);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public ElongNetMesInfo readEntity(Cursor cursor, int offset) {
        return new ElongNetMesInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20),
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21),
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23),
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24),
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25),
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26),
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27),
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28),
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29),
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30),
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31),
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
    }

    @Override
    public void readEntity(Cursor cursor, ElongNetMesInfo entity, int offset) {
        entity.setRequestID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRequestHost(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServerIP(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDnsHost(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setServiceURL(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPort(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setScheme(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsWebView(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartRequestTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDnsTime(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setConnectionTime(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setFirstPacketTime(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setTotalTime(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setTotalResponseBytes(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setHttpStatusCode(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setHttpMethod(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMobileCarrier(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRadioAccessTechnology(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCurrentCountry(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCurrentProvince(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCurrentCity(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDeviceIPAddress(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setQueryStr(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setResponseHeader(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setResponseStr(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setNetworkErrorDes(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLongitude(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLatitude(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setNetworkType(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRequestHeader(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setRequestBody(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setStatus(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setPage(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
    }

    @Override
    protected String updateKeyAfterInsert(ElongNetMesInfo entity, long rowId) {
        return entity.getRequestID();
    }

    @Override
    public String getKey(ElongNetMesInfo entity) {
        return entity != null ? entity.getRequestID() : null;
    }
}
