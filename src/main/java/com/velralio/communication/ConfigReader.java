/*
 * Finds a plugin's configuration inside an APK, read as a zip archive, and turns it into a Plugin
 * object. It reads either an XML entry with dom4j or a JSON entry with Gson. Both public readers
 * walk the entries in order and stop at the first one that matches. They log and swallow failures,
 * and return null when nothing matched or parsing failed. The XML path passes its parsed document
 * to readConfig, which builds the tree of pages, actions and parameters.
 */
package com.velralio.communication;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.communication.entity.Action;
import com.velralio.communication.entity.Mode;
import com.velralio.communication.entity.Page;
import com.velralio.communication.entity.Params;
import com.velralio.communication.entity.Plugin;
import com.velralio.communication.exception.COMM_Exception;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ConfigReader {
    /**
     * The XML reader matches zip entries against XML_NAME on a substring, the JSON reader against
     * JSON_NAME on a suffix.
     */
    private static final String XML_NAME = "assets/com_config/config.xml";
    private static final String JSON_NAME = "assets/com_config/config.json";

    public static Plugin readConfigByApkXML(String apkPath, String apkPackageName) throws COMM_Exception {
        Document document = null;
        Plugin plugin = null;
        ZipInputStream zis = null;
        FileInputStream fin = null;
        try {
            File apkFile = new File(apkPath);
            if (apkFile.exists()) {
                fin = new FileInputStream(apkFile);
                zis = new ZipInputStream(fin);
                ZipEntry entry = null;
                while ((entry=zis.getNextEntry())!=null) {
                    // Dropping "assets/" means any entry whose name contains
                    // "com_config/config.xml" matches, for example "assets/com_config/config.xml"
                    // or "x/com_config/config.xml.bak", and the first such entry wins.
                    if (entry.getName().contains(XML_NAME.substring("assets/".length()))) {
                        SAXReader reader = new SAXReader();
                        // Reading from the ZipInputStream yields only the current entry's bytes,
                        // so dom4j parses just this config entry and not the rest of the archive.
                        document = reader.read(zis);
                        plugin = readConfig(document);
                        break;
                    }
                }
            }
        } catch (DocumentException e) {
            LogWriter.logException("comm", 0, e);
        } catch (FileNotFoundException e) {
            LogWriter.logException("comm", 0, e);
        } catch (IOException e) {
            LogWriter.logException("comm", 0, e);
        }  finally {
            // Closing the zip stream also closes the file stream beneath it, so the later close on
            // fin has no further effect.
            try {
                if (zis!=null) {
                    zis.close();
                }
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Stays null when the file does not exist, no entry matched, or reading or parsing threw.
        return plugin;
    }


    /**
     * 执行读取配置值
     */
    public static Plugin readConfigByApkJSON(String apkPath) {
        ZipInputStream zis = null;
        FileInputStream fin = null;
        try {
            File apkFile = new File(apkPath);
            if (apkFile.exists()) {
                fin = new FileInputStream(apkFile);
                zis = new ZipInputStream(fin);
                ZipEntry entry = null;
                while ((entry=zis.getNextEntry())!=null) {
                    // Unlike the XML reader, the entry name must end with the full path, "assets/"
                    // included.
                    if (entry.getName().endsWith(JSON_NAME)) {
                        // extract json
                        InputStreamReader isr = new InputStreamReader(zis, "utf-8");
                        BufferedReader buffReader = new BufferedReader(isr);
                        Gson gson = new Gson();
                        Plugin fromJson = NBSGsonInstrumentation.fromJson(gson, buffReader, Plugin.class);
                        // The finally block still runs after this return, so both streams are
                        // closed before the caller gets the result.
                        return fromJson;
                    }
                }
            }
        } catch (Exception e) {
            LogWriter.logException("comm", 0, e);
        } finally {
            try {
                if (zis != null) {
                    zis.close();
                }
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 解析xml config
     */
    private static Plugin readConfig(Document document) {
        Plugin thisPlugin = new Plugin();
        Element root = document.getRootElement();
        // Each child of the root element is a page, each page's children are actions, and each
        // action's children are parameters; all keep document order.
        List<?> lstPage = root.elements();
        for(int i=0; i<lstPage.size(); i++) {
            Page newPage = new Page();
            Element newPageElement = (Element) lstPage.get(i);
            newPage.pageName = newPageElement.attributeValue("name");
            String mode = newPageElement.attributeValue("mode");
            // A missing, empty or "default" mode attribute gives default mode and "abtest" gives
            // A/B mode. Any other value leaves the Page's initial mode untouched.
            if (mode==null || mode.equals("") || mode.equals("default")) {
                newPage.mode = Mode.defaultMode;
            } else if (mode.equals("abtest")) {
                newPage.mode = Mode.abTestMode;
            }

            List<?> lstAction = newPageElement.elements();
            for (int j=0; j<lstAction.size(); j++) {
                Action action = new Action();
                Element actionElement = (Element) lstAction.get(j);
                action.name = actionElement.attributeValue("name");
                String newPageKey = actionElement.attributeValue("key");
                String defaultAction = actionElement.attributeValue("default");
                switch(newPage.mode) {
                // In default mode the key and default attributes are ignored, and the key is
                // always the empty string.
                case defaultMode:
                    action.key = "";
                    break;
                case abTestMode:
                    action.key = newPageKey;
                    // A missing or empty default attribute means false. Only the exact text "true"
                    // or "false" is applied, and any other text leaves the field as the Action
                    // initialised it.
                    if (defaultAction==null || defaultAction.equals("")) {
                        action.defaultAction = false;
                    } else {
                        if (defaultAction.equals("true")) {
                            action.defaultAction = true;
                        } else if(defaultAction.equals("false")) {
                            action.defaultAction = false;
                        }
                    }
                }

                List<?> lstRevecieParams = actionElement.elements();
                for (int k=0; k<lstRevecieParams.size(); k++) {
                    Params params = new Params();
                    Element param = (Element) lstRevecieParams.get(k);
                    String type = param.attributeValue("type");
                    // Parameters without a type attribute are skipped, and so are types other than
                    // "string" and "object".
                    if (type == null) {
                        continue;
                    }

                    if (type.equals("string")) {
                        params.type = Params.Type.string;
                        params.name = param.attributeValue("key");
                        action.params.add(params);
                    } else if (type.equals("object")) {
                        params.type = Params.Type.object;
                        params.value = param.attributeValue("class");
                        params.name = param.attributeValue("key");
                        action.params.add(params);
                    }
                }
                newPage.actions.add(action);
            }
            thisPlugin.pages.add(newPage);
        }
        return thisPlugin;
    }
}
