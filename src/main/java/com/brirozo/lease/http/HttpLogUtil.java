/*
 * Writes a value to Logcat in a format chosen by its type and content. JSON strings are
 * pretty-printed with an indent of 4, strings holding both '<' and '>' get a line break after
 * every '>', HashMaps print one "key: value" per line inside braces, and other values print their
 * toString. Except for null input and JSON that fails to parse, which go to error level, output
 * goes through logLong, which splits text longer than 2000 characters into consecutive debug
 * entries.
 */
package com.brirozo.lease.http;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpLogUtil {

    private static final String TAG = "LogUtil";
    /**
     * Chunk size used by logLong.
     */
    private static final int LOG_MAX_LENGTH = 2000;

    /**
     * Log 根据传入的内容类型进行处理
     *
     * @param tag    日志标签
     * @param object 日志内容，可以是 String、HashMap 或其他类型
     */
    public static void log(String tag, Object object) {
        if (object == null) {
            Log.e(tag, "Content is null");
            return;
        }

        if (object instanceof String) {
            String str = (String) object;
            // 如果是 JSON 格式的字符串，则格式化输出
            if (isJson(str)) {
                logJson(tag, str);
            } else if (isHtml(str)) {
                logHtml(tag, str);
            } else {
                logLong(tag, str);
            }
        } else if (object instanceof HashMap) {
            // 如果是 HashMap，则打印键值对
            logHashMap(tag, (HashMap<?, ?>) object);
        } else {
            // 如果是其他类型，直接输出 toString 结果
            logLong(tag, object.toString());
        }
    }

    /**
     * Log JSON 格式化后的日志
     *
     * @param tag       日志标签
     * @param jsonString JSON 字符串
     */
    private static void logJson(String tag, String jsonString) {
        try {
            String formattedJson;
            // The parser is chosen by the first non-space character; toString(4) indents each
            // nesting level by four spaces.
            if (jsonString.trim().startsWith("{")) {
                formattedJson = new JSONObject(jsonString).toString(4);
            } else if (jsonString.trim().startsWith("[")) {
                formattedJson = new JSONArray(jsonString).toString(4);
            } else {
                logLong(tag, "Invalid JSON content: " + jsonString);
                return;
            }
            logLong(tag, formattedJson);
        } catch (JSONException e) {
            Log.e(tag, "Invalid JSON format", e);
        }
    }

    private static void logHtml(String tag, String htmlString) {
        String formattedHtml = htmlString.replace(">", ">\n");
        logLong(tag, formattedHtml);
    }

    /**
     * Log HashMap 中的键值对
     *
     * @param tag      日志标签
     * @param hashMap  HashMap 对象
     */
    private static void logHashMap(String tag, HashMap<?, ?> hashMap) {
        StringBuilder logMessage = new StringBuilder();
        logMessage.append("{\n");

        for (Map.Entry<?, ?> entry : hashMap.entrySet()) {
            logMessage.append("  ").append(entry.getKey()).append(": ").append(entry.getValue()).append(",\n");
        }

        // The header "{\n" alone is 2 characters, so a longer builder means at least one entry was
        // added. For {a=1} the result is "{\n  a: 1\n}"; an empty map gives "{\n\n}".
        if (logMessage.length() > 2) {
            // 去掉最后一个多余的","和换行符
            logMessage.setLength(logMessage.length() - 2);
        }
        logMessage.append("\n}");
        logLong(tag, logMessage.toString());
    }

    /**
     * 判断字符串是否是 JSON 格式
     *
     * @param str 字符串
     * @return 是否是 JSON 格式
     */
    private static boolean isJson(String str) {
        try {
            // Tries a JSON object first, then an array; only a successful parse counts as JSON.
            new JSONObject(str);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(str);
                return true;
            } catch (JSONException ex) {
                return false;
            }
        }
    }

    private static boolean isHtml(String str) {
        // Any '<' and '>' anywhere count as HTML, so "a < b > c" takes the HTML path.
        return str.contains("<") && str.contains(">");
    }

    /**
     * 分段打印长字符串内容
     *
     * @param tag    日志标签
     * @param longString 长字符串
     */
    private static void logLong(String tag, String longString) {
        if (longString.length() > LOG_MAX_LENGTH) {
            int i = 0;
            // A 4500-character string is logged as three entries: 0–2000, 2000–4000 and 4000–4500.
            // Math.min keeps the last end inside the string.
            while (i < longString.length()) {
                int end = Math.min(i + LOG_MAX_LENGTH, longString.length());
                Log.d(tag, longString.substring(i, end));
                i += LOG_MAX_LENGTH;
            }
        } else {
            // Short text goes out as a single debug entry.
            Log.d(tag, longString);
        }
    }
}
