/*
 * Keeps map-related text under the app's private data directory and reads it back. saveMapText and
 * saveMap write a string only when the target file is missing or empty, so the first saved content
 * stays until deleteMapText removes the file. readMapText returns that content or an empty string.
 * I/O failures are printed and otherwise swallowed, so callers never see an error.
 */
package net.galbemex.syy.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MapFilesUtils {

    public static void deleteMapText(Context context,String name) {
        // name is appended straight after "map" with no separator. Name "/route" gives
        // .../files/map/route.text, while name "route" gives .../files/maproute.text.
        String savePath = "/data/data/" + context.getPackageName() + "/files/map";
        File file = new File(savePath+name+".text");
        if (file.exists()) {
            file.delete();
        }
    }
    public static void saveMapText(Context context,String str,String name) {
        String savePath = "/data/data/" + context.getPackageName() + "/files/map";
        File f = new File(savePath);
        if (!f.exists()) {
            try {
                f.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File file = new File(savePath+name+".text");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {

            }
        } else {
            // 已有内容时不覆盖
            if (file.length() > 0) {
                return;
            }
        }

        try {
            // Encodes with the platform default charset, which readMapText also uses when
            // decoding.
            FileOutputStream outputStream =  new FileOutputStream(savePath+name+".text");
            outputStream.write(str.getBytes());
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readMapText(Context context,String name) {
        String str = "";
        try {
            String savePath = "/data/data/" + context.getPackageName() + "/files/map";
            File file = new File(savePath+name+".text");
            // A missing file returns the empty string, the same result as any read error below.
            if (!file.exists()) {
                return "";
            }
            FileInputStream inputStream = new FileInputStream(savePath+name+".text");
            // The array is sized from available(), the remaining byte count of the local file, and
            // a single read is used to fill it.
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
            str = new String(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }



    /**
     * Works like saveMapText but uses name as is, with no .text suffix, so readMapText and
     * deleteMapText find these files only if name itself ends in .text.
     */
    public static void saveMap(Context context,String str,String name) {
        String savePath = "/data/data/" + context.getPackageName() + "/files/map";
        File f = new File(savePath);
        if (!f.exists()) {
            try {
                f.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File file = new File(savePath+name);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {

            }
        } else {
            // 已有内容时不覆盖
            if (file.length() > 0) {
                return;
            }
        }

        try {
            FileOutputStream outputStream =  new FileOutputStream(savePath+name);
            outputStream.write(str.getBytes());
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
