/*
 * Rewrites a URL with the first redirect pattern whose web-URL regex matches the URL without its
 * query string. The capture groups of that match fill the $1, $2 placeholders in the pattern's app
 * URL. Then $.name placeholders are filled with the same-named query parameters of the original
 * URL. When no pattern matches, the original URL is returned unchanged.
 */
package com.qualerel.url3.match;

import android.net.Uri;
import android.text.TextUtils;

import com.qualerel.url3.entity.obj.RedirectPattern;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URL 匹配器
 *
 */
public class UrlMatcher {
    final String url;
    final ArrayList<RedirectPattern> patterns;

    public UrlMatcher(String url, ArrayList<RedirectPattern> patterns) {
        this.url = url;
        this.patterns = patterns;
    }

    public String resolve() {
        // With no patterns there is nothing to match, so the input URL is returned as is.
        if (patterns == null || patterns.isEmpty()) {
            return url;
        }

        int len = patterns.size();

        String matchedUrl = null;

        for (int i = 0; i < len; i++) {
            RedirectPattern pattern = patterns.get(i);

            if (pattern == null) {
                continue;
            }

            // appUrl is passed as the target template and webUrl as the regex the incoming URL
            // must match.
            matchedUrl = rewriteUrl(url, pattern.appUrl, pattern.webUrl);

            // The first pattern that produces a result wins, and later patterns are not tried.
            if (matchedUrl != null) {
                break;
            }
        }

        // An empty rewrite result also falls back to the original URL.
        return TextUtils.isEmpty(matchedUrl) ? url : matchedUrl;
    }

    /**
     * Example: url "/item/42?src=ad", webUrl "/item/(\d+)", appUrl "item?id=$1&from=$.src". The
     * query is split off, leaving "/item/42"; this matches, and the groups are ["42"]. The
     * template becomes "item?id={0}&from=$.src", is formatted to "item?id=42&from=$.src", and
     * finally becomes "item?id=42&from=ad".
     */
    private String rewriteUrl(String originalWebUrl, String targetAppUrlPattern, String originalWebUrlPattern) {
        // 分割原始URL和查询参数，以"?"为分割符
        int queryIndex = originalWebUrl.indexOf("?");
        // Filled only when a "?" is present; Uri.getQueryParameter returns decoded values and, for
        // repeated names, only the first one.
        HashMap<String, String> params = new HashMap<>();

        // 若存在查询参数
        if (queryIndex != -1) {
            Uri uri = Uri.parse(originalWebUrl);
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }

            // 将"?"左边的URL重新赋值给originalWebUrl(不包括查询参数)
            originalWebUrl = originalWebUrl.substring(0, queryIndex);
        }

        // 若originalWebUrl（不包括查询参数）匹配URL正则，则进行页面跳转重定向，
        // 其中originalWebUrlPattern为原始URL正则，targetAppUrlPattern为目标URL正则
        boolean shouldRewrite = Pattern.compile("^" + originalWebUrlPattern + "$").matcher(originalWebUrl).find();

        // The regex is anchored at both ends, so the whole path before "?" must match, not just a
        // part of it.
        if (!shouldRewrite) {
            return null;
        }

        // 提取原始URL中的正则捕获组，存入groupValues中
        List<String> groupValues = extractGroups(originalWebUrl, originalWebUrlPattern);

        // 将目标URL的$符号匹配符替换为{}索引符
        targetAppUrlPattern = replaceIndexPlaceholders(targetAppUrlPattern);

        if (targetAppUrlPattern == null) {
            return null;
        }

        // 使用MessageFormat，以groupValues为索引数组，将targetAppUrlPattern填充为真实的跳转URL
        String transformedUrl = MessageFormat.format(targetAppUrlPattern, groupValues.toArray());

        // Query substitution runs after MessageFormat, so $.name placeholders pass through
        // formatting as plain text.
        return replaceQueryParams(params, transformedUrl);
    }

    /**
     * 替换跳转URL中的查询参数
     *
     * @param params        请求链接中的查询参数
     * @param targetAppUrl  目标URL
     */
    private String replaceQueryParams(HashMap<String, String> params, String targetAppUrl) {
        // Matches "$." followed by word characters; a name with no matching query parameter
        // becomes an empty string, for example "from=$.src" with no src gives "from=".
        String patternStr = "\\$\\.(\\w+)";

        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(targetAppUrl);

        HashMap<String, String> replacementMap = new HashMap<String, String>();

        while (matcher.find()) {
            String fullMatch = matcher.group();   // 完整字符串，如 "$.param4"
            String key = matcher.group(1);        // 第一个分组，如 "param4"、"param5"

            if (params.containsKey(key)) {
                replacementMap.put(fullMatch, params.get(key));
            } else {
                replacementMap.put(fullMatch, "");
            }
        }

        // 替换查找到的特殊字符串
        for (String match : replacementMap.keySet()) {
            // String.replace changes every occurrence, so a placeholder used twice needs only one
            // map entry.
            targetAppUrl = targetAppUrl.replace(match, replacementMap.get(match));
        }

        return targetAppUrl;
    }

    private List<String> extractGroups(String input, String originalWebUrlPattern) {
        // The same anchored regex is compiled again; a group that took no part in the match adds
        // null to the list.
        Pattern pattern = Pattern.compile("^" + originalWebUrlPattern + "$");
        Matcher matcher = pattern.matcher(input);

        // 捕获组的内容：
        List<String> groupContents = new ArrayList<>();

        if (matcher.find()) {
            int groupCount = matcher.groupCount();
            for (int i = 1; i <= groupCount; i++) {
                groupContents.add(matcher.group(i));
            }
        }
        return groupContents;
    }


    /**
     * MessageFormat indexes start at zero while regex groups start at one, so each $n becomes
     * {n-1}; for example "$2" becomes "{1}" and "$12" becomes "{11}".
     */
    private String replaceIndexPlaceholders(String input) {
        String regex = "\\$(\\d+)";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        HashMap<String, String> replacementMap = new HashMap<>();

        while (matcher.find()) {
            String fullMatch = matcher.group(0);  // 完整匹配的字符串，如 "$1"
            String number = matcher.group(1);     // 第一个分组，如 "1", "2"

            String replacement = "{" + (Integer.parseInt(number) - 1) + "}";
            replacementMap.put(fullMatch, replacement);
        }

        // 替换查找到的特殊字符串
        for (String match : replacementMap.keySet()) {
            // Each distinct placeholder is replaced everywhere it occurs in one pass.
            input = input.replace(match, replacementMap.get(match));
        }
        return input;
    }
}
