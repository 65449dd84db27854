/*
 * Writes one Java-serializable object to, and reads it back from, a file in the app's private
 * storage through Context; both methods pass I/O and class errors to the caller.
 */
package com.ralvalor.common;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializationUtil {

    public static Object deserialize(String filename,Context context) throws IOException,
            ClassNotFoundException {

        // A missing file throws FileNotFoundException here.
        FileInputStream fis = context.openFileInput(filename);
        ObjectInputStream ois = new ObjectInputStream(fis);
        Object object = ois.readObject();
        ois.close();
        return object;
    }

    public static void serialize(Object obj,String filename,Context context) throws IOException {
        // MODE_PRIVATE replaces any existing file of the same name.
        FileOutputStream fos = context.openFileOutput(filename,Context.MODE_PRIVATE);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(obj);
        fos.close();
    }
}
