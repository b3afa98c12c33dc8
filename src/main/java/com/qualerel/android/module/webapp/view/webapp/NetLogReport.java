/*
 * Gathers the details of one network request and renders them as a single log entry. The details
 * are the URL, method, result text, elapsed time, and the network type read when the object is
 * created. Callers fill the fields through the setters, then call toLogString. That joins a header
 * with one labelled line per field and pretty-prints the result line with formatJson.
 */
package com.qualerel.android.module.webapp.view.webapp;

import com.qualerel.android.module.webapp.utils.NetUtils;
import com.qualerel.android.module.webapp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 记录Network log
 */
public class NetLogReport {

    /**
     * Computed once, at class load, from Utils.getRootPath().
     */
    public static final String LOG_FILE_PATH = com.qualerel.android.module.webapp.utils.Utils.getRootPath() + "/ElongNetLog.txt";

    private static String INDENT = "    ";

    /**
     * Read once at construction, so the entry shows the network type when the object was created,
     * not when it is logged.
     */
    private int networkType = NetUtils.getNetworkType();

    private String url = "";
    private String method = "";
    private String result = "";



    /**
     * Null until setCostTime is called; the line then reads 用时:null.
     */
    private Long costTime;


    public String getMethodLine() {
        return "方法:" + method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setResult(String result) {
        this.result = result;
    }


    public String getNetworkTypeLine() {
        String networkTypeString;
        switch (networkType) {
            case 1:
                networkTypeString = "2G";
                break;
            case 0:
                networkTypeString = "3G";
                break;
            case 2:
                networkTypeString = "WIFI";
                break;
            case 3:
                networkTypeString = "4G";
                break;
            default:
                networkTypeString = "未知";
                break;
        }
        return "网络类型:" + networkTypeString;
    }

    public String getResultLine() {
        return "结果" + result;
    }

    public String getCostTimeLine() {
        return "用时:" + costTime;
    }

    public String getUrlLine() {
        return "地址:" + url;
    }

    public void setCostTime(Long costTime) {
        this.costTime = costTime;
    }

    /**
     * A fresh SimpleDateFormat is created on each call, and it formats the current time in the
     * default time zone.
     */
    public String getTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    public String toLogString() {
        StringBuffer logString = new StringBuffer();
        // The header is @@@, the method, the timestamp and ### joined with no separators, followed
        // by one labelled line per field. Only the result line goes through formatJson, and its
        // label goes through too.
        logString.append("@@@").append(method)
                .append(getTimestamp()).append("###")
                .append(getNetworkTypeLine() + "\n")
                .append(getUrlLine() + "\n")
                .append(getMethodLine() + "\n")
                .append(getCostTimeLine() + "\n")
                .append(formatJson(getResultLine()) + "\n");
        return logString.toString();
    }

    /**
     * Indents using only bracket characters and commas, without tracking quotes, so brackets or
     * commas inside string values are reformatted too. For example, {"a":[1,2]} becomes { on its
     * own line, then "a": at four spaces, [ on a new line at four spaces, then 1, and 2 at eight
     * spaces, ] at four spaces, an empty line, and } at column zero.
     */
    public String formatJson(String json) {
        StringBuffer result = new StringBuffer();

        int length = json.length();
        int number = 0;
        char key = 0;

        //遍历输入字符串。
        for (int i = 0; i < length; i++) {

            //1、获取当前字符。
            key = json.charAt(i);

            //2、如果当前字符是前方括号、前花括号做如下处理：
            if ((key == '[') || (key == '{')) {

                //（1）如果前面还有字符，并且字符为“：”，打印：换行和缩进字符字符串。
                if ((i - 1 > 0) && (json.charAt(i - 1) == ':')) {
                    // Because the condition needs i - 1 > 0, a ':' at index 0 never triggers this
                    // newline.
                    result.append('\n');
                    result.append(getSpaceOrTab(number));
                }

                //（2）打印：当前字符。
                result.append(key);

                //（3）前方括号、前花括号，的后面必须换行。打印：换行。
                result.append('\n');

                //（4）每出现一次前方括号、前花括号；缩进次数增加一次。打印：新行缩进。
                number++;
                result.append(getSpaceOrTab(number));

                //（5）进行下一次循环。
                continue;
            }

            //3、如果当前字符是后方括号、后花括号做如下处理：
            if ((key == ']') || (key == '}')) {

                //（1）后方括号、后花括号，的前面必须换行。打印：换行。
                result.append('\n');

                //（2）每出现一次后方括号、后花括号；缩进次数减少一次。打印：缩进。
                number--;
                // Unbalanced closers push number below zero. getSpaceOrTab then gives no indent,
                // and later openers count up from that negative depth.
                result.append(getSpaceOrTab(number));

                //（3）打印：当前字符。
                result.append(key);

                //（4）如果当前字符后面还有字符，并且字符不为“，”，打印：换行。
                if (((i + 1) < length) && (json.charAt(i + 1) != ',')) {
                    // A closer followed by a comma gets no newline here; the comma branch adds one
                    // after the comma.
                    result.append('\n');
                }

                //（5）继续下一次循环。
                continue;
            }

            //4、如果当前字符是逗号。逗号后面换行，并缩进，不改变缩进次数。
            if ((key == ',')) {
                result.append(key);
                result.append('\n');
                result.append(getSpaceOrTab(number));
                continue;
            }

            //5、打印：当前字符。
            result.append(key);
        }

        return result.toString();
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Returns number copies of INDENT; zero or a negative number gives an empty string.
     */
    private String getSpaceOrTab(int number) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < number; i++) {
            result.append(INDENT);
        }
        return result.toString();
    }
}
