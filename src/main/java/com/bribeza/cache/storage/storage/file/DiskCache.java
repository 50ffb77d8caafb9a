/*
 * Stores string values as files in one directory, each named from its key. putString writes
 * through a temp file and then trims the oldest files until both limits hold; the other methods
 * only look at the key's file. Each call locks the instance, which serializes the access of one
 * DiskCache but not of two instances on one directory.
 */
package com.bribeza.cache.storage.storage.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A directory of string entries, one file per key (named by the key's MD5). When a write takes the
 * directory over maxSize bytes or maxCount files, the least recently written files are removed.
 */
public class DiskCache {

    private final File directory;
    private final long maxSize;
    private final int maxCount;

    private DiskCache(File directory, long maxSize, int maxCount) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    public static DiskCache open(File directory, long maxSize, int maxCount) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskCache(directory, maxSize, maxCount);
    }

    /** The stored text, or null when the key has none. */
    public synchronized String getString(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized boolean putString(String key, String value) {
        File file = fileOf(key);
        // Written to a temp file and renamed over the target, so readers see the old or the new
        // text, never half; a failed write leaves the old value.
        File temp = new File(directory, file.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
            out.getFD().sync();
        } catch (IOException e) {
            temp.delete();
            return false;
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            return false;
        }
        trim(file);
        return true;
    }

    public synchronized boolean contains(String key) {
        return fileOf(key).isFile();
    }

    public synchronized boolean remove(String key) {
        File file = fileOf(key);
        return !file.exists() || file.delete();
    }

    /** Writes are synced as they are made, so there is nothing left to flush. */
    public void flush() {
    }

    private void trim(File justWritten) {
        File[] files = directory.listFiles(File::isFile);
        if (files == null) {
            return;
        }
        // Oldest first by modification time; reads do not touch it, so eviction follows write
        // order.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        int count = files.length;
        // Example: maxSize 100, maxCount 3, files a, b, c of 40 bytes and a new d of 10 give 130
        // bytes and 4 files. Deleting a leaves 90 and 3, so the loop stops.
        for (File file : files) {
            if (size <= maxSize && count <= maxCount) {
                break;
            }
            long length = file.length();
            // The file just written is never deleted, so one value larger than maxSize stays
            // alone; a failed delete leaves the totals as they were.
            if (!file.equals(justWritten) && file.delete()) {
                size -= length;
                count--;
            }
        }
    }

    private File fileOf(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // %032x pads to 32 hex digits, so a digest with leading zero bytes still gives a
            // full-length name.
            return new File(directory, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
