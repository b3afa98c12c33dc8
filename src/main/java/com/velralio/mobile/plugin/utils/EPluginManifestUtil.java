/*
 * Installs a plugin APK. It reads the manifest as text and asks PackageManager for the archive's
 * package info with activities, receivers, services, providers, meta-data and shared libraries. It
 * stores that info on the EPluginItem, recreates the package folder under installDir and copies
 * native libraries for the device ABIs. Last, it walks the manifest text to give each activity,
 * receiver and service an intent filter and to set the application class name. The walk reads the
 * stored package name and info, so it must come after setPackageInfo.
 */
package com.velralio.mobile.plugin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;

import com.velralio.mobile.plugin.model.EPluginItem;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class EPluginManifestUtil {
    /**
     * 安装插件，加载apk文件，解析AndroidManifest，取出插件文件里相应的组件
     *
     * @param context    宿主 Context
     * @param apkPath    插件apk所在路径
     * @param model      插件模型
     * @param installDir 安装目标文件夹
     * @throws XmlPullParserException
     * @throws IOException
     */
    public static void installPlugin(Context context, String apkPath,
                                     EPluginItem model, String installDir)
            throws XmlPullParserException, IOException {
        String innerApk = apkPath;
        ZipFile srcFile = new ZipFile(new File(innerApk), ZipFile.OPEN_READ);
        ZipEntry manifestEntry = srcFile.getEntry("AndroidManifest.xml");
        // The manifest is turned into a string while the zip is still open; the zip is closed in
        // the finally below and the parse step needs only this string.
        String xmlInfo = EPluginManifestReader.readManifestAsText(srcFile, manifestEntry);
        PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(innerApk,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES
                        | PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA
                        | PackageManager.GET_SHARED_LIBRARY_FILES);
        model.setPackageInfo(pi);
        String packageName = model.getPackageName();
        // The folder is named after the package and becomes the item's dex path.
        File progressFile = new File(installDir, packageName);
        if (progressFile.exists()) {
            progressFile.delete();
        }
        progressFile.mkdirs();
        model.setDexPath(progressFile.getAbsolutePath());
        File libs = EPluginDepotUtil.getLibsDir(model);
        try {
            // nativeLibraryDir on the stored info is replaced only when at least one supported ABI
            // folder was found in the APK.
            boolean bSo = extractNativeLibs(srcFile, libs);
            if (bSo) {
                pi.applicationInfo.nativeLibraryDir = libs.getAbsolutePath();
            }
        } finally {
            srcFile.close();
        }
        // Runs after the zip is closed and after setPackageInfo, since each parse method qualifies
        // names with the stored package name.
        parseManifest(model, xmlInfo);
    }

    /**
     * Called with the parser on a <receiver> start tag; looks the qualified name up with
     * model.findReceiver and gathers one ResolveInfo. The loop test runs after next(), so the
     * opening tag itself does not end it; it stops when the current name is "receiver" again, at
     * the matching end tag. Nesting is not tracked: the filter is created once, so actions and
     * categories from several intent-filter blocks merge into one IntentFilter.
     */
    private static void parseReceiver(EPluginItem model, String namespace,
                                      XmlPullParser parser) throws XmlPullParserException, IOException {
        ResolveInfo resolve;
        int eventType = parser.getEventType();
        String receiver = parser.getAttributeValue(namespace, "name");
        receiver = resolveClassName(receiver, model.getPackageInfo().packageName);
        resolve = new ResolveInfo();
        ActivityInfo activityInfo = model.findReceiver(receiver);
        resolve.activityInfo = activityInfo;

        do {
            if (eventType == XmlPullParser.START_TAG) {
                String tagName = parser.getName();
                if ("intent-filter".equals(tagName)) {
                    if (resolve.filter == null) {
                        resolve.filter = new IntentFilter();
                    }

                    // For decimal integer attributes the reader prints plain digits that
                    // Integer.parseInt reads directly; a missing or empty value leaves the
                    // filter's default priority.
                    String priority = parser.getAttributeValue(namespace, "priority");
                    if (priority != null && !"".equals(priority)) {
                        resolve.filter.setPriority(Integer.parseInt(priority));
                    }
                } else if ("action".equals(tagName)) {
                    String name = parser.getAttributeValue(namespace, "name");
                    resolve.filter.addAction(name);
                } else if ("category".equals(tagName)) {
                    String name = parser.getAttributeValue(namespace, "name");
                    resolve.filter.addCategory(name);
                } else if ("data".equals(tagName)) {
                }
            }
            eventType = parser.next();
        } while (!"receiver".equals(parser.getName()));
        model.addReceiverInfo(resolve);
    }

    /**
     * Same walk as parseReceiver, ending at the service end tag and using findService; no priority
     * attribute is read here.
     */
    private static void parseService(EPluginItem model, String namespace,
                                     XmlPullParser parser) throws XmlPullParserException, IOException {
        ResolveInfo resolve;
        int eventType = parser.getEventType();
        String receiver = parser.getAttributeValue(namespace, "name");
        receiver = resolveClassName(receiver, model.getPackageInfo().packageName);
        resolve = new ResolveInfo();
        ServiceInfo serviceInfo = model.findService(receiver);
        resolve.serviceInfo = serviceInfo;

        do {
            if (eventType == XmlPullParser.START_TAG) {
                String tagName = parser.getName();
                if ("intent-filter".equals(tagName)) {
                    if (resolve.filter == null) {
                        resolve.filter = new IntentFilter();
                    }
                } else if ("action".equals(tagName)) {
                    String name = parser.getAttributeValue(namespace, "name");
                    resolve.filter.addAction(name);
                } else if ("category".equals(tagName)) {
                    String name = parser.getAttributeValue(namespace, "name");
                    resolve.filter.addCategory(name);
                } else if ("data".equals(tagName)) {
                }
            }
            eventType = parser.next();
        } while (!"service".equals(parser.getName()));
        model.addServiceInfo(resolve);
    }

    /**
     * Only android:name is read; the qualified name, or null when absent, is written to the stored
     * applicationInfo.
     */
    private static void parseApplication(EPluginItem model, String namespace, XmlPullParser parser) throws XmlPullParserException, IOException {
        String application = parser.getAttributeValue(namespace, "name");
        String packageName = model.getPackageInfo().packageName;
        application = resolveClassName(application, packageName);
        model.getPackageInfo().applicationInfo.name = application;
    }

    /**
     * Groups entries under lib/<abi>/ by lowercase ABI, then copies each file of every supported
     * ABI found into libsDir by its base name alone. ABIs are taken in getSupportedAbis order and
     * existing files are never overwritten, so when two ABIs ship the same file name the earlier
     * ABI's copy stays. Returns true when any ABI matched.
     */
    private static boolean extractNativeLibs(ZipFile apk, File libsDir) throws ZipException,
            IOException {
        Map<String, List<ZipEntry>> filesByAbi = new HashMap<String, List<ZipEntry>>();
        Enumeration<? extends ZipEntry> entries = apk.entries();
        while (entries.hasMoreElements()) {
            ZipEntry ze = entries.nextElement();
            String name = ze.getName();
            if (name.startsWith("/")) {
                name = name.substring(1);
            }
            if (!name.startsWith("lib/")) {
                continue;
            }
            if (ze.isDirectory()) {
                continue;
            }
            // Example: lib/arm64-v8a/libfoo.so has its next slash at index 13, giving abi
            // arm64-v8a; lib/x.so has no second slash and is skipped.
            int i = name.indexOf('/', 4);
            if (i > 0) {
                String abi = name.substring(4, i).toLowerCase();
                List<ZipEntry> list = filesByAbi.get(abi);
                if (list == null) {
                    list = new LinkedList<ZipEntry>();
                    filesByAbi.put(abi, list);
                }
                list.add(ze);
            }
        }

        boolean suc = false;
        String[] abis = getSupportedAbis();
        if (abis == null) {
            return false;
        }
        for (String abi : abis) {
            if (!TextUtils.isEmpty(abi)) {
                List<ZipEntry> files = filesByAbi.get(abi.toLowerCase(Locale.US));
                if (files != null) {
                    if (!libsDir.exists()) {
                        libsDir.mkdirs();
                    }
                    for (ZipEntry f : files) {
                        String name = f.getName();
                        name = name.substring(name.lastIndexOf('/') + 1);
                        File lib = new File(libsDir, name);
                        if (!lib.exists()) {
                            FileUtil.copyStream(apk.getInputStream(f), lib);
                        }
                    }
                    suc = true;
                }
            }
        }
        return suc;
    }

    /**
     * Uses Build.SUPPORTED_ABIS from Lollipop and the CPU_ABI/CPU_ABI2 pair on earlier builds from
     * Ice Cream Sandwich, else falls back to armeabi, so the result is never null. Entries of the
     * pair may be null or empty, which extractNativeLibs skips.
     */
    @SuppressLint("NewApi")
    private static String[] getSupportedAbis() {
        String[] abis = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                abis = Build.SUPPORTED_ABIS;
            } else if (Build.CPU_ABI != null || Build.CPU_ABI2 != null) {
                abis = new String[] {
                        Build.CPU_ABI, Build.CPU_ABI2
                };
            }
        }
        if (abis == null) {
            abis = new String[] {
                    "armeabi"
            };
        }
        return abis;
    }

    /**
     * The android namespace URI is taken from the <manifest> tag and passed to every attribute
     * lookup, so lookups only find android: attributes once that tag has been seen.
     */
    private static void parseManifest(EPluginItem model, String xmlContent) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xmlContent));
        String namespace = null;
        int eventType = parser.getEventType();
        do {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals("manifest")) {
                        namespace = parser.getNamespace("android");
                    } else if ("activity".equals(parser.getName())) {
                        // The component parsers leave the shared parser on their own end tag, and
                        // the next() below moves past it.
                        parseActivity(model, namespace, parser);
                    } else if ("receiver".equals(parser.getName())) {
                        parseReceiver(model, namespace, parser);
                    } else if ("service".equals(parser.getName())) {
                        //get service element
                        parseService(model, namespace, parser);
                    } else if ("application".equals(parser.getName())) {
                        parseApplication(model, namespace, parser);
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        } while (eventType != XmlPullParser.END_DOCUMENT);
    }

    /**
     * Reads the theme, launchMode and windowSoftInputMode of one <activity>, then walks its intent
     * filters the same way parseReceiver does and records the result on the item.
     */
    private static void parseActivity(EPluginItem model, String namespace, XmlPullParser parser) throws XmlPullParserException, IOException {
        ResolveInfo resolve;
        int eventType = parser.getEventType();
        String activity = parser.getAttributeValue(namespace, "name");
        activity = resolveClassName(activity, model.getPackageInfo().packageName);
        resolve = new ResolveInfo();
        String theme = parser.getAttributeValue(namespace, "theme");
        if(theme != null){
            // "@android:" is nine characters; stripping it or "@" leaves the eight hex digits the
            // reader printed, e.g. "@7F0E0001" parses as 0x7F0E0001.
            if(theme.startsWith("@android:")){
                theme = theme.substring(9, theme.length());
            }else if(theme.startsWith("@")){
                theme = theme.substring(1, theme.length());
            }

            try{
                int themeId = Integer.parseInt(theme, 16);
                if(resolve.activityInfo != null){
                    resolve.activityInfo.theme = themeId;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        ActivityInfo activityInfo = model.findActivity(activity);
        resolve.activityInfo = activityInfo;
        // A missing attribute passes null, with 0 as the default for both modes.
        activityInfo.launchMode = ValueUtils.parseIntOrDefault(parser.getAttributeValue(namespace,"launchMode"),0);
        activityInfo.softInputMode = ValueUtils.parseIntOrDefault(parser.getAttributeValue(namespace,"windowSoftInputMode"),0);
        do {
            if (eventType == XmlPullParser.START_TAG) {
                String tagName = parser.getName();
                if ("intent-filter".equals(tagName)) {
                    if (resolve.filter == null) {
                        resolve.filter = new IntentFilter();
                    }
                } else if ("action".equals(tagName)) {
                    String name = parser.getAttributeValue(namespace, "name");
                    resolve.filter.addAction(name);
                } else if ("category".equals(tagName)) {
                    String name = parser.getAttributeValue(namespace, "name");
                    resolve.filter.addCategory(name);
                } else if ("data".equals(tagName)) {
                }
            }
            eventType = parser.next();
        } while (!"activity".equals(parser.getName()));
        model.addActivityInfo(resolve);
    }

    /**
     * Example with package com.a: ".Main" and "Main" both become com.a.Main; a name already
     * holding a dot comes back unchanged, and null stays null.
     */
    private static String resolveClassName(String clsName, String pkgName) {
        if (clsName == null) {
            return null;
        }
        if (clsName.startsWith(".")) {
            clsName = new StringBuilder().append(pkgName).append(clsName).toString();
        } else if (!clsName.contains(".")) {
            clsName = new StringBuilder().append(pkgName).append('.').append(clsName)
                    .toString();
        }
        return clsName;
    }

}
