/*
 * Writes a string to a file and reads back one Java-serialized object. Both methods print and
 * swallow I/O errors and close whatever streams they opened in finally blocks.
 */
package com.bribeza.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;

public class FileUtils {
    /**
     * FileWriter truncates an existing file and uses the platform default charset; a null file is
     * ignored.
     */
    public static void writeToFile(File file, String toStr){
        if(file==null) {return;}
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(toStr);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(writer!=null){
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for a null file, for an empty file (available() is 0, so no ObjectInputStream
     * header is read), or on any read failure. The cast is unchecked, so a mismatched type only
     * fails where the caller uses the result.
     */
    public static <T>  T readObject(File file) {
        if(file==null) {return null;}
        FileInputStream fin = null;
        ObjectInputStream in = null;
        T obj = null;
        try {
            fin = new FileInputStream(file.toString());
            if(fin.available()!=0){
                in = new ObjectInputStream(fin);
                //noinspection unchecked
                obj = (T) in.readObject();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }finally {
            if(in!=null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fin!=null){
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }
}
