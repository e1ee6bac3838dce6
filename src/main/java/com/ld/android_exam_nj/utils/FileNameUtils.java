/*
 * String helpers that split a path into its directory, base name and extension, treating both '/'
 * and '\' as separators.
 */
package com.ld.android_exam_nj.utils;

public class FileNameUtils
{

    public static String removeExtension(final String filename)
    {
        if (filename == null)
        {
            return null;
        }
        final int index = indexOfExtension(filename);
        if (index == -1)
        {
            return filename;
        }
        else
        {
            return filename.substring(0, index);
        }
    }

    public static int indexOfExtension(final String filename)
    {
        if (filename == null)
        {
            return -1;
        }
        final int extensionPos = filename.lastIndexOf('.');
        final int lastSeparator = indexOfLastSeparator(filename);
        // A dot before the last separator is not an extension: "dir.v1/file" has its dot at 3 and
        // its separator at 6, so the result is -1.
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    public static int indexOfLastSeparator(final String filename)
    {
        if (filename == null)
        {
            return -1;
        }
        final int lastUnixPos = filename.lastIndexOf('/');
        final int lastWindowsPos = filename.lastIndexOf('\\');
        // Taking the larger index handles mixed separators; with neither present the result is -1.
        return Math.max(lastUnixPos, lastWindowsPos);
    }

    public static String getName(final String filename)
    {
        if (filename == null)
        {
            return null;
        }
        final int index = indexOfLastSeparator(filename);
        // With no separator, index + 1 is 0, so the whole string is returned, and "a/b/c.txt"
        // gives "c.txt".
        return filename.substring(index + 1);
    }

    public static String getBaseName(final String filename)
    {
        // Only the last extension is removed: "a/b/c.tar.gz" gives "c.tar".
        return removeExtension(getName(filename));
    }

}
