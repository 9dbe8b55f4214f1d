/*
 * Abstract JSON binding contract: three readers build an object of a given class from a string,
 * stream or file. Three writers produce a string or write to a file or stream. Any method may
 * throw any Exception.
 */
package com.duanqu.qupai.json;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class JSONSupport {

    public abstract <T> T readValue(String content, Class<? extends T> clazz) throws Exception;

    public abstract <T> T readValue(InputStream content, Class<? extends T> clazz) throws Exception;

    public abstract <T> T readValue(File content, Class<? extends T> clazz) throws Exception;

    public abstract <T> String writeValue(T value) throws Exception;

    public abstract <T> void writeValue(File file, T value) throws Exception;

    public abstract <T> void writeValue(OutputStream stream, T value) throws Exception;
}
