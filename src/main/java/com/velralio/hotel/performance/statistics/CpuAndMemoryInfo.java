/*
 * Samples this process's CPU use and memory on a background thread and keeps the readings in two
 * synchronized lists, from which averages and peaks are computed. initMonitor must run first: it
 * builds the HandlerThread and Handler, and until they exist the start methods do nothing. Once a
 * loop is started, message 1 reads CPU and message 2 reads PSS memory, and each reposts itself
 * every 100 ms until the matching stop method clears its flag. CPU comes from top on Android O and
 * later, and from /proc counters before that. Callers read the averages and peaks, then clear the
 * lists before the next round.
 */
package com.velralio.hotel.performance.statistics;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.velralio.hotel.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CpuAndMemoryInfo {

    /**
     * Set in initMonitor, and used for per-process memory up to Android P and for the memory
     * class.
     */
    private static ActivityManager activityManager;
    /**
     * Created once in initMonitor; its single looper runs both sampling loops.
     */
    private static HandlerThread handlerThread;
    private static Handler monitorHandler;

    /**
     * Memory class in MB, fetched on the first startMemMonitor call; 0 means it has not been
     * fetched yet.
     */
    private static float memoryClassMb;

    // CPU采样列表
    private static List<Integer> cpuSamples = Collections.synchronizedList(new ArrayList<>());
    /**
     * Counters from the previous /proc read; both stay null until the first read, which only
     * stores a baseline.
     */
    private static Long lastTotalCpuTime = null;
    private static Long lastProcessCpuTime = null;

    // 内存采样列表
    private static List<Integer> memSamples = Collections.synchronizedList(new ArrayList<>());

    //cpu和mem是否正在监测
    private static boolean cpuMonitoring, memMonitoring;

    /**
     * 清空cpu采样数据
     */
    public static void clearCpuSamples() {
        // Samples are cleared only while the CPU/memory switch is on; otherwise they are kept.
        if (PerformanceManager.isCpuMemEnabled()){
            cpuSamples.clear();
        }
    }

    /**
     * 清空内存采样数据
     */
    public static void clearMemSamples() {
        if (PerformanceManager.isCpuMemEnabled()) {
            memSamples.clear();
        }
    }

    /**
     * 获取当前 CPU 使用率
     */
    public static float getCpuUsage() {
        // Android O and later read top; older versions compute usage from /proc counters between
        // calls.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return readTopCpuUsage();
        } else {
            return readProcCpuUsage();
        }
    }

    /**
     * 读取 CPU 使用率（top）
     */
    public static float readTopCpuUsage() {
        // Stays 0 if no row for this process is found or parsing fails, and in that case no sample
        // is recorded.
        float cpuUsage = 0;
        int cpuIndex = -1;
        Process process = null;
        try {
            // Runs top for one iteration and scans its output; the header line has to appear
            // before this process's row for the row to be read.
            process = Runtime.getRuntime().exec("top -n 1");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line)) {
                    continue;
                }

                // Any line containing CPU is taken as a header, and it sets the column index used
                // for the rows after it.
                int tempIndex = findCpuColumnIndex(line);
                if (tempIndex != -1) {
                    cpuIndex = tempIndex;
                    continue;
                }

                // This process's row is the one whose first column is our pid, and it is read only
                // once the CPU column is known.
                if (line.split("\\s+")[0].equals(String.valueOf(android.os.Process.myPid())) && cpuIndex != -1) {
                    String[] param = line.split("\\s+");
                    // Rows too short to reach the CPU column are skipped instead of being indexed
                    // out of range.
                    if (param.length <= cpuIndex) {
                        continue;
                    }

                    String rawCpuStr = param[cpuIndex];
                    // Strips a trailing percent sign, so "12.5%" and "12.5" both parse to 12.5.
                    if (rawCpuStr.endsWith("%")) {
                        rawCpuStr = rawCpuStr.substring(0, rawCpuStr.lastIndexOf("%"));
                    }
                    float rawCpu = Float.parseFloat(rawCpuStr);
                    // top reports per-core percent, so the value is divided by the core count; for
                    // example, 200 on 8 cores gives 25.
                    float totalCpu = rawCpu / Runtime.getRuntime().availableProcessors();

                    cpuUsage = totalCpu;
                    break;
                }
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // The top process is destroyed on every path, parse failures included.
                process.destroy();
            }
        }

        // Samples are stored truncated to int, so a reading of 0.7 passes this check but is stored
        // as 0, and getAvgCpuUsage later drops it.
        if (cpuUsage != 0) {
            cpuSamples.add((int)cpuUsage);
        }
        return cpuUsage;
    }

    /**
     * 读取 CPU 使用率（proc）
     */
    public static float readProcCpuUsage() {
        float cpuUsage = 0.0f;
        try {
            // Both files are opened once and kept; later calls rewind them to re-read the current
            // counters.
            if (procStatFile != null && procPidStatFile != null){
                procStatFile.seek(0L);
                procPidStatFile.seek(0L);
            } else{
                procStatFile = new RandomAccessFile("/proc/stat", "r");
                procPidStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
            }

            String cpuLine = procStatFile.readLine();
            String pidLine = procPidStatFile.readLine();

            String[] cpuInfo = cpuLine.split(" ");
            String[] pidInfo = pidLine.split(" ");

            // Sums tokens 2 through 8 of the first /proc/stat line. Splitting on single spaces
            // leaves an empty token at index 1, because the "cpu" label is followed by two spaces.
            long totalCpuTime = Long.parseLong(cpuInfo[2]) + Long.parseLong(cpuInfo[3]) + Long.parseLong(cpuInfo[4]) +
                    Long.parseLong(cpuInfo[5]) + Long.parseLong(cpuInfo[6]) + Long.parseLong(cpuInfo[7]) +
                    Long.parseLong(cpuInfo[8]);
            // Tokens 13 and 14 of the process stat line are the process's user and system times in
            // clock ticks.
            long processCpuTime = Long.parseLong(pidInfo[13]) + Long.parseLong(pidInfo[14]);

            // The first call only records a baseline and returns 0, so usage is always measured
            // between two consecutive calls.
            if (lastTotalCpuTime == null && lastProcessCpuTime == null) {
                lastTotalCpuTime = totalCpuTime;
                lastProcessCpuTime = processCpuTime;
                return cpuUsage;
            }

            // This is the share of all CPU time used by this process since the last call; for
            // example, 5 process ticks out of 100 total ticks gives 5.
            cpuUsage = (float) (processCpuTime - lastProcessCpuTime) / (totalCpuTime - lastTotalCpuTime) * 100;

            lastTotalCpuTime = totalCpuTime;
            lastProcessCpuTime = processCpuTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cpuUsage != 0) {
            cpuSamples.add((int)cpuUsage);
        }
        return cpuUsage;
    }

    /**
     * 在 top 输出的行中查找带有 "CPU" 的列
     *
     * @param line 要检查的行
     * @return 返回带有 "CPU" 的列的索引，如果未找到，则返回-1
     */
    public static int findCpuColumnIndex(String line) {
        // Returns the first column whose header contains CPU; for example, "PID USER %CPU ARGS"
        // gives 2.
        if (line.contains("CPU")) {
            String[] columns = line.split("\\s+");
            for (int i = 0; i < columns.length; i++) {
                if (columns[i].contains("CPU")) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * 获取平均 CPU 使用率
     */
    public static int getAvgCpuUsage() {
        // Returns 0 when there are no samples.
        if (cpuSamples.size() > 0) {
            // 清空数值为0的历史脏数据
            synchronized (cpuSamples) {
                Iterator<Integer> it = cpuSamples.iterator();
                while (it.hasNext()) {
                    if (it.next() == 0) {
                        it.remove();
                    }
                }
            }

            float cpuTotalUsage = 0;
            for (int i = 0; i < cpuSamples.size(); i++) {
                cpuTotalUsage += cpuSamples.get(i);
            }
            // Integer mean of the nonzero samples; for example, 10, 20 and 31 give 61 / 3,
            // truncated to 20.
            return (int)(cpuTotalUsage / cpuSamples.size());
        } else {
            return 0;
        }
    }

    public static float sampleMemoryUsage() {
        float memoryUsageMb = 0;
        try {
            Debug.MemoryInfo memInfo = null;
            // From Android Q onward, the process's own memory comes from Debug; older versions ask
            // ActivityManager, which depends on initMonitor having run.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                memInfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(memInfo);
            } else {
                int pid = android.os.Process.myPid();
                int[] pids = new int[1];
                pids[0] = pid;
                android.os.Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(pids);
                if (memoryInfoArray != null && memoryInfoArray.length > 0) {
                    memInfo = memoryInfoArray[0];
                }
            }
            //使用PSS值
            int memory = memInfo.getTotalPss();
            if (memory >= 0) {
                // PSS is in KB, so 153600 becomes 150 MB.
                memoryUsageMb = memory / 1024f;
            }
        } catch (Exception e) {
            // If no MemoryInfo was obtained, the resulting failure is caught here and the result
            // stays 0.
            e.printStackTrace();
        }

        // Only nonzero readings are kept, stored as whole MB.
        if (memoryUsageMb != 0) {
            memSamples.add((int)memoryUsageMb);
        }
        return memoryUsageMb;
    }

    /**
     * 获取平均内存
     */
    public static int getAvgMemUsage() {
        if (memSamples.size() > 0) {
            // 清空数值为0的历史脏数据
            synchronized (memSamples) {
                Iterator<Integer> it = memSamples.iterator();
                while (it.hasNext()) {
                    if (it.next() == 0) {
                        it.remove();
                    }
                }
            }

            float memTotalUsage = 0;
            for (int i = 0; i < memSamples.size(); i++) {
                memTotalUsage += memSamples.get(i);
            }
            // Same zero filtering and integer mean as the CPU average, applied to MB values.
            return (int)(memTotalUsage / memSamples.size());
        } else {
            return 0;
        }
    }

    /**
     * 获取峰值CPU使用率
     */
    public static int getMaxCpuUsage() {
        int max = 0;
        // The lock keeps the size check and Collections.max consistent with concurrent sampling;
        // an empty list gives 0.
        synchronized (cpuSamples) {
            if (cpuSamples.size() > 0) {
                max = Collections.max(cpuSamples);
            }
        }
        return max;
    }

    /**
     * 获取峰值内存
     */
    public static int getMaxMemUsage() {
        int max = 0;
        // Locked for the same reason as the CPU peak; an empty list gives 0.
        synchronized (memSamples) {
            if (memSamples.size() > 0) {
                max = Collections.max(memSamples);
            }
        }
        return max;
    }

    public static void initMonitor() {
        // Repeated calls refresh the ActivityManager but reuse the existing thread and handler.
        activityManager = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);

        if (handlerThread == null) {
            handlerThread = new HandlerThread("handler-thread");
            handlerThread.start();
        }

        if (monitorHandler == null){
            monitorHandler = new Handler(handlerThread.getLooper()){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Each sample reposts itself 100 ms later while its flag is set; if the app
                    // info check fails, the sample is skipped but the loop keeps going.
                    if (msg.what == 1){
                        // A cleared flag ends the loop by not reposting.
                        if (!cpuMonitoring) {
                            return;
                        }

                        if (CommonUtils.isBaseAppInfoValid()){
                            CpuAndMemoryInfo.getCpuUsage();
                        }
                        monitorHandler.sendEmptyMessageDelayed(1, 100L);
                    } else if (msg.what == 2){
                        if (!memMonitoring){
                            return;
                        }

                        if (CommonUtils.isBaseAppInfoValid()){
                            CpuAndMemoryInfo.sampleMemoryUsage();
                        }
                        monitorHandler.sendEmptyMessageDelayed(2, 100L);
                    }
                }
            };
        }
    }

    public static void startCpuMonitor(){
        // Does nothing until initMonitor has created the handler.
        if (monitorHandler != null) {
            cpuMonitoring = true;
            monitorHandler.sendEmptyMessageDelayed(1, 100L);
        }
    }

    public static void startMemMonitor(){
        if (monitorHandler != null){
            // The memory class is fetched only while it is still 0, so later starts reuse it.
            if (memoryClassMb == 0){
                memoryClassMb = activityManager.getMemoryClass();

            }
            memMonitoring = true;
            monitorHandler.sendEmptyMessageDelayed(2, 100L);
        }
    }

    public static void stopCpuMonitor(){
        if (monitorHandler != null){
            cpuMonitoring = false;
            // Clearing the flag and removing queued messages both stop the loop; the flag also
            // catches a message that has been dequeued but not yet checked.
            monitorHandler.removeMessages(1);
        }
    }

    public static void stopMemMonitor(){
        if (monitorHandler != null){
            memMonitoring = false;
            monitorHandler.removeMessages(2);
        }
    }

    /**
     * Kept open across readProcCpuUsage calls and rewound on each read.
     */
    private static RandomAccessFile procStatFile;
    private static RandomAccessFile procPidStatFile;
}
