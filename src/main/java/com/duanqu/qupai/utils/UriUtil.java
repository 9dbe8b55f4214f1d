/*
 * Reads one query parameter of a Uri as a boolean, an enum, an int or a long, and returns the
 * caller's fallback when the parameter is absent or can't be parsed.
 */
package com.duanqu.qupai.utils;

import android.net.Uri;

/**
 * 提供基类型的 URL 属性解析.
 *
 */
public class UriUtil
{
    public static boolean getQueryB(final Uri u, final String name, final boolean fallback){

        String vs = u.getQueryParameter(name);
        if(vs == null){
            return fallback;
        }
        try{
            // parseBoolean never throws, so any value other than "true", ignoring case, gives
            // false rather than the fallback.
            return Boolean.parseBoolean(vs);
        }catch (Throwable ex){
            return fallback;
        }

    }

    public static <E extends Enum<E>> E getQueryE(final Uri u, final String name, final E fallback){

        String vs = u.getQueryParameter(name);
        if(vs == null){
            return fallback;
        }
        try{
            @SuppressWarnings("unchecked")
            final Class<E> cls = (Class<E>)fallback.getDeclaringClass();
            return Enum.valueOf(cls, vs);
        }catch (Throwable ex){
            return fallback;
        }

    }


    public static int getQueryI(final Uri u, final String name, final int fallback){

        String vs = u.getQueryParameter(name);
        if(vs == null){
            return fallback;
        }
        try{
            // A value such as "12abc", or one outside the int range, fails to parse and returns
            // the fallback.
            return Integer.parseInt(vs);
        }catch (Throwable ex){
            return fallback;
        }

    }


    public static long getQueryL(final Uri u, final String name, final long fallback){

        String vs = u.getQueryParameter(name);
        if(vs == null){
            return fallback;
        }
        try{
            return Long.parseLong(vs);
        }catch (Throwable ex){
            return fallback;
        }

    }


}
