/*
 * Writes and reads a single Java-serialized object in a file in the app's private storage, through
 * Context.openFileOutput and openFileInput.
 */
package com.ralvalor.transliteration;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializationUtil {
    public  static Object deserialize(String filename, Context context) throws IOException,
            ClassNotFoundException {
        // Throws IOException if the file is absent or unreadable, and ClassNotFoundException if a
        // stored class cannot be resolved.
        FileInputStream fis = context.openFileInput(filename);
        ObjectInputStream ois = new ObjectInputStream(fis);
        Object dic = ois.readObject();
        ois.close();
        return dic;
    }

    public static void serialize(Object obj, String filename, Context context)
            throws IOException {

       // MODE_PRIVATE replaces any existing file with the same name.
       FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(obj);
        fos.close();

    }

}
