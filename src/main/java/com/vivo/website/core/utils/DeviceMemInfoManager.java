/*
 * Finds the device's total RAM in whole gigabytes and caches it in DataPreferences under "MEM".
 * initMemory must run first: when no positive value is stored, it reads /proc/meminfo on a
 * background thread and stores the result. getMemoryGb only reads that stored value, so it returns
 * 0 until the read has finished, or when the read failed.
 */
package com.vivo.website.core.utils;

import preferences.DataPreferences;
import executor.BackgroundExecutor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceMemInfoManager {

    private static final LazySingleton<DeviceMemInfoManager> instanceHolder = new LazySingleton<DeviceMemInfoManager>() {
        @Override
        protected DeviceMemInfoManager create() {
            return new DeviceMemInfoManager();
        }
    };

    final static String TAG = "DeviceMemInfoManager";

    private DeviceMemInfoManager() {
    }

    static int readTotalMemory() {
        return readTotalMemoryFromProc();
    }

    /**
     * Scans /proc/meminfo line by line for the MemTotal entry in kB and rounds it up to GB. A
     * missing entry, a reading of 1024 kB or less, or any I/O or parse error gives 0. Example:
     * 7,812,500 kB / 1024 / 1024 ≈ 7.45, rounded up to 8.
     */
    private static int readTotalMemoryFromProc() {
        try {
            final Pattern sTotalMemoryPattern = Pattern.compile("^MemTotal:\\s+([0-9]+) kB$");
            Reader fstream = new FileReader("/proc/meminfo");
            try {
                BufferedReader in = new BufferedReader(fstream);
                try {
                    while (true) {
                        String prop = in.readLine();
                        if (prop == null) {
                            AppLog.warn(TAG, "/proc/meminfo lacks a MemTotal entry?");
                            return 0;
                        }
                        Matcher match = sTotalMemoryPattern.matcher(prop);
                        if (match.find()) {
                            int totalMemorySize = Integer.parseInt(match.group(1));
                            // Ignore this bogus reading
                            if (totalMemorySize <= 1024) {
                                AppLog.warn(TAG, "Invalid /proc/meminfo total size in kB: "
                                        + match.group(1));
                                return 0;
                            }

                            return (int) Math.ceil((float) totalMemorySize / 1024.0f / 1024.0f);
                        }
                    }
                } finally {
                    in.close();
                }
            } finally {
                fstream.close();
            }
        } catch (Exception e) {
            AppLog.warn(TAG, "Cannot get total physical size from /proc/meminfo", e);
        }
        return 0;
    }

    public static DeviceMemInfoManager getInstance() {
        return instanceHolder.getValue();
    }

    private int getStoredMemory() {
        return DataPreferences.getInstance().getInt("MEM", -1);
    }

    private void storeMemory(int memory) {
        DataPreferences.getInstance().putInt("MEM", memory);
    }

    /**
     * The stored default of -1 is clamped to 0, so callers see 0 when the size is unknown.
     */
    public int getMemoryGb() {
        int mem = getStoredMemory();
        mem = Math.max(mem, 0);
        return mem;
    }

    public void initMemory() {
        int mem = getStoredMemory();
        // A stored 0 from a failed read also counts as missing, so the file is read again on the
        // next call.
        if (mem <= 0) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    int memory = DeviceMemInfoManager.readTotalMemory();
                    storeMemory(memory);
                    AppLog.debug(TAG, "init memory " + memory + "GB ");
                }
            });
        } else {
            AppLog.debug(TAG, "init memory from sp " + mem + "GB ");
        }
    }
}
