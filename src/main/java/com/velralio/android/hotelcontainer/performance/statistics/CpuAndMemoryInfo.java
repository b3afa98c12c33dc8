/*
 * Samples this process's CPU and memory use and keeps every nonzero reading, truncated to an int,
 * in two shared history lists. On Android 8.0 and later, CPU comes from this process's row in one
 * run of the top command. On earlier versions it comes from the change in jiffy counters between
 * two reads of /proc files, so the first such call only sets a baseline. Memory is the process's
 * total PSS in megabytes. The handler and the two sampling flags are shared with SamplingHandler,
 * which calls these methods again and again while a flag is set.
 */
package com.velralio.android.hotelcontainer.performance.statistics;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * 获取cpu、内存使用率
 */
public class CpuAndMemoryInfo {

	/**
	 * Synchronized wrappers keep additions from different threads from corrupting the lists; zero
	 * readings are never stored.
	 */
	private static List<Integer> cpuHistory = Collections.synchronizedList(new ArrayList<Integer>());
	private static List<Integer> memoryHistory = Collections.synchronizedList(new ArrayList<Integer>());
	private static ActivityManager activityManager;
	/**
	 * Kept open across calls and rewound with seek, so each reading rereads the same files instead
	 * of reopening them.
	 */
	private static RandomAccessFile procStatFile;
	private static RandomAccessFile procPidStatFile;
	/**
	 * Counters from the previous /proc read; both are null until the first read, which marks the
	 * baseline call.
	 */
	private static Long lastTotalJiffies;
	private static Long  lastAppJiffies;
	// 采样用的Handler及cpu、内存采样开关
	static Handler handler;
	/**
	 * SamplingHandler reads these flags before each sample; clearing one stops that loop at its
	 * next message.
	 */
	static boolean cpuSampling;
	static boolean memorySampling;

	/**
	 * Both paths return 0 when no reading is available.
	 */
	public static float getCpuUsage() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0+
			return getCpuUsageFromTop();
		} else {
			return getCpuUsageFromProc();
		}
	}

	public static float getCpuUsageFromTop() {
		float result = 0.0f ;        // 8.0+的先设置结果为0.0f
		Process process = null;
		try {
			// One iteration of top prints a header naming the columns before the process rows, so
			// the CPU column is known by the time this process's row appears.
			process = Runtime.getRuntime().exec("top -n 1");
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			int cpuIndex = -1;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (TextUtils.isEmpty(line)) {
					continue;
				}
				// Any line containing CPU counts as a header and only updates the column index, so
				// a later header overrides an earlier one.
				int tempIndex = findCpuColumn(line);
				if (tempIndex != -1) {
					cpuIndex = tempIndex;
					continue;
				}
				// This process's row is matched by its pid in the first column, and only after a
				// header has set the column.
				if (line.split("\\s+")[0].equals(String.valueOf(android.os.Process.myPid())) && cpuIndex != -1) {
					String[] param = line.split("\\s+");
					// Rows too short to hold the column are skipped rather than indexed out of
					// bounds.
					if (param.length <= cpuIndex) {
						continue;
					}
					String cpuSubStr = param[cpuIndex];
					if (cpuSubStr.endsWith("%")) {
						cpuSubStr = cpuSubStr.substring(0, cpuSubStr.lastIndexOf("%"));
					}
					// Dividing by the core count scales the reading: 40% from top on a 4-core
					// device gives 10.0.
					float cpu = Float.parseFloat(cpuSubStr) / Runtime.getRuntime().availableProcessors();
					result = cpu;
					if(result != 0){
						cpuHistory.add((int) result);
					}
					// Returns at the first matching row; the finally block still destroys the top
					// process.
					return result;
				}
			}
		} catch (IOException | NumberFormatException e) {
			// A failed exec or an unparsable value leaves the result at 0.
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		return result;
	}

	/**
	 * 通过/proc/stat与/proc/[pid]/stat计算本进程的CPU占用率
	 */
	public static float getCpuUsageFromProc() {
		float cpuRate = 0.0f;
		try {
			// The first call opens both files; later calls only rewind them, so readLine rereads
			// the current counters.
			if (procStatFile != null && procPidStatFile != null) {
				procStatFile.seek(0L);
				procPidStatFile.seek(0L);
			} else {
				procStatFile = new RandomAccessFile("/proc/stat", "r");
				procPidStatFile = new RandomAccessFile("/proc/" +  android.os.Process.myPid() + "/stat", "r");
			}
			String tempCpu[];
			String tempAppCpu[];
			String cpuInfo = procStatFile.readLine();
			String appCpuInfo = procPidStatFile.readLine();
			// The aggregate line of /proc/stat puts two spaces after its label, so a single-space
			// split leaves an empty token at index 1, and indices 2 to 8 are the first seven
			// counters.
			tempCpu = cpuInfo.split(" ");
			tempAppCpu = appCpuInfo.split(" ");
			// Sums the first seven counters of the aggregate cpu line, idle included, as the total
			// elapsed jiffies.
			long totalJiffies = Long.parseLong(tempCpu[2]) +
					Long.parseLong(tempCpu[3]) + Long.parseLong(tempCpu[4]) +
					Long.parseLong(tempCpu[5]) + Long.parseLong(tempCpu[6])
					+ Long.parseLong(tempCpu[7]) + Long.parseLong(tempCpu[8]);

			// Indices 13 and 14 are the user and system time fields of /proc/[pid]/stat.
			long appJiffies = Long.parseLong(tempAppCpu[13]) +
					Long.parseLong(tempAppCpu[14]);
			// The first call only records the baseline and returns 0 without adding to the
			// history.
			if (lastTotalJiffies == null && lastAppJiffies == null) {
				lastTotalJiffies = totalJiffies;
				lastAppJiffies = appJiffies;
				return 0;
			}
			// This is the share of all new jiffies spent by this process: 5 of 200 new jiffies
			// gives 2.5.
			cpuRate = (float)(appJiffies - lastAppJiffies)/(totalJiffies -lastTotalJiffies)*100;
			lastTotalJiffies = totalJiffies;
			lastAppJiffies = appJiffies;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(cpuRate != 0){
			cpuHistory.add((int) cpuRate);
		}
		return cpuRate;
	}

	public static float getMemoryUsage() {
		float result = 0.0f;
		try {
			Debug.MemoryInfo memoryInfo = null;
			// Q and later read this process directly through Debug. P and earlier go through
			// activityManager when it is set, else through Debug as well.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || activityManager == null) {        // 9.0+ 获取应用占用内存的方式不同
				memoryInfo = new Debug.MemoryInfo();
				Debug.getMemoryInfo(memoryInfo);
			} else {
				Debug.MemoryInfo memoryInfos[] = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
				if (memoryInfos != null && memoryInfos.length > 0) {
					memoryInfo = memoryInfos[0];
				}
			}
			if (memoryInfo != null) {
				int totalPss = memoryInfo.getTotalPss();
				// Negative totals are ignored; otherwise kilobytes become megabytes, so 153600
				// gives 150.0.
				if (totalPss >= 0) {
					// TotalPss = dalvikPss + nativePss + otherPss, in KB
					result = totalPss / 1024.0f;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result != 0) {
			memoryHistory.add((int) result);
		}
		return result;
	}

	/**
	 * Returns the index of the first whitespace-separated token that contains the uppercase text
	 * CPU, or -1 if there is none. For PID USER PR NI VIRT RES SHR S %CPU %MEM it returns 8.
	 */
	public static int findCpuColumn(String line) {
		if (line.contains("CPU")) {
			String[] titles = line.split("\\s+");
			for (int i = 0; i < titles.length; i++) {
				if (titles[i].contains("CPU")) {
					return i;
				}
			}
		}
		return -1;
	}
}
